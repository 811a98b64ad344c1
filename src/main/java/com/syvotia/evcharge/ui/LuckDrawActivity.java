/*
 * Runs the lottery page. It loads draw settings and winner records through LuckyDrawPresenter,
 * lays the prizes out on a nine-slot grid, and starts a draw by loading a rewarded video ad on
 * RewardVideoLoadThread. Before a draw, requestLottery checks the network and the remaining draws
 * and shows a wait dialog; the new-intent and activity-result paths also require a bound wallet
 * account and show the bind dialog when there is none. Presenter callbacks, the ad listener and
 * the click listeners are separate classes that work on this activity through the static accessors
 * below. They share the videoRequested, videoLoading, needShowVideo and resumed flags with the
 * lifecycle methods.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.bean.LuckDrawBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LuckyDrawPresenter;
import com.syvotia.evcharge.ui.dialog.BindWechatDialog;
import com.syvotia.evcharge.ui.dialog.LuckyDrawNewDialog;
import com.syvotia.evcharge.ui.dialog.LuckyLimitDialog;
import com.syvotia.evcharge.ui.dialog.LuckyRecordDialog;
import com.syvotia.evcharge.ui.dialog.LuckyWaitVideoDialog;
import com.syvotia.evcharge.ui.view.MarqueeItemAdapter;
import com.syvotia.evcharge.ui.view.RoundedCornerLayout;
import com.syvotia.evcharge.view.EvLuckDrawView;
import com.syvotia.evcharge.view.LotteryRuleTouchListener;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.fighter.extendfunction.out.ReaperNotify;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.listener.RewardeVideoCallBack;
import com.fighter.loader.listener.RewardedVideoAdListener;
import com.gongwen.marqueen.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抽奖页面
 */
public class LuckDrawActivity extends EvchargeAdActivity {
    private static final String TAG = "LuckDrawActivity";
    /**
     * Maps a grid slot (0 to 8) to an index in the server's prize list, for example slot 3 to
     * index 7 and slot 5 to index 3. It is filled in onCreate and read by applyLotteryBean, which
     * fills slot 4 itself.
     */
    public HashMap<Integer, Integer> positionMap = new HashMap<>();

    public RoundedCornerLayout bannerAdLayout;
    public EvLuckDrawView luckDrawView;
    public TextView luckCountText;
    public View backHomeView;
    public TextView backHomeText;

    // 手指提示动画
    public LottieAnimationView fingerAnimView;

    public View noticeView;
    public MarqueeView<RelativeLayout, String> marqueeView;
    /**
     * Can be replaced from outside through setNoticeAdapter; addDrawNotice pushes the rebuilt
     * notice list into it.
     */
    public MarqueeItemAdapter<String> noticeAdapter;
    public List<String> noticeList = new ArrayList<>();
    /**
     * Created on the first draw result and reused for every later one.
     */
    public LuckyDrawNewDialog luckyDrawDialog;

    /**
     * Created in onCreate, where its three view callbacks are set before any load starts.
     */
    public LuckyDrawPresenter drawController;
    //中奖记录弹窗
    public LuckyRecordDialog recordDialog;
    //提现微信弹窗
    public BindWechatDialog bindWechatDialog;

    //抽奖次数弹窗
    public LuckyLimitDialog limitDialog;

    //激励视频等待弹窗
    public LuckyWaitVideoDialog waitVideoDialog;

    public Context context;

    //是否已经请求过抽奖，请求过则不再请求
    public boolean videoRequested;

    //是否已经加载完成激励视频
    public boolean videoLoading;
    //是否需要显示激励视频
    public boolean needShowVideo;
    /**
     * Created lazily in applyLotteryBean once a prize list is present, and handed to other classes
     * through handlerOf.
     */
    public Handler handler;

