/*
 * Drives the daily cash-withdraw card. A WithDrawBasicPresenter fetches data and answers through
 * the WithDrawDataListener methods, which store the beans and redraw the card. The single button
 * routes by state: it logs in first, opens the result screen if today's withdrawal is done,
 * submits a withdrawal once progress equals limits, or otherwise launches the reward-video screen.
 * Data reloads on view creation, on resume, after login and after a status notification. The
 * presenter and the InteractionAdManager callback live from onViewCreated to onDestroyView.
 */
package com.syvotia.welfare.withdraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.base.utils.ToastUtils;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.welfare.AppContextHolder;
import com.syvotia.welfare.InteractionAdManager;
import com.syvotia.welfare.R;
import com.syvotia.welfare.StringBuilderUtils;
import com.syvotia.welfare.WelfareLog;
import com.syvotia.welfare.WithDrawBasicPresenter;
import com.syvotia.welfare.WithDrawDataCallbacks;
import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.withdraw.data.bean.AccountModuleBean;
import com.syvotia.welfare.withdraw.data.bean.DayResultBean;
import com.syvotia.welfare.withdraw.data.bean.DayWithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawStatusBean;
import com.syvotia.welfare.withdrawrecord.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * des：新手提现fragment
 */
@Keep
public class DayWithDrawFragment extends BaseFragment implements WithDrawDataCallbacks.WithDrawDataListener, View.OnClickListener, InteractionAdManager.WelfareCallback {

    public static String TAG = "DayWithDrawFragment";
    /**
     * Inflated once and reused across view recreations. It stays GONE until updateUi receives a
     * bean with positive limits.
     */
    public View mRootView;
    public TextView mTitleView;
    public TextView mSubTitleView;
    public ProgressBar mProgressBar;
    public TextView mCoinView;
    public TextView mGo;
    public TextView mCoinProgressView;

    public WithDrawBasicPresenter mPresenter;
    /**
     * Latest bean from the presenter. onClick checks it for null, but doCash,
     * startRewardVideoActivity, notifyDayWithStatus and updateApplyMoney dereference it directly,
     * so they expect updateDayWithDraw to have run first.
     */
    public DayWithDrawBean mDayWithDrawBean;
    public DayResultBean mDayResultBean;

    public DayWithDrawFragment() {
    }


    /**
     * Hides the root right after binding, so the card shows nothing until data arrives.
     */
    private void initView(View v) {
        mTitleView = v.findViewById(R.id.day_title);
        mSubTitleView = v.findViewById(R.id.day_sub_title);
        mProgressBar = v.findViewById(R.id.day_progress);
        mCoinView = v.findViewById(R.id.day_coin_title);
        mCoinProgressView = v.findViewById(R.id.progress_title);
        mGo = v.findViewById(R.id.day_button);
        mGo.setOnClickListener(this);
        mRootView.setVisibility(View.GONE);
    }

