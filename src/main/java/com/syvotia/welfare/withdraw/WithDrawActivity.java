/*
 * Shows the withdrawal page: the coin balance and its cash value, six cash tiers with their unlock
 * conditions, and a button that submits the chosen tier. Data arrives through the
 * WithDrawDataListener callbacks from WithDrawBasicPresenter. updateCoin sets the balance fields
 * and redraws the value; updateWithDrawStatus posts the tier map to statusHandler so
 * applyWithDrawStatus binds it on the main thread; updateApplyMoney reports the result of a
 * submission. A submission runs button click, captcha dialog, onCaptchaPassed, submitCash, then
 * updateApplyMoney, and canCashOut and pendingItem carry state across those steps. Interstitial
 * ads are loaded after a result and shown later, and a one-time guide points at the first tier and
 * then the cash button.
 */
package com.syvotia.welfare.withdraw;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.syvotia.activate.TraceExecutor;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.task.listener.OnLoginListener;
import com.syvotia.task.login.services.ILoginServiceImpl;
import com.syvotia.task.model.dao.LoginInfoDao;
import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.BannerAdManager;
import com.syvotia.welfare.CaptchaDialogFragment;
import com.syvotia.welfare.WithDrawCashFailDialog;
import com.syvotia.welfare.WithDrawDataCallbacks;
import com.syvotia.welfare.WithDrawBasicPresenter;
import com.syvotia.welfare.WithDrawInteractionAdLoader;
import com.syvotia.welfare.view.CashConditionView;
import com.syvotia.welfare.view.CashItemViewNew;
import com.syvotia.welfare.withdraw.data.bean.AccountModuleBean;
import com.syvotia.welfare.withdraw.data.bean.ConditionBean;
import com.syvotia.welfare.withdraw.data.bean.DayWithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawStatusBean;
import com.syvotia.welfare.withdrawrecord.WithDrawRecordActivity;
import com.syvotia.wrapper.agent.VerifyHandler;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reached through the router path below, and also started with intent extras that onCreate reads
 * for the balance, the rate and whether the guide may appear.
 */
@Route(path = "/welfare/withdraw")
public class WithDrawActivity extends WelfareBaseActivity implements WithDrawDataCallbacks.WithDrawDataListener, WithDrawCashFailDialog.CashFailActionListener, View.OnClickListener, CaptchaDialogFragment.CaptchaResultListener {
    public static final String TAG = "WithDrawActivity";

    /**
     * Coin balance shown on the page. It is the numerator in formatRatio, so 25000 coins at a rate
     * of 10000 display as ≈2.50.
     */
    public int myGolds;
    public int todayGolds;
    /**
     * Divisor that turns coins into cash. It falls back to 10000 both when the intent lacks the
     * extra and when updateCoin gets no usable rate.
     */
    public int exchangeRate;

    public TextView moneyText;
    public TextView moneyDesc;
    public TextView incomeStatement;
    public TextView exchangeRateDesc;

    /**
     * Filled in layout order cash_item_0 to cash_item_5, so list position i matches key i of the
     * status map in applyWithDrawStatus.
     */
    public ArrayList<CashItemViewNew> cashItems;
    /**
     * The tier last picked in selectCashItem. submitCash reads its bound WithDrawStatusBean, and
     * stays inert while this is null.
     */
    public CashItemViewNew selectedItem;

    public CashItemViewNew cashItem0;
    public CashItemViewNew cashItem1;
    public CashItemViewNew cashItem2;
    public CashItemViewNew cashItem3;
    public CashItemViewNew cashItem4;
    public CashItemViewNew cashItem5;
    public LinearLayout conditionContainer;

    public WithDrawBasicPresenter presenter;
    /**
     * Request codes told apart in onActivityResult: one for the record screen, one for the reward
     * screen.
     */
    public static final int REQUEST_RECORD = 1000;
    public static final int REQUEST_CASH_REWARD = 1001;