    /**
     * Stored from outside through setRewardVideoCallBack; showRewardVideoAd uses it only when it
     * reports a loaded ad.
     */
    public RewardeVideoCallBack rewardVideoCallBack;
    /**
     * Copied from the draw data. When true, a return from the bind flow reloads the lottery code
     * instead of requesting a video draw.
     */
    public Boolean freeLotterySwitch = false;
    /**
     * Remaining draws, taken from the draw data; requestLottery refuses to start when this is zero
     * or less.
     */
    public int lotteryLimit;
    /**
     * The same object as this. It is assigned first in onCreate because initViews and setupAdViews
     * pass it to the ad calls.
     */
    public LuckDrawActivity self;

    /**
     * True from onResume until onPause, and also cleared in onDestroy.
     */
    public boolean resumed;

    /**
     * These static getters and setters let the separate listener and callback classes read and
     * change this activity's fields. Each setter returns the value it stored, so a caller can
     * assign it and use it in one expression.
     */
    public static Context contextOf(LuckDrawActivity activity) {
        return activity.context;
    }

    public static int lotteryLimitOf(LuckDrawActivity activity) {
        return activity.lotteryLimit;
    }

    public static TextView luckCountTextOf(LuckDrawActivity activity) {
        return activity.luckCountText;
    }

    public static EvLuckDrawView luckDrawViewOf(LuckDrawActivity activity) {
        return activity.luckDrawView;
    }

    public static void showLimitDialogFor(LuckDrawActivity activity) {
        activity.showLimitDialog();
    }

    public static List noticeListOf(LuckDrawActivity activity) {
        return activity.noticeList;
    }

    public static View noticeViewOf(LuckDrawActivity activity) {
        return activity.noticeView;
    }

    public static MarqueeItemAdapter noticeAdapterOf(LuckDrawActivity activity) {
        return activity.noticeAdapter;
    }

    public static MarqueeView marqueeViewOf(LuckDrawActivity activity) {
        return activity.marqueeView;
    }

    public static Boolean freeLotterySwitchOf(LuckDrawActivity activity) {
        return activity.freeLotterySwitch;
    }

    public static LuckyDrawPresenter drawControllerOf(LuckDrawActivity activity) {
        return activity.drawController;
    }

    public static void showBindDialogFor(LuckDrawActivity activity) {
        activity.showBindDialog();
    }

    public static LuckyDrawNewDialog luckyDrawDialogOf(LuckDrawActivity activity) {
        return activity.luckyDrawDialog;
    }

    public static boolean videoLoadingOf(LuckDrawActivity activity) {
        return activity.videoLoading;
    }

    public static LuckDrawActivity selfOf(LuckDrawActivity activity) {
        return activity.self;
    }

    public static RewardedVideoAdListener adListenerOf(LuckDrawActivity activity) {
        // Builds a new listener on every call rather than returning a cached one.
        return activity.createAdListener();
    }

    public static LuckyWaitVideoDialog waitVideoDialogOf(LuckDrawActivity activity) {
        return activity.waitVideoDialog;
    }

    public static void showRewardVideoAdFor(LuckDrawActivity activity) {
        activity.showRewardVideoAd();
    }

    public static LottieAnimationView fingerAnimViewOf(LuckDrawActivity activity) {
        return activity.fingerAnimView;
    }

    public static void requestLotteryFor(LuckDrawActivity activity) {
        activity.requestLottery();
    }

    public static boolean resumedOf(LuckDrawActivity activity) {
        return activity.resumed;
    }

    public static Handler handlerOf(LuckDrawActivity activity) {
        return activity.handler;
    }

    public static boolean setVideoLoading(LuckDrawActivity activity, boolean videoLoading) {
        activity.videoLoading = videoLoading;
        return videoLoading;
    }

    public static boolean setNeedShowVideo(LuckDrawActivity activity, boolean needShowVideo) {
        activity.needShowVideo = needShowVideo;
        return needShowVideo;
    }

    public static boolean videoRequestedOf(LuckDrawActivity activity) {
        return activity.videoRequested;
    }