    /**
     * 显示提现content中coin数量的提示Text（部分显示）
     */
    public static Spannable getCoinNumberText(String content, String coinNumber,
                                              boolean isCoin, int numberSizeNormal,
                                              int numberSizeLarge, String color, String keyWordsColor) {


        // Styles content around the first match of coinNumber. Text before and after it is
        // numberSizeNormal, and the match is numberSizeLarge when isCoin is true. The color
        // applies before the match. Both callers here pass isCoin false with equal sizes, so only
        // the colours differ. As with the other builders, a missing match makes index -1, the
        // first setSpan throws, and the content is returned unstyled.
        Spannable spannable = new SpannableString(content);
        try {
            int length = content.length();
            int index = content.indexOf(coinNumber);

            spannable.setSpan(new AbsoluteSizeSpan(numberSizeNormal, true),
                    0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (isCoin) {
                spannable.setSpan(new AbsoluteSizeSpan(numberSizeLarge, true),
                        index, index + coinNumber.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(numberSizeNormal, true),
                        index, index + coinNumber.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            spannable.setSpan(new AbsoluteSizeSpan(numberSizeNormal, true),
                    index + coinNumber.length(), length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0,
                    index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This span runs from the match to the end of content, not just over the number.
            // Trailing text therefore shares keyWordsColor; for example, in "Done 2/5" with "2",
            // the span covers 5..8 including "/5".
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(keyWordsColor)),
                    index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Sends a status bean carrying only the withdraw id to the presenter with argument 1. The
     * outcome comes back through the listener callbacks such as updateApplyMoney.
     */
    private void doCash() {
        WithDrawStatusBean b = new WithDrawStatusBean();
        b.withdrawId = mDayWithDrawBean.getId();
        mPresenter.onStatusLoaded(1, b);
    }

    @Override
    public void dayClose() {

        // Called through the InteractionAdManager callback registered in onViewCreated. It shows
        // the day-withdraw interaction ad in the host activity.
        WelfareInteractionAds.getInstance().showDayWithdrawAd(getActivity());
    }

    @Override
    public void updateDayWithDraw(DayWithDrawBean dayWithDrawBean) {
        WelfareLog.logDebugWithTag(TAG, "updateDayWithDraw");
        mDayWithDrawBean = dayWithDrawBean;
        updateUi(mDayWithDrawBean);
    }

    @Override
    public void notifyDayWithStatus(DayResultBean dayResultBean) {
        WelfareLog.logDebugWithTag(TAG, "notifyDayWithStatus");
        mDayResultBean = dayResultBean;

        // Data is reloaded before the result screen opens, so the card refreshes while the result
        // is shown.
        loadDayWithDrawData();

        // Remaining count is limits minus the progress in the result bean. For example, limits 5
        // and progress 3 pass "2" to the result screen.
        startResult(dayResultBean.getStatus(), mDayWithDrawBean.getLimits() - mDayResultBean.getProgress(), mDayWithDrawBean.getWithdrawMoney());
    }


    public void startRewardVideoActivity() {
        // When the video ad id is -1, a toast is shown and the video screen is not opened.
        if (WithDrawManager.ad_video_day_withdraw == -1) {
            ToastUtils.show(getContext(), getString(R.string.welfare_watch_video_later));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", AppSpec.getAppId());
        map.put("accountId", ConfigManager.getAccountId(getActivity()));
        map.put("moduleId", 3);
        map.put("moduleStrategyId", WithDrawManager.getModuleStrategyId());
        map.put("taskStrategyId", WithDrawManager.getTaskStrategyId());
        map.put("withdrawId", mDayWithDrawBean.getId());
        map.put("taskTypeId", mDayWithDrawBean.getTaskTypeId());
        // HashMap.toString yields "{key=value, ...}" in hash order. That string is what is passed
        // under the "TASKBEAN" extra.
        String json = map.toString();
        Intent videoIntent = new Intent(getActivity(), DayWithDrawVideoActivity.class);
        videoIntent.putExtra("TASKBEAN", json);

        getActivity().startActivity(videoIntent);
    }

    private void startResult(int status, int progress, float money) {
        Intent sign = new Intent(getActivity(), DayWithDrawResult.class);
        // Money and progress travel as strings built by concatenation; for example, 0.3f becomes
        // "0.3". Status travels as an int.
        sign.putExtra("money", "" + money);
        sign.putExtra("status", status);
        sign.putExtra("progress", "" + progress);
        getActivity().startActivity(sign);
    }

    @Override
    public void goCash() {
        //如果进度条满了，走提现流程
        doCash();
    }


    /**
     * No-op, because the card does not use the account coin data.
     */
    @Override
    public void updateCoin(AccountModuleBean accountModuleBean) {

    }

    /**
     * No-op, because per-withdraw status maps are not shown on this card.
     */
    @Override
    public void updateWithDrawStatus(Map<Integer, WithDrawStatusBean> statusBeans) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.day_button) {
            // A successful login only reloads data; the user must tap again to act. A failed login
            // is ignored.
            if (!LoginProxy.hasLogin(getContext())) {
                LoginProxy.login(getActivity(), new LoginProxy.ILoginInCallBack() {
                    @Override
                    public void failed(String msg, int code) {

                    }

                    @Override
                    public void success() {
                        loadDayWithDrawData();
                    }
                });
            } else {
                // With no bean loaded yet, the tap does nothing beyond the analytics event below.
                if (mDayWithDrawBean != null) {
                    if (mDayWithDrawBean.getIsWithdraw() == 1) {
                        startResult(DayWithDrawResult.STATUS_HAS_FINISHED, 0, mDayWithDrawBean.getWithdrawMoney());
                    } else {
                        // Only exact equality of limits and progress counts as complete. Any other
                        // value goes to the video path.
                        if (mDayWithDrawBean.getLimits() == mDayWithDrawBean.getProgress()) {
                            goCash();
                        } else {
                            startRewardVideoActivity();
                        }
                    }

                }
            }
            // Fires on every button click, whatever branch ran, including the login path.
            Action.WELFARE_DAY_WITHDRAW_TASK_CLICK.anchor(AppContextHolder.getInstance().getAppContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached root keeps the same views when the fragment's view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.welfare_day_withdraw_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made on each view creation. Callback registration here is paired with
        // removal in onDestroyView.
        mPresenter = new WithDrawBasicPresenter(getContext(), this);
        InteractionAdManager.getInstance(getContext()).addCallback(this);
        initView(view);
        // Combined with onResume, the first display triggers two loads.
        loadDayWithDrawData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDayWithDrawData();
    }

    private void loadDayWithDrawData() {
        // In external mode the card is hidden and no fetch happens.
        if (!WelfareManager.isExternal()) {
            mPresenter.onStart();
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    private void updateUi(DayWithDrawBean bean) {
        // Requiring positive limits also keeps the progress division below from dividing by zero.
        if (bean != null && bean.getLimits() > 0) {
            mRootView.setVisibility(View.VISIBLE);

            String title = String.format(getResources().getString(R.string.welfare_main_day_withdraw_title), "" + bean.getWithdrawMoney());

            mTitleView.setText(getCoinNumberText(title,
                    "" + bean.getWithdrawMoney(), false,
                    15,
                    15, "#FFAE4F11", getString(R.string.welfare_formate_text_select_color_one)));

            String subTitle = String.format(getString(R.string.welfare_main_day_withdraw_sub_title), bean.getLimits(), "" + bean.getWithdrawMoney());
            mSubTitleView.setText(subTitle);

            // The button label has three states: already withdrawn today, progress complete, or
            // more videos needed.
            int isWithdraw = bean.isWithdraw;
            if (isWithdraw == 1) {
                // 当日已经提现
                mGo.setText(getResources().getString(R.string.welfare_main_day_withdraw_go_tomorrow));

            } else {
                if (bean.getLimits() == bean.getProgress()) {
                    mGo.setText(getResources().getString(R.string.welfare_main_day_withdraw_go_cash));
                } else {
                    mGo.setText(getResources().getString(R.string.welfare_main_day_withdraw_go_view));
                }
            }

            mCoinView.setText(getResources().getString(R.string.welfare_main_day_withdraw_coin_title, StringBuilderUtils.newBuilder("").append(bean.withdrawMoney).toString()));

            String str = String.format(getString(R.string.welfare_withdraw_cash_fail_num), "" + bean.getProgress(), "" + bean.getLimits());

            mCoinProgressView.setText(getCoinNumberText(str,
                    "" + bean.getProgress(), false,
                    12,
                    12, "#FF999999", getString(R.string.welfare_formate_text_select_color_one)));

            // Zero progress shows 8 so the bar is not empty. Otherwise it is an integer
            // percentage: 2 of 5 gives 40, and 1 of 3 gives 33.
            int progress = bean.getProgress() == 0 ? 8 : (bean.getProgress() * 100 / bean.getLimits());
            mProgressBar.setProgress(progress);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateApplyMoney(WithDrawBean bean) {
        if (bean != null) {
            WelfareLog.logInfoWithTag(TAG, StringBuilderUtils.newBuilder("updataApplyMoney ").append(bean.toString()).toString());
            // Code 0 means success. The result screen opens with STATUS_RECEIVE and two analytics
            // events fire.
            if (bean.code == 0) {
                startResult(DayWithDrawResult.STATUS_RECEIVE, 0, mDayWithDrawBean.getWithdrawMoney());

                Action.WITHDRAW_CASH_SUCCESS.put(Attribute.TYPE.with("day")).anchor(getActivity());
                Action.WELFARE_DAY_WITHDRAW_SUCCESS.anchor(AppContextHolder.getInstance().getAppContext());
            } else {
                // Toasts are posted through runOnUiThread before being shown.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getCode() == 160009) {
                            //显示后台给的错误信息
                            ToastUtils.show(getContext(), bean.getMsg());
                        } else {
                            ToastUtils.show(getContext(), bean.errorTitle);
                        }

                    }
                });

                // Failure analytics carry the error title, whichever toast text was chosen above.
                Action.WITHDRAW_CASH_FAILED.put(Attribute.MSG.with(bean.getErrorTitle())).anchor(getActivity());
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the ad callback and drops the presenter; the next onViewCreated creates
        // fresh ones.
        InteractionAdManager.getInstance(getContext()).removeCallback(this);
        if (mPresenter != null) {
            mPresenter = null;
        }

    }


}