    /**
     * Lifetime totals from updateCoin, handed to the record screen as extras when it is opened.
     */
    public int totalCoin;
    public int totalCash;
    public TextView conditionText;
    public Button cashOutButton;
    /**
     * Holds at most one rendered interstitial. onRenderSuccess sets it, while showInteractionAd
     * and onDestroy clear it, so each rendered ad is shown at most once.
     */
    public InteractionExpressAdCallBack interactionAd;
    /**
     * Tier captured at submit time. updateApplyMoney reads it on success, so the reported type and
     * amount match what was sent even if the selection changed meanwhile.
     */
    private WithDrawStatusBean pendingItem;

    public boolean isNewUser = false;
    public boolean showGuide;
    public Context context;

    /**
     * Recomputed on each status update from WithDrawManager.getIsReceive(); true while that value
     * is 0.
     */
    public boolean noviceCoinPending = true;
    /**
     * Cleared by submitCash and set again by updateApplyMoney, which blocks a second submission
     * while one is waiting for its answer.
     */
    public boolean canCashOut = true;
    public boolean guideShowed = true;
    public Guide itemGuide;
    public Guide cashButtonGuide;
    public ProgressBar conditionProgress;
    public LinearLayout conditionRuleLayout;
    public View maskLayout;

    public static final int MSG_UPDATE_STATUS = 100;
    public static final int MSG_REFRESH = 101;