    public static boolean setVideoRequested(LuckDrawActivity activity, boolean videoRequested) {
        activity.videoRequested = videoRequested;
        return videoRequested;
    }

    public static int setLotteryLimit(LuckDrawActivity activity, int lotteryLimit) {
        activity.lotteryLimit = lotteryLimit;
        return lotteryLimit;
    }

    public static List setNoticeList(LuckDrawActivity activity, List noticeList) {
        activity.noticeList = noticeList;
        return noticeList;
    }

    public static MarqueeItemAdapter setNoticeAdapter(LuckDrawActivity activity, MarqueeItemAdapter noticeAdapter) {
        activity.noticeAdapter = noticeAdapter;
        return noticeAdapter;
    }

    public static RewardeVideoCallBack setRewardVideoCallBack(LuckDrawActivity activity,
            RewardeVideoCallBack callBack) {
        activity.rewardVideoCallBack = callBack;
        return callBack;
    }

    public static void showLuckyDrawDialogFor(LuckDrawActivity activity, LuckDrawBean.LotteryItemsList itemsList) {
        activity.showLuckyDrawDialog(itemsList);
    }

    public static void applyLotteryBeanFor(LuckDrawActivity activity, LuckDrawBean data) {
        activity.applyLotteryBean(data);
    }

    public static LuckyRecordDialog recordDialogOf(LuckDrawActivity activity) {
        return activity.recordDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self and context are set before initViews, because initViews passes self to the banner
        // request.
        self = this;
        context = this;
        setContentView(R.layout.evcharge_luck_draw_activity);
        initViews();
        // The slot map is filled before the presenter starts loading, so it is ready whenever
        // applyLotteryBean reads it.
        positionMap.put(0, 0);
        positionMap.put(1, 1);
        positionMap.put(2, 2);
        positionMap.put(3, 7);
        positionMap.put(4, 4);
        positionMap.put(5, 3);
        positionMap.put(6, 6);
        positionMap.put(7, 5);
        positionMap.put(8, 4);
        drawController = new LuckyDrawPresenter(context);
        // The three presenter callbacks are wired before loadLuckDraw and loadRotationRecords run,
        // so their results always have a receiver.
        drawController.luckDrawView = new LuckDrawResultHandler(this);
        drawController.lotteryCodeView = new LuckDrawLotteryCodeView(this);
        drawController.rotationView = new LuckDrawListCallback(this);
        drawController.loadLuckDraw();
        drawController.loadRotationRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    @Override
    public void setupAdViews() {
        // Rounds the banner container and makes it visible before passing it to the base class to
        // show the banner.
        bannerAdLayout.setCornerRadius(15);
        bannerAdLayout.setVisibility(View.VISIBLE);
        super.showBannerAd(self, bannerAdLayout);
    }

    @Override
    public void refreshAd() {
        // Clears any banner views and hides the container.
        bannerAdLayout.removeAllViews();
        bannerAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void releaseAdResources() {
    }

    @Override
    public String getBannerPositionId() {
        return "4347";
    }

    @Override
    public String getInteractionPositionId() {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, so the show_video check reads it
        // instead of the launch intent.
        setIntent(intent);
        if (getIntent().getBooleanExtra("show_video", false)) {
            if (UserInfoManager.getInstance().getWalletCount() == 0) {
                //没有绑定提现账号，进入绑定微信页面
                showBindDialog();
                return;
            }
            // Skips the request while videoRequested is set; onPause clears the flag again.
            if (!videoRequested) {
                requestLottery();
                BReportClient.BReportHolder.INSTANCE.reportClick(context,
                        ActivityLifecycleTracker.getInstance().getLaunchType(), 10);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11118 is handled whatever the request code was. A bound wallet account is
        // still required before the draw is requested.
        if (resultCode == 11118) {
            if (UserInfoManager.getInstance().getWalletCount() == 0) {
                //没有绑定提现账号，进入绑定微信页面
                showBindDialog();
                return;
            }
            requestLottery();
        } else if (requestCode == 9876 && resultCode == 9776) {
            if (freeLotterySwitch) {
                drawController.loadLotteryCode();
            } else if (!videoRequested) {
                requestLottery();
                BReportClient.BReportHolder.INSTANCE.reportClick(context,
                        ActivityLifecycleTracker.getInstance().getLaunchType(), 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the main module is then opened so the user lands there.
        super.onBackPressed();
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Clearing videoRequested lets the next visit request a draw again.
        videoRequested = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Any exception from the notify call is only logged, so the resume continues.
        try {
            ReaperNotify notify = new ReaperNotify(context);
            notify.notifyShowSuccess();
        } catch (Exception e) {
            Log.e(TAG, "lockScreen error");
        }
        // needShowVideo is set from outside. When it is set, the wait dialog is closed and the
        // loaded ad is shown once the page is back in front.
        if (needShowVideo) {
            if (waitVideoDialog != null) {
                waitVideoDialog.dismiss();
            }
            showRewardVideoAd();
        }
    }

    public final void initViews() {
        bannerAdLayout = findViewById(R.id.evcharge_luck_banner_ad);
        luckDrawView = findViewById(R.id.evcharge_luck_draw);
        luckCountText = findViewById(R.id.evcharge_luck_count);

        backHomeView = findViewById(R.id.evcharge_luck_backhome_view);
        backHomeText = findViewById(R.id.evcharge_luck_backhome);

        fingerAnimView = findViewById(R.id.evcharge_luck_finger);

        noticeView = findViewById(R.id.evcharge_luck_noticeview);
        marqueeView = findViewById(R.id.evcharge_luck_simpleMarqueeView);

        // The back-home link is shown only when the page was opened with fromPage equal to
        // chargeresult.
        if (getIntent().hasExtra("fromPage") && getIntent().getStringExtra("fromPage").equals("chargeresult")) {
            backHomeView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.evcharge_luck_record).setOnClickListener(new LuckDrawLotteryRecordClickListener(this));

        setCallbackFlag(true);
        requestBannerAd((Activity) self);
        TextView name = (TextView) findViewById(R.id.topbar_name);
        name.setText(getResources().getString(R.string.evcharge_luck_title));

        ImageView rightImage = findViewById(R.id.evcharge_luck_money_record);
        // bringToFront places the money-record icon above overlapping siblings in its parent, so
        // it draws on top and gets the taps.
        rightImage.bringToFront();
        rightImage.setOnClickListener(new LuckDrawMoneyRecordClickListener(this));
        View backImage = findViewById(R.id.top_bar).findViewById(R.id.topbar_image);
        backImage.setOnClickListener(new LuckDrawModuleNavigationListener(this));

        //点击回到主页
        backHomeText.setOnClickListener(view -> {
            ModuleNavigation.getInstance().openModule(14);
        });

        LuckDrawCallback drawClickListener = new LuckDrawCallback(this);
        luckDrawView.setDrawClickListener(drawClickListener);
    }

    /**
     * The network and remaining-draw checks run before the wait dialog is shown, so a failure at
     * either step leaves no dialog on screen.
     */
    public final void requestLottery() {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (lotteryLimit <= 0) {
            //抽奖次数不足
            showLimitDialog();
            return;
        }
        //显示弹窗正在加载
        if (waitVideoDialog == null) {
            waitVideoDialog = new LuckyWaitVideoDialog(context);
        }
        waitVideoDialog.show(getSupportFragmentManager(), "dialog_wait_video");
        if (!ReaperAdSDK.isInited()) {
            Log.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        // Loading runs on a new thread, which clears the video flags and asks the ad SDK to load
        // with this activity's listener.
        RewardVideoLoadThread rewardVideoLoadThread = new RewardVideoLoadThread(this, "4312", 1);
        rewardVideoLoadThread.start();
    }

    public final void showBindDialog() {
        // Built only when the field is null. Both button handlers set the field back to null, so
        // the next call after a button press builds a new dialog.
        if (bindWechatDialog == null) {
            bindWechatDialog = new BindWechatDialog(context);
            bindWechatDialog.setCancelListener(this::onBindCancelClick);
            bindWechatDialog.setBindListener(this::onBindWechatClick);
        }
        bindWechatDialog.show(getSupportFragmentManager(), "bindCard");
    }

    public final void showLimitDialog() {
        // Created on first use and reused afterwards.
        if (limitDialog == null) {
            limitDialog = new LuckyLimitDialog(context);
        }
        limitDialog.show(getSupportFragmentManager(), "dialog_limit");
    }

    public final void showRewardVideoAd() {
        // Shows the ad only when a callback has been stored and reports a loaded ad; otherwise it
        // only logs.
        if (rewardVideoCallBack != null && rewardVideoCallBack.isRewardedVideoAdLoaded()) {
            rewardVideoCallBack.showRewardedVideoAd(self);
        } else {
            Log.i(TAG, "showVideoAd mTtRewardVideoAd IS NULL");
        }
    }

    public static void showRecordDialog(LuckDrawActivity activity) {
        // Static so the listener classes can open it; the dialog and its Go listener are created
        // once and reused.
        if (activity.recordDialog == null) {
            activity.recordDialog = new LuckyRecordDialog(activity.context);
            activity.recordDialog.setGoListener(new LuckDrawCancelClickListener(activity));
        }
        activity.recordDialog.show(activity.getSupportFragmentManager(), "dialog_record");
    }

    public final RewardedVideoAdListener createAdListener() {
        return new LuckDrawVideoAdListener(this);
    }

    /**
     * 展示抽奖结果弹窗
     */
    public final void showLuckyDrawDialog(final LuckDrawBean.LotteryItemsList itemsList) {
        BReportClient.BReportHolder.INSTANCE.reportDrawResult(context, "", "");
        // The dialog and its two listeners are created once; each call only refreshes the prize
        // fields before showing it.
        if (luckyDrawDialog == null) {
            luckyDrawDialog = new LuckyDrawNewDialog(self);
            luckyDrawDialog.setGoListener(new LuckDrawConfirmClickListener(this));
            luckyDrawDialog.setCloseListener(new LuckDrawRecordClickListener(this));
        }
        luckyDrawDialog.setGoldText(itemsList.getName());
        // The amount arrives in hundredths: an amount of 150 passes 1.5 to the format string.
        String str = getString(R.string.evcharge_luck_amount, itemsList.getAmount() / 100f);
        luckyDrawDialog.setValueText(str);
        luckyDrawDialog.setMessage(itemsList.getIcon());
        luckyDrawDialog.setDrawType(itemsList.getType());
        luckyDrawDialog.setDrawValue(itemsList.getAmount());
        luckyDrawDialog.show(getSupportFragmentManager(), "luckyDraw");
    }

    /**
     * 把新的中奖信息插入滚动公告的开头
     */
    public static void addDrawNotice(LuckDrawActivity activity, LuckDrawBean.LotteryItemsList itemsList) {
        // The marquee's displayed child index plus one is the number of notices already shown; for
        // example, index 2 means the first three have scrolled past.
        int shownCount = activity.marqueeView.getDisplayedChild() + 1;
        List<String> notices = activity.noticeList;
        // The head is copied into a separate list before removal, because subList returns a view
        // backed by notices.
        List<String> shownNotices = new ArrayList<>();
        if (notices != null) {
            // 已经滚动展示过的条目移到列表末尾
            List<String> head = notices.subList(0, shownCount);
            for (int i = 0; i < shownCount; i++) {
                shownNotices.add(head.get(i));
            }
            notices.removeAll(head);
            notices.addAll(shownNotices);
        }
        activity.noticeList = notices;
        activity.noticeList.add(0, activity.getResources().getString(R.string.evcharge_luckdraw_notice,
                UserInfoManager.getInstance().getNickName(), itemsList.getName()));
        activity.noticeAdapter.setData(activity.noticeList);
        activity.marqueeView.stopFlipping();
        // new Handler() uses the calling thread's looper. LuckDrawFlipRunnable is posted 2000 ms
        // later for prize type 3 and with no delay for any other type.
        new Handler().postDelayed(new LuckDrawFlipRunnable(activity), itemsList.getType() == 3 ? 2000L : 0L);
    }

    public final void applyLotteryBean(LuckDrawBean data) {
        // A null bean leaves the page as it was.
        if (data == null) {
            return;
        }
        // The switch, the limit and the rule text are applied before the prize-list check, so they
        // update even when no list comes back.
        freeLotterySwitch = data.getFree_lottery_switch();
        lotteryLimit = data.getLottery_limit();
        // The count label is built from the formatted sentence together with the bare count
        // digits; for example, a limit of 3 passes the sentence and the string "3".
        SpannableString text = EvchargeUtils.createSizedText(context.getString(R.string.evcharge_luck_draw_count,
                lotteryLimit), String.valueOf(lotteryLimit));
        luckCountText.setText(text);
        TextView ruleText = findViewById(R.id.evcharge_lottery_rule);
        ruleText.setText(data.getLotteryRule());
        ruleText.setMovementMethod(ScrollingMovementMethod.getInstance());
        ruleText.setOnTouchListener(new LotteryRuleTouchListener());
        if (data.getLottery_limit_list() == null)
            return;
        if (handler == null)
            handler = new Handler();
        LuckDrawBean data1 = new LuckDrawBean();

        ArrayList<LuckDrawBean.LotteryItemsList> array = new ArrayList<>();
        // Builds the nine grid slots in order. Slot 4 gets an empty item, and every other slot
        // takes the server item that positionMap names: slot 3 takes index 7 and slot 8 takes
        // index 4. The server list therefore needs at least eight entries.
        for (int position = 0; position < 9; position++) {
            LuckDrawBean.LotteryItemsList itemsList = new LuckDrawBean.LotteryItemsList();
            if (position != 4) {
                itemsList = data.getLottery_limit_list().get(positionMap.get(position));
                array.add(position, itemsList);
            } else {
                array.add(position, itemsList);
            }
        }
        // The new bean carries the rearranged items together with the original limit.
        data1.setLottery_limit(data.getLottery_limit());
        data1.setLottery_items(array);
        // Logs each slot's name; the empty centre slot has no name and is skipped.
        for (int j = 0; j < data1.getLottery_limit_list().size(); j++) {
            String name1 = data1.getLottery_limit_list().get(j).getName();
            if (!TextUtils.isEmpty(name1)) {
                Log.d(TAG, name1);
            }
        }

        luckDrawView.setLotterySwitch(freeLotterySwitch);
        luckDrawView.setLuckDrawBean(data1);
        luckDrawView.setItemAnimator(null);
        fingerAnimView.bringToFront();
        // The image folder is set before the animation is loaded, so the animation's image layers
        // resolve from the images folder in assets.
        fingerAnimView.setImageAssetsFolder("images/");
        fingerAnimView.setAnimation("finger.json");
        fingerAnimView.playAnimation();
        fingerAnimView.addAnimatorListener(new LuckDrawAnimatorListener(this));
    }

    private void onBindWechatClick(View view) {
        // The dialog is dismissed and the field dropped, so showBindDialog builds a new one next
        // time.
        bindWechatDialog.dismiss();
        bindWechatDialog = null;

        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra("intent_topup_filteler", 1);
        // Request code 9876 routes the return to the matching branch of onActivityResult;
        // overridePendingTransition(0, 0) turns off the transition animation.
        startActivityForResult(intent, 9876);
        overridePendingTransition(0, 0);
    }

    private void onBindCancelClick(View view) {
        bindWechatDialog.dismiss();
        bindWechatDialog = null;
    }

    public interface LuckDrawListener {

    }

}