    /**
     * Created with the no-argument Handler constructor during activity construction, so it is
     * bound to the main looper. That lets updateWithDrawStatus hand over data from any thread.
     */
    public Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_STATUS) {
                // The map is keyed by tier position 0 to 5, as posted by updateWithDrawStatus.
                Map<Integer, WithDrawStatusBean> withDrawStatusBeanArrayList = (Map<Integer, WithDrawStatusBean>) msg.obj;
                if (withDrawStatusBeanArrayList != null) {
                    applyWithDrawStatus(withDrawStatusBeanArrayList);
                }
            }
        }
    };

    /**
     * Reports a page view for the position even when no ad is ready. It shows the ad only if one
     * has rendered and the activity is still alive, and drops the reference after showing.
     */
    private void showInteractionAd(Activity activity, String posId) {
        WelfareLog.logDebugWithTag(TAG, "showInteractionAd = " + posId);
        ReaperAdSDK.getLoadManager().reportPV(posId);
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            if (null != interactionAd) {
                interactionAd.showInteractionExpressAd(activity);
                interactionAd = null;
            }
        }
    }

    /**
     * Money is in hundredths, so 500 becomes the title "5.0". An item whose isApply is 0 is
     * disabled, and the bean is attached so that later selection and submission can read it back.
     */
    private void bindCashItem(CashItemViewNew cashItemView, WithDrawStatusBean cashData) {
        cashItemView.setVisibility(View.VISIBLE);
        cashItemView.setTitle(String.valueOf(cashData.money / 100f));
        cashItemView.setSummary(cashData.title);
        if (cashData.isApply == 0) {
            cashItemView.setEnabled(false);
        }
        cashItemView.setBindObject(cashData);
        cashItemView.setSelected(false);
    }

    /**
     * Relies on context having been set first in onCreate, since that field is what the presenter
     * receives.
     */
    private void initPresenter() {
        presenter = new WithDrawBasicPresenter(context, this);
        presenter.onStart();
    }

    /**
     * Wires every clickable control to onClick and collects the six tier views into cashItems. The
     * exchange-rate line is formatted here from the exchangeRate field, so the intent extras must
     * be read before this runs.
     */
    private void initViews() {
        maskLayout = findViewById(R.id.mask_layout);
        maskLayout.setVisibility(View.GONE);
        moneyText = findViewById(R.id.my_money);
        moneyDesc = findViewById(R.id.my_money_des);
        exchangeRateDesc = findViewById(R.id.exchange_rate_des);
        // The reward unit string prefixes the balance caption and fills the second slot of the
        // rate text.
        String str = DisplayUtils.getRewardUnit(this);
        moneyDesc.setText(StringBuilderUtils.newBuilder(str).append(getString(R.string.welfare_diamond_money_des)).toString());
        exchangeRateDesc.setText(String.format(getString(R.string.welfare_diamond_money_rate), "" + exchangeRate, str));
        incomeStatement = findViewById(R.id.tv_income_statement);
        incomeStatement.setOnClickListener(this);
        // The income statement link is hidden when WelfareManager.isExternal() is true.
        if (WelfareManager.isExternal()) {
            incomeStatement.setVisibility(View.GONE);
        }
        conditionText = findViewById(R.id.cash_item_condition);
        findViewById(R.id.iv_left_icon).setOnClickListener(this);
        findViewById(R.id.cash_record).setOnClickListener(this);
        cashOutButton = findViewById(R.id.cash_out_btn);
        cashOutButton.setOnClickListener(this);

        findViewById(R.id.cash_item_0).setOnClickListener(this);
        findViewById(R.id.cash_item_1).setOnClickListener(this);
        findViewById(R.id.cash_item_2).setOnClickListener(this);
        findViewById(R.id.cash_item_3).setOnClickListener(this);
        findViewById(R.id.cash_item_4).setOnClickListener(this);
        findViewById(R.id.cash_item_5).setOnClickListener(this);

        findViewById(R.id.cash_out_btn).setOnClickListener(this);
        findViewById(R.id.go_to_earn).setOnClickListener(this);


        conditionRuleLayout = findViewById(R.id.cash_condition_rule);
        conditionContainer = findViewById(R.id.cash_condition_container);
        conditionProgress = findViewById(R.id.condition_progress);

        // The order of these adds fixes the index mapping used in applyWithDrawStatus and for
        // picking the first tier for new users.
        cashItems = new ArrayList<>();
        cashItem0 = findViewById(R.id.cash_item_0);
        cashItem0.setOnClickListener(this);
        cashItems.add(cashItem0);
        cashItem1 = findViewById(R.id.cash_item_1);
        cashItem1.setOnClickListener(this);
        cashItems.add(cashItem1);
        cashItem2 = findViewById(R.id.cash_item_2);
        cashItem2.setOnClickListener(this);
        cashItems.add(cashItem2);
        cashItem3 = findViewById(R.id.cash_item_3);
        cashItem3.setOnClickListener(this);
        cashItems.add(cashItem3);
        cashItem4 = findViewById(R.id.cash_item_4);
        cashItem4.setOnClickListener(this);
        cashItems.add(cashItem4);
        cashItem5 = findViewById(R.id.cash_item_5);
        cashItem5.setOnClickListener(this);
        cashItems.add(cashItem5);

    }

    private void refreshCashValue() {
        showCashValue(exchangeRate);
    }

    /**
     * 获取对应的价值
     */
    public String formatRatio(int a, int b) {
        if (b != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format((float) a / b);
        }
        return "0";
    }

    /**
     * The argument is a view id, not a list position. The matching item is marked selected and its
     * conditions are rebuilt; every other item is deselected. The container is cleared even when
     * the matched item has no bound bean.
     */
    private void selectCashItem(int index) {
        for (int i = 0; i < cashItems.size(); i++) {
            if (cashItems.get(i).getId() == index) {
                conditionContainer.removeAllViews();
                cashItems.get(i).setSelected(true);
                selectedItem = cashItems.get(i);
                WithDrawStatusBean withDrawStatusBean = (WithDrawStatusBean) selectedItem.getBindObject();
                if (withDrawStatusBean != null) {
                    int finish = 0;
                    for (int j = 0; j < withDrawStatusBean.withdrawSets.size(); j++) {
                        CashConditionView conditionView = new CashConditionView(this);
                        ConditionBean set = withDrawStatusBean.withdrawSets.get(j);
                        WelfareLog.logDebugWithTag(TAG, StringBuilderUtils.newBuilder("ConditionBean:  ").append(set.toString()).toString());
                        // Each row reads as the condition text, and when limits is non-empty it
                        // adds "(progress/limits)", where the progress comes from a string
                        // resource filled with conditionState. The row then goes through
                        // Html.fromHtml, so markup in either part is rendered.
                        StringBuilder builder = new StringBuilder();
                        builder.append(set.condition);
                        if (set.limits != null && !set.limits.isEmpty()) {
                            builder.append("(");
                            String s = getString(R.string.welfare_withdraw_status_select_text, set.conditionState);
                            builder.append(s).append("/").append(set.limits);
                            builder.append(")");
                        }
                        conditionView.setTitle(Html.fromHtml(builder.toString()));

                        // isFinish equal to 1 counts as done. The progress bar is then set to done
                        // rows out of all rows; for example, 2 finished of 3 gives max 3 and
                        // progress 2.
                        boolean state = set.isFinish == 1 ? true : false;
                        if (state) {
                            finish++;
                        }
                        conditionView.setState(state);
                        conditionContainer.addView(conditionView);
                    }
                    conditionProgress.setMax(withDrawStatusBean.withdrawSets.size());
                    conditionProgress.setProgress(finish);
                    conditionText.setVisibility(View.GONE);
                    conditionRuleLayout.setVisibility(View.VISIBLE);

                    cashOutButton.setBackgroundResource(R.drawable.welfare_cash_btn_select_bg);
                }
            } else {
                cashItems.get(i).setSelected(false);
            }
        }

    }

    /**
     * The balance number is drawn in a fixed dark colour, followed by "≈" and the cash value that
     * formatRatio computes from myGolds and the given rate.
     */
    private void showCashValue(int exchangeRate) {
        int gold = myGolds;
        String str = "≈" + getResources().getString(R.string.welfare_cash_out_value_about, formatRatio(myGolds, exchangeRate));
        moneyText.setText(Html.fromHtml("<font color=\"#333333\">" + gold + "</font>" + str));
    }


    @Override
    public void updateCoin(final AccountModuleBean accountModuleBean) {
        // The fields and views are updated inside runOnUiThread. Any exception there is caught and
        // dropped, so the page simply keeps its earlier values.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A null bean or a zero rate resets every balance to 0 and the rate to 10000,
                    // so the display reads 0 and never divides by zero.
                    if (accountModuleBean == null || accountModuleBean.exRate == 0) {
                        exchangeRate = 10000;
                        myGolds = 0;
                        todayGolds = 0;
                        totalCoin = 0;
                        totalCash = 0;
                    } else {
                        WelfareLog.logWarnWithTag(TAG, "updataCoin " + accountModuleBean.toString());
                        exchangeRate = accountModuleBean.exRate;
                        myGolds = accountModuleBean.coinRemain;
                        todayGolds = accountModuleBean.coinToday;
                        totalCoin = accountModuleBean.coinTotal;
                        totalCash = accountModuleBean.moneyWithdraw;
                    }
                    refreshCashValue();
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Starts loading the success interstitial before opening the reward screen. The ad is shown
     * only when that screen returns with REQUEST_CASH_REWARD, which leaves time for rendering.
     */
    private void openCashReward(String cash) {
        loadInteractionAd(WithDrawManager.ad_interaction_cash_success);
        Intent intent = new Intent(this, CashRewardActivity.class);
        intent.putExtra("cashNumber", cash);
        startActivityForResult(intent, REQUEST_CASH_REWARD);
    }

    /**
     * Does nothing without a selected tier, while a submission is pending, or when the tier has no
     * bound bean. Otherwise it locks canCashOut, remembers the tier in pendingItem and hands the
     * bean to the presenter.
     */
    private void submitCash() {
        if (selectedItem != null && canCashOut) {
            WithDrawStatusBean item = (WithDrawStatusBean) selectedItem.getBindObject();
            if (item != null) {
                canCashOut = false;
                pendingItem = item;
                WelfareLog.logDebugWithTag(TAG, StringBuilderUtils.newBuilder("cash_out_btn ").append(item.toString()).toString());
                presenter.onStatusLoaded(0, item);
                Action.WITHDRAW_CASH_BTN_CLICK.anchor(context);
            }
        }
    }

    @Override
    public void updateApplyMoney(final WithDrawBean withDrawData) {
        // Unlocks submission first, whatever the result turns out to be, including a null result.
        canCashOut = true;
        if (withDrawData != null) {
            WelfareLog.logInfoWithTag(TAG, StringBuilderUtils.newBuilder("updataApplyMoney ").append(withDrawData.toString()).toString());
            // Code 0 means success. The presenter is ended, the reward screen is opened with the
            // amount from pendingItem divided by 100, and the presenter is started again.
            if (withDrawData.code == 0) {
                presenter.onEnd();
                // The reported type and the amount come from the item that was submitted.
                WithDrawStatusBean bean = pendingItem;
                Action.WITHDRAW_CASH_SUCCESS.put(Attribute.TYPE.with(bean.subscript)).anchor(context);

                openCashReward(String.valueOf(bean.money / 100f));
                presenter.onStart();
                TraceExecutor.appEventReport(this, "withdraw_cash_success");
            } else {
                // Any other code goes to handleWithdrawResult inside runOnUiThread, because that
                // path shows a dialog fragment.
                runOnUiThread(new Runnable() {
                    public void run() {
                        handleWithdrawResult(withDrawData);
                    }
                });
                Action.WITHDRAW_CASH_FAILED.put(Attribute.MSG.with(withDrawData.getErrorTitle())).anchor(context);
            }
        }
    }

    /**
     * One specific code leads to account binding instead of a dialog. In an external build
     * VerifyHandler.verify is called; otherwise the login service's bind call starts, and its
     * callbacks only log.
     */
    private void handleWithdrawResult(final WithDrawBean withDrawData) {
        if (withDrawData.getCode() == 160009) { //需要重新绑定微信
            WelfareLog.logWarnWithTag(TAG, "wx has not bind!");
            if (WelfareManager.isExternal()) {
                VerifyHandler.verify(this, 1);
            } else {
                WelfareLog.logDebugWithTag(TAG, "start wx binding!");
                new ILoginServiceImpl(this).bindWechat(new OnLoginListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        WelfareLog.logDebugWithTag(TAG, "bind wx success...");
                    }

                    @Override
                    public void onFailed(int reason, Object message) {
                        WelfareLog.logWarnWithTag(TAG, "bind wx onFailed!");
                    }

                    @Override
                    public void onGTokenExpire(int reason, Object message) {
                        WelfareLog.logWarnWithTag(TAG, "bind wx onGTokenExpire!");
                    }
                });
            }
        } else {
            // Any other failure goes to WithDrawCashFailDialog, which gets the whole result
            // serialized by Gson under "cash_result".
            WithDrawCashFailDialog dialog = new WithDrawCashFailDialog();
            Bundle data = new Bundle();
            data.putString("cash_result", (new Gson()).toJson(withDrawData));
            dialog.setArguments(data);
            FragmentManager fm = this.getSupportFragmentManager();
            // If the fragment manager is already destroyed, the method returns before the failure
            // ad is loaded as well.
            if (fm.isDestroyed()) {
                return;
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialog.show(ft, "wd");
            // Preloads the failure interstitial so that onActionClicked with action 0 has an ad
            // ready to show.
            loadInteractionAd(WithDrawManager.ad_interaction_cash_failed);
        }
    }

    @Override
    public void updateDayWithDraw(DayWithDrawBean withDrawDayValue) {

    }

    @Override
    public void updateWithDrawStatus(Map<Integer, WithDrawStatusBean> status) {
        WelfareLog.logDebugWithTag(TAG, "updateWithDrawStatus");

        //请求banner广告位
        BannerAdManager.getInstance().requestBannerPosition((Activity) context, WithDrawManager.ad_banner_cash_dialog);

        // The map is posted to statusHandler rather than applied here, so the tier views are only
        // touched on the main thread.
        Message msg = statusHandler.obtainMessage();
        msg.what = MSG_UPDATE_STATUS;
        msg.obj = status;
        statusHandler.sendMessage(msg);
        noviceCoinPending = WithDrawManager.getIsReceive() == 0;
        WelfareLog.logDebugWithTag(TAG, StringBuilderUtils.newBuilder("noviceCoin has receiver = ").append(!noviceCoinPending).toString());
    }

    /**
     * Tier i binds to cashItems.get(i) only when the map has key i, so a missing key leaves that
     * view as the layout defined it.
     */
    private void applyWithDrawStatus(Map<Integer, WithDrawStatusBean> withDrawStatusBeanArrayList) {
        if (withDrawStatusBeanArrayList == null) {
            WelfareLog.logErrorWithTagged(TAG, "excepiton updateWithDrawStatus");
            return;
        }
        if (withDrawStatusBeanArrayList.size() > 0) {
            for (int i = 0; i < cashItems.size(); i++) {
                WithDrawStatusBean item = withDrawStatusBeanArrayList.get(i);
                if (item != null) {
                    bindCashItem(cashItems.get(i), item);
                }
            }
            //　注册后，显示第一个现金
            if (isNewUser) {
                // For a new user, tier 0 is selected automatically only if it exists and its
                // isApply is 1.
                WithDrawStatusBean currentitem = withDrawStatusBeanArrayList.get(0);
                if (currentitem != null && currentitem.isApply == 1) {
                    selectCashItem(cashItems.get(0).getId());
                }
            }
        }
        // The stored flag is read again here because showItemGuide sets it. The guide appears only
        // when it has never been shown and the intent asked for it with isShowGuide.
        guideShowed = MmkvStore.getInstance().getMmkv().decodeBool("withdraw_guide_showed",
                false);
        if (!guideShowed && showGuide) {
            showItemGuide();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left_icon) {
            onBackPressed();
        } else if (id == R.id.tv_income_statement) {
            startActivity(new Intent(this, WebViewActivity.class));
        } else if (id == R.id.cash_record) {
            Intent intent = new Intent(this, WithDrawRecordActivity.class);
            intent.putExtra("total_coin", totalCoin);
            intent.putExtra("total_cash", totalCash);
            startActivityForResult(intent, REQUEST_RECORD);
        } else if (id == R.id.cash_out_btn) {
            // The button does not submit directly. Submission happens in onCaptchaPassed once the
            // captcha dialog reports success.
            showCaptchaDialog();

        } else {
            // Each tier click selects that tier and reports its position 0 to 5 as the analytics
            // type.
            if (id == R.id.cash_item_0) {
                selectCashItem(R.id.cash_item_0);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(0)).anchor(this);
                return;
            } else if (id == R.id.cash_item_1) {
                selectCashItem(R.id.cash_item_1);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(1)).anchor(this);
                return;
            } else if (id == R.id.cash_item_2) {
                selectCashItem(R.id.cash_item_2);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(2)).anchor(this);
                return;
            } else if (id == R.id.cash_item_3) {
                selectCashItem(R.id.cash_item_3);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(3)).anchor(this);
                return;
            } else if (id == R.id.cash_item_4) {
                selectCashItem(R.id.cash_item_4);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(4)).anchor(this);
                return;
            } else if (id == R.id.cash_item_5) {
                selectCashItem(R.id.cash_item_5);
                Action.WITHDRAW_CASH_STATUS_CLICK.put(Attribute.TYPE.with(5)).anchor(this);
                return;
            } else if (id == R.id.go_to_earn) {

                // Module 3 opens only when not external, but the event is reported and the page
                // finishes in both cases.
                if (!WelfareManager.isExternal()) {
                    ModuleNavigation.getInstance().openModule(3);
                }
                Action.WITHDRAW_CASH_GO_TASK.anchor(this);
                finish();
            }
        }
    }

    /**
     * Each call makes a fresh loader. Of the ads returned only the first is rendered, and a
     * successful render replaces any earlier ad in interactionAd.
     */
    private void loadInteractionAd(final int position) {
        WithDrawInteractionAdLoader loader = new WithDrawInteractionAdLoader();
        loader.reloadAd(this, position, new InteractionExpressAdListener() {
            @Override
            public void onAdShow(InteractionExpressAdCallBack callBack) {
                WelfareLog.logInfoWithTag(TAG, "onAdShow");
                Action.INTERACTION_AD_DISPLAY.put(Attribute.ATTR.with("WITHDRAW")).anchor(WithDrawActivity.this);
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack callBack) {
                WelfareLog.logInfoWithTag(TAG, "onAdClosed");
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack callBack) {
                Action.INTERACTION_AD_CLICK.put(Attribute.ATTR.with("WITHDRAW")).anchor(WithDrawActivity.this);
            }

            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                WelfareLog.logInfoWithTag(TAG, StringBuilderUtils.newBuilder("onInteractionExpressAdLoaded = ").append(position).toString());
                Action.INTERACTION_AD_LOAD.put(Attribute.ATTR.with("WITHDRAW")).anchor(WithDrawActivity.this);
                // 仅使用获取到的第一条广告
                if (!list.isEmpty()) {
                    InteractionExpressAdCallBack callBack = list.get(0);
                    callBack.render();
                }
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack callBack, String s, int i) {
                WelfareLog.logInfoWithTag(TAG, "onRenderFail");
                // A failed render destroys that ad, and interactionAd keeps whatever it held
                // before.
                callBack.destroy();
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                WelfareLog.logInfoWithTag(TAG, "onRenderSuccess");
                // The earlier ad is destroyed only when it is a different object, so a repeated
                // callback for the same ad does not destroy the ad being kept.
                if (interactionAd != null && interactionAd != callBack) {
                    interactionAd.destroy();
                }
                interactionAd = callBack;
            }

            @Override
            public void onFailed(String msg, String detailErrorMsg) {
                WelfareLog.logInfoWithTag(TAG, "onFailed");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD) {
            // The record screen can ask this page to close by returning should_finish as true.
            if (data != null && data.getBooleanExtra("should_finish", false)) {
                finish();
            }
        } else if (requestCode == REQUEST_CASH_REWARD) {
            // Coming back from the reward screen is when the success interstitial loaded in
            // openCashReward is shown.
            showInteractionAd(this, "" + WithDrawManager.ad_interaction_cash_success);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.getInstance().setDarkStatusIcon(getWindow(), false);
        context = this;
        setContentView(R.layout.welfare_activity_withdraw);
        myGolds = getIntent().getIntExtra("my_golds", 0);
        todayGolds = getIntent().getIntExtra("today_golds", 0);
        exchangeRate = getIntent().getIntExtra("exchange_rate", 10000);
        showGuide = getIntent().getBooleanExtra("isShowGuide", false);
        initPresenter();
        initViews();
        LoginInfo login = LoginInfoDao.getCurrentLoginInfo(this);
        if (login != null) {
            isNewUser = login.getIsNew() == 1;
        }
        presenter.onEnd();
        Action.WITHDRAW_PAGE_SHOW.anchor(context);
        guideShowed = MmkvStore.getInstance().getMmkv().decodeBool("withdraw_guide_showed",
                false);
        WelfareLog.logInfoWithTag(TAG, StringBuilderUtils.newBuilder("mGuideShowed =  ").append(guideShowed).append(", mNewUser = ").append(isNewUser).append(", needShow = ").append(showGuide).toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases an ad that was rendered but never shown.
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
    }

    @Override
    public void onResume() {
        // Redraws the balance on every return to the page, using the current myGolds and
        // exchangeRate.
        super.onResume();
        refreshCashValue();
    }


    /**
     * Opens the captcha dialog, unless the fragment manager is already destroyed, in which case
     * nothing is shown and nothing is submitted.
     */
    private void showCaptchaDialog() {
        FragmentManager fm = this.getSupportFragmentManager();
        CaptchaDialogFragment ctf = new CaptchaDialogFragment();
        if (!fm.isDestroyed()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ctf.show(ft, "captcha");
        }

    }

    @Override
    public void onCaptchaPassed() {
        submitCash();
    }

    @Override
    public void onCaptchaFailed(String ticket) {

    }

    /**
     * Action 0 from the failure dialog shows the failure interstitial and keeps the page open. Any
     * other action opens the module with that id, except module 3 in an external build, and then
     * closes the page.
     */
    @Override
    public void onActionClicked(int actionId) {
        if (actionId == 0) {
            showInteractionAd(this, "" + WithDrawManager.ad_interaction_cash_failed);
        } else {
            if (!WelfareManager.isExternal() || 3 != actionId)
                ModuleNavigation.getInstance().openModule(actionId);
            finish();
        }
    }

    /**
     * First guide step: a transparent full-screen layer with a spacer the size of the first tier.
     * A tap anywhere selects tier 0 if it is enabled, dismisses this guide and starts the cash
     * button guide.
     */
    public class ItemGuideOverlay implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout guideLayout = new LinearLayout(context);
            guideLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            guideLayout.setGravity(Gravity.CENTER);
            guideLayout.setBackgroundResource(android.R.color.transparent);
            TextView view = new TextView(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(cashItem0.getWidth(), cashItem0.getHeight()));
            guideLayout.addView(view);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cashItem0.isEnabled()) {
                        selectCashItem(R.id.cash_item_0);
                    }
                    if (itemGuide != null) {
                        itemGuide.dismiss();
                    }
                    showCashButtonGuide();
                }
            });
            return guideLayout;
        }

        @Override
        public int getAnchor() {
            return 5;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Tip layout inflated for the first guide step. The anchor, fit and offset values are handed
     * to the guide library as they are.
     */
    public class ItemGuideTip implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            RelativeLayout component = (RelativeLayout) inflater.inflate(R.layout.welfare_layer_lottie_one, null);
            return component;
        }

        @Override
        public int getAnchor() {
            return 3;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return -60;
        }

        @Override
        public int getYOffset() {
            return 20;
        }
    }

    /**
     * Second guide step: a tap on the transparent layer dismisses this guide and calls submitCash
     * directly, without opening the captcha dialog. Its spacer takes the first tier's size.
     */
    public class CashButtonGuideOverlay implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            LinearLayout guideLayout = new LinearLayout(context);
            guideLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            guideLayout.setGravity(Gravity.CENTER);
            guideLayout.setBackgroundResource(android.R.color.transparent);
            TextView temp = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cashItem0.getWidth(), cashItem0.getHeight());
            temp.setLayoutParams(lp);

            guideLayout.addView(temp);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cashButtonGuide != null) {
                        cashButtonGuide.dismiss();
                    }
                    submitCash();
                }
            });
            return guideLayout;
        }

        @Override
        public int getAnchor() {
            return 5;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Tip layout inflated for the cash button step, with its own anchor, fit and offsets.
     */
    public class CashButtonGuideTip implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            RelativeLayout component = (RelativeLayout) inflater.inflate(R.layout.welfare_layer_lottie_two, null);
            return component;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {
            return 5;
        }

        @Override
        public int getYOffset() {
            return 70;
        }
    }

    /**
     * Highlights the first tier with both item components and records withdraw_guide_showed as
     * true right away, so the guide is not offered again even if it is left unfinished.
     */
    public void showItemGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(cashItem0).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(false).setOutsideTouchable(false);
        builder.addComponent(new ItemGuideOverlay());
        builder.addComponent(new ItemGuideTip());
        itemGuide = builder.createGuide();
        itemGuide.show(this);

        MmkvStore.getInstance().getMmkv().encode("withdraw_guide_showed", true);
    }

    /**
     * Highlights the cash button. It is only started from the first step's tap, and it writes no
     * stored flag of its own.
     */
    public void showCashButtonGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(cashOutButton).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(false).setOutsideTouchable(false);
        builder.addComponent(new CashButtonGuideOverlay());
        builder.addComponent(new CashButtonGuideTip());
        cashButtonGuide = builder.createGuide();
        cashButtonGuide.show(this);
    }

}
