/*
 * Drives the home screen of the charging module: it builds the view once, loads cached home
 * settings into Constants and UserInfoManager, and, when the user is logged in, starts the
 * operator and home-config loaders. onResume does most of the work. It chooses between asking the
 * server for charge status and redrawing from cached data, starts the message service, decides
 * which pop-up (guide, operate dialog or interstitial ad) may appear, and realigns the shown
 * operator with the wallet code saved in preferences. refreshChargeState draws the title area from
 * ChargeStateManager's latest charge info together with the cached chargeRecord. The isLaunching
 * flag blocks repeated screen launches until the next onResume, and onDestroy unregisters the
 * listeners that onCreateView and refreshChargeInfo registered.
 */
package com.syvotia.evcharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.base.EvchargeAdFragment;
import com.syvotia.evcharge.repository.ChargeDataRepository;
import com.syvotia.evcharge.repository.ChargeStateManager;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.http.result.ResultNoticeBean;
import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.message.MessageCheckService;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.presenter.HomeConfigPresent;
import com.syvotia.evcharge.presenter.OperatorPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.shortcut.ScanShortcutManager;
import com.syvotia.evcharge.ui.ChargeStateActivity;
import com.syvotia.evcharge.ui.ChargeStateListActivity;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.HelpCenterActivity;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.LuckDrawActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.OperatorActivity;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.TopUpActivity;
import com.syvotia.evcharge.ui.UseGuideActivity;
import com.syvotia.evcharge.ui.dialog.OperateDialog;
import com.syvotia.evcharge.ui.view.GuideOverlayManager;
import com.syvotia.evcharge.ui.view.MarqueeView;
import com.syvotia.evcharge.ui.view.RoundedCornerLayout;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment with ARouter under "/evcharge/main", so it can be looked up by that path
 * instead of by class.
 */
@Route(path = "/evcharge/main")
public class EvchargeMainFragment extends EvchargeAdFragment {

    /**
     * Tag for every Log call in the class; logTagOf exposes it to code that only holds a fragment
     * reference.
     */
    public final String logTag = EvchargeMainFragment.class.getSimpleName();

    /**
     * Inflated only when still null, so it survives view re-creation and is reused; every
     * findViewById in the class goes through it.
     */
    public View rootView;

    // 标题栏图片
    public ImageView titleImage;

    // 未充电标题栏
    public View noChargeLayout;

    // 充电中标题栏
    public View chargingLayout;

    // 公告栏
    public View noticeView;
    public MarqueeView noticeText;
    /**
     * Latest notice bean; within this class it is written only through setNotice and read through
     * noticeOf.
     */
    public ResultNoticeBean notice;

    // 充电异常提示弹框
    public MySampleDialog errorDialog;

    // 弹框
    public MySampleDialog scanDialog;
    /**
     * Created on the first multi-operator recharge tap and then reused; its highlighted text is
     * rebuilt on each show so it picks up a newly saved wallet short name.
     */
    public MySampleDialog walletDialog;

    // 包含运营商标题栏
    public View hasOperatorView;

    // 没有运营商标题栏
    public View noOperatorView;

    // 运营商ｌｏｇｏ
    public ImageView operatorImage;

    //运营商名字
    public TextView operatorNameTitle;

    // 底部布局
    public View bottomView;

    // 充电动画
    public LottieAnimationView chargingAnimation;

    // 返利布局
    public ImageView discountImage;

    /**
     * Taken from the container in onCreateView, so it is null until the view exists;
     * onSelectedChanged, initBanner and the storage callback check for that before touching views
     * or preferences.
     */
    public Context context;
    /**
     * Captured in onAttach, which runs before onCreateView, so initView can already pass it to the
     * permission request.
     */
    public Activity activity;

    // 充电单查询
    public ChargeRecordPresenter walletLoader;
    /**
     * Read from the "evcharge_user_choose_wallt_code" preference with "" as default; an empty
     * value means no choice was saved, and onResume then skips operator realignment.
     */
    public String chooseWalletCode;

    // 运营商操作
    public OperatorPresenter operatorLoader;

    // 首页接口操作
    public HomeConfigPresent chargeInfoPoller;

    // 广告位布局
    public RoundedCornerLayout bannerLayout;

    //二次进入Mian次数
    public int comeMainCount;
    /**
     * Set true after login, charge state, charge list or use-guide screens are launched, and reset
     * at the start of onResume; while true, those launch methods return at once, so double taps
     * open one screen.
     */
    public Boolean isLaunching = false;

    //运营商list;
    public List<ResultOperatorListBean> operatorList = new ArrayList<ResultOperatorListBean>();
    /**
     * Null means no operator is known: updateOperatorView then shows noOperatorView, and openTopUp
     * leaves out the operator extras.
     */
    public ResultOperatorListBean currentOperator;

    //充电信息
    public ChargeRecordInfoBean chargeRecord;
    /**
     * Zero means no charge is tracked; refreshChargeInfo and onScanClick copy the latest charge id
     * from ChargeStateManager into it, and it is the id passed to the charge state screens.
     */
    public long chargeId;

    // 消息事件
    public MessageCache.MessageListener messageListener;

    /**
     * One-shot flag for initBanner: cleared when the default banner image is added and set again
     * by onAdDismissed, so the default image is added at most once per dismissal.
     */
    public Boolean needBanner = true;

    // 获取钱包接口回调
    public ChargeRecordPresenter.ChargeRecordCallback walletListener = new ChargeRecordSyncCallback(this);
    // 充电中状态接口回调
    public ChargeDataRepository.RepositoryCallback chargeRecordListener = new ChargeRecordQueryCallback(this);

    /**
     * Static helpers taking the fragment as an argument; each reads, writes or invokes the
     * matching member, so code holding only a fragment reference can reach this state.
     */
    public static ResultOperatorListBean currentOperatorOf(EvchargeMainFragment fragment) {
        return fragment.currentOperator;
    }

    public static Activity activityOf(EvchargeMainFragment fragment) {
        return fragment.activity;
    }

    public static ImageView discountImageOf(EvchargeMainFragment fragment) {
        return fragment.discountImage;
    }

    public static MessageCache.MessageListener messageListenerOf(EvchargeMainFragment fragment) {
        return fragment.messageListener;
    }

    public static String logTagOf(EvchargeMainFragment fragment) {
        return fragment.logTag;
    }

    public static void runRefreshChargeState(EvchargeMainFragment fragment) {
        fragment.refreshChargeState();
    }

    public static ChargeRecordInfoBean chargeRecordOf(EvchargeMainFragment fragment) {
        return fragment.chargeRecord;
    }

    public static void runRegisterMessageListener(EvchargeMainFragment fragment) {
        fragment.registerMessageListener();
    }

    /**
     * Post-decrement: returns the count before it drops, e.g. with comeMainCount at 2 it returns 2
     * and leaves 1.
     */
    public static int decrementComeMainCount(EvchargeMainFragment fragment) {
        return fragment.comeMainCount--;
    }

    public static void runStartScan(EvchargeMainFragment fragment) {
        fragment.startScan();
    }

    public static MySampleDialog walletDialogOf(EvchargeMainFragment fragment) {
        return fragment.walletDialog;
    }

    public static void runOpenTopUp(EvchargeMainFragment fragment) {
        fragment.openTopUp();
    }

    public static void runShowWelfareGuide(EvchargeMainFragment fragment) {
        fragment.showWelfareGuide();
    }

    public static View rootViewOf(EvchargeMainFragment fragment) {
        return fragment.rootView;
    }

    public static String chooseWalletCodeOf(EvchargeMainFragment fragment) {
        return fragment.chooseWalletCode;
    }

    public static Context contextOf(EvchargeMainFragment fragment) {
        return fragment.context;
    }

    public static void runUpdateOperatorView(EvchargeMainFragment fragment) {
        fragment.updateOperatorView();
    }

    public static HomeConfigPresent chargeInfoPollerOf(EvchargeMainFragment fragment) {
        return fragment.chargeInfoPoller;
    }

    public static View noticeViewOf(EvchargeMainFragment fragment) {
        return fragment.noticeView;
    }

    public static ResultNoticeBean noticeOf(EvchargeMainFragment fragment) {
        return fragment.notice;
    }

    public static MarqueeView noticeTextOf(EvchargeMainFragment fragment) {
        return fragment.noticeText;
    }

    /**
     * The setters return the value they assign, so a caller can assign and use it in one
     * expression.
     */
    public static ResultOperatorListBean setCurrentOperator(EvchargeMainFragment fragment, ResultOperatorListBean operator) {
        fragment.currentOperator = operator;
        return operator;
    }

    public static void loadImageOf(EvchargeMainFragment fragment, int radius, int defaultDrawable, String url, ImageView parent) {
        fragment.loadImage(radius, defaultDrawable, url, parent);
    }

    public static ChargeRecordInfoBean setChargeRecord(EvchargeMainFragment fragment, ChargeRecordInfoBean record) {
        fragment.chargeRecord = record;
        return record;
    }

    public static long setChargeId(EvchargeMainFragment fragment, long id) {
        fragment.chargeId = id;
        return id;
    }

    /**
     * Raw List: the reference is replaced, not copied, and the onResume lookup then iterates
     * whatever list was passed.
     */
    public static List setOperatorList(EvchargeMainFragment fragment, List list) {
        fragment.operatorList = list;
        return list;
    }

    public static String setChooseWalletCode(EvchargeMainFragment fragment, String code) {
        fragment.chooseWalletCode = code;
        return code;
    }

    public static ResultNoticeBean setNotice(EvchargeMainFragment fragment, ResultNoticeBean bean) {
        fragment.notice = bean;
        return bean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only on the first call keeps one view tree for the fragment's lifetime; later
        // calls run initView again on the same views, re-binding the same listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.evcharge_main_fragment, container, false);
        }
        Log.d(logTag, "lifecycle\ufffd\ufffdonCreateView");
        // Depends on a non-null container; context must be set here because initView and the
        // presenters below read preferences and resources through it.
        context = container.getContext();
        initView();

        // 钱包查询
        walletLoader = new ChargeRecordPresenter(walletListener);
        // The banner ad request starts right away; onAdReady later places the ad into
        // bannerLayout, which initView has just looked up.
        loadBannerAd(getActivity());
        // 运营商接口
        operatorLoader = new OperatorPresenter(context);
        // OperatorSelectCallback receives this fragment and gets the results of fetchOperatorList,
        // which runs below when logged in and again on each selection and resume.
        operatorLoader.setListView(new OperatorSelectCallback(this));

        // 主页加载数据
        chargeInfoPoller = new HomeConfigPresent(context);
        // Both listeners are set before loadHomeConfig is called below, so the first home-config
        // response already has somewhere to go.
        chargeInfoPoller.noticeListener = new NoticeListener(this);
        chargeInfoPoller.configListener = new HomeConfigListener(this);

        // 读取缓存的首页配置
        HomeConfigPresent poller = this.chargeInfoPoller;
        // Each saved home setting overrides a static URL in Constants, falling back to the current
        // value when its key is absent; the keys are paired with fields exactly as written, and
        // the web-entry click handlers later pass these fields as targetUrl.
        Constants.ACTIVITY_TUIA_URL = SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getString("evcharge_save_welfare_url", Constants.ACTIVITY_TUIA_URL);
        Constants.JD_URL = SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getString("evcharge_save_jingdong_url", Constants.JD_URL);
        Constants.TAOBAO_URL = SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getString("evcharge_save_taobao_url", Constants.TAOBAO_URL);
        Constants.MEITUAN_URL = SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getString("evcharge_save_meituan_url", Constants.MEITUAN_URL);
        Constants.JD_SHORT_URL = SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getString("evcharge_save_eleme_url", Constants.JD_SHORT_URL);
        // The saved image URL defaults to null, and a non-null value is what makes the block below
        // load it into discountImage.
        UserInfoManager.getInstance()
                .setChannelId(SharedPrefsHelper.getInstance(poller.context).getPrefs().getString("evcharge_save_bgp_url", null));
        // Flags default to false and the count to 0 when never saved, so a fresh install starts
        // with all of them off; the preference keys map to these setters as written.
        UserInfoManager.getInstance()
                .setAutoLogin(Boolean.valueOf(SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getBoolean("evcharge_is_uncharge_pop", false)));
        UserInfoManager.getInstance()
                .setVipFlag(Boolean.valueOf(SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getBoolean("evcharge_is_charging_pop", false)));
        UserInfoManager.getInstance()
                .setRedEnvelopeFlag(Boolean.valueOf(SharedPrefsHelper.getInstance(poller.context).getPrefs()
                .getBoolean("evcharge_is_complete_charge_pop", false)));
        UserInfoManager.getInstance()
                .setCouponCount(SharedPrefsHelper.getInstance(poller.context).getPrefs().getInt("evcharge_skip_device_type", 0));

        // A cached URL replaces discountImage's content, rounded with the evcharge_top_margin
        // size; -1 means no placeholder is set while it loads.
        if (UserInfoManager.getInstance().getChannelId() != null) {
            loadImage(context.getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin), -1, UserInfoManager.getInstance().getChannelId(), discountImage);
        }

        // Logged in means UserInfoManager reports its info as loaded; singleCallback routes
        // repository results to chargeRecordListener, and onDestroy sets it back to null.
        if (isLoggedIn()) {
            chooseWalletCode = SharedPrefsHelper.getInstance(getContext()).getPrefs().getString("evcharge_user_choose_wallt_code", "");
            ChargeDataRepository.getInstance(context).singleCallback = chargeRecordListener;
            // 菜单信息
            operatorLoader.fetchOperatorList();
            //  主页加载数据
            chargeInfoPoller.loadHomeConfig();
        }
        return rootView;
    }

    /**
     * Runs in two modes. With true (from onResume on a valid session) it shows the welfare guide
     * only once state is ready and no pop-up has claimed the shared message flag; otherwise it
     * registers a LogoutListener bound to this fragment. With false (from initView when logged
     * out) it shows the novice overlay once per install, writing the preference before the overlay
     * so it cannot repeat, and sets the message flag so onResume's pop-ups stay off.
     */
    public final void showGuideIfNeeded(boolean isSuccess) {
        if (isSuccess) {
            Log.d(logTag ,"isGuideConfigFinish = " + UserInfoManager.getInstance().isStateReady());
            if (UserInfoManager.getInstance().isStateReady()) {
                if (UserInfoManager.getInstance().isMessageEnabled()){
                    return;
                }
                showWelfareGuide();
            } else {
                UserInfoManager.getInstance().setLoginStateListener(new LogoutListener(this));
            }
        } else{
            boolean showNoviceGuide = SharedPrefsHelper.getInstance(context).getPrefs().getBoolean("evcharge_guide_novice_show", false);
            if (!showNoviceGuide) {
                SharedPrefsHelper.getInstance(context)
                        .putBoolean("evcharge_guide_novice_show", true);
                UserInfoManager.getInstance().setMessageEnabled(true);
                new GuideOverlayManager(rootView, null, context, false);
            }
        }
    }

    /**
     * The preference defaults to true, so the guide is due until it has been shown once. It is
     * shown only when the tab it points at is already built; otherwise a ChargeDialogListener
     * bound to this fragment is registered, and runShowWelfareGuide offers another way back in.
     */
    public final void showWelfareGuide() {
        boolean showWelfareGuide = SharedPrefsHelper.getInstance(context).getPrefs().getBoolean("evcharge_guide_welfare_show", true);
        Log.d(logTag, "needGuide = " + showWelfareGuide);
        if (showWelfareGuide) {
            Log.d(logTag, "isWelfareBuildFinished = " +
                    UserInfoManager.getInstance().isBxTabShown());
            if (UserInfoManager.getInstance().isBxTabShown()) {
                SharedPrefsHelper.getInstance(context)
                        .putBoolean("evcharge_guide_welfare_show", false);
                UserInfoManager.getInstance().setMessageEnabled(true);
                // Requires an attached activity: getActivity() supplies the fragment manager the
                // overlay is given.
                new GuideOverlayManager(rootView, getActivity().getSupportFragmentManager(), context, true);
            } else {
                UserInfoManager.getInstance().setWelfareTabListener(new ChargeDialogListener(this));
            }
        }
    }

    // 运营商选择
    public final void updateOperatorView() {
        // The click listener is bound on every call; the operator view is only visible while
        // currentOperator is non-null, so the click handler can read its code.
        hasOperatorView.setOnClickListener(this::onOperatorClick);
        if (currentOperator != null){
            hasOperatorView.setVisibility(View.VISIBLE);
            noOperatorView.setVisibility(View.GONE);
            // logo
            if(currentOperator.getLogo() != null){
                if(!currentOperator.getLogo().equals("")){
                    com.bumptech.glide.Glide.with(context)
                            .load(currentOperator.getLogo())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .transform(new Transformation[]{new CircleCrop()}))
                            .into(operatorImage);
                }else{
                    showDefaultOperatorLogo();
                }
            }
            // 运营商名字
            if(currentOperator.getOperation_short() != null){
                operatorNameTitle.setText(currentOperator.getOperation_short());
            }
        }else{
            hasOperatorView.setVisibility(View.GONE);
            noOperatorView.setVisibility(View.VISIBLE);
            showDefaultOperatorLogo();
        }
    }

    /**
     * Shows the bundled default operator icon with the same circle crop and cache setting as
     * remote logos, so both look the same.
     */
    public final void showDefaultOperatorLogo(){
        com.bumptech.glide.Glide.with(context)
                .load(Integer.valueOf(R.drawable.evcharge_main_icon_default_operator))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new Transformation[]{new CircleCrop()}))
                .into(operatorImage);
    }

    /**
     * Stops with a toast when there is no network; otherwise opens the operator list with the
     * current operation code so that list can mark the current choice.
     */
    private void onOperatorClick(View view){
        if(!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())){
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, OperatorActivity.class);
        intent.putExtra("operatorCode", currentOperator.getOperation_code());
        startActivity(intent);
    }

    @Override
    public void fitSystemWindowTop(View view, int top) {
        super.fitSystemWindowTop(view, top);
    }

    @Override
    public void onAttach(@NonNull Context podcast) {
        super.onAttach(podcast);
        activity = getActivity();
    }

    /**
     * Picks the interaction-ad position by priority: two or more counted returns to this page win,
     * then a cold start, then the default; e.g. comeMainCount 3 on a cold start still takes the
     * first branch.
     */
    @Override
    public String getInteractionPositionId() {
        if (comeMainCount >= 2) {
            return "4356";
        }
        if (ActivityLifecycleTracker.getInstance().coldStart) {
            return "3450";
        }

        boolean inBackground = ActivityLifecycleTracker.getInstance().inBackground;
        if (inBackground) {
        }
        return "4355";
    }

    @Override
    public String getBannerPositionId() {
        return "4311";
    }

    @Override
    public String loadConfig() {
        return null;
    }

    @Override
    public void onAdRefresh() {
        // Called by the base class to show the interaction ad again on the attached activity.
        super.showInteractionAd(activity);
    }

    /**
     * Reacts to tab selection. A null context means the view has not been created, so nothing is
     * touched. Logged out resets the title area to the no-charge state with the default operator
     * icon; logged in refetches the operator list on every call. On selection, an active charge
     * with a known id is refetched through the repository. super runs last, after this fragment's
     * own updates.
     */
    @Override
    public void onSelectedChanged(boolean isSelected) {
        Log.d(logTag, "lifecycle\ufffd\ufffdonSelectedChanged --selected = " + isSelected);
        if (context == null) {
            return;
        }
        if (!isLoggedIn()) {
            noChargeLayout.setVisibility(View.VISIBLE);
            chargingLayout.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
            titleImage.setBackgroundResource(R.drawable.evcharge_main_nocharge_car_new);
            chargingAnimation.setVisibility(View.GONE);

            hasOperatorView.setVisibility(View.GONE);
            noOperatorView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context)
                    .load(Integer.valueOf(R.drawable.evcharge_main_icon_default_operator))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new Transformation[]{new CircleCrop()}))
                    .into(operatorImage);
        } else {
            operatorLoader.fetchOperatorList();
        }
        if (isSelected) {
            // 充电查询
            if (ChargeStateManager.getInstance().hasActiveCharge() && chargeId != 0L) {
                ChargeDataRepository.getInstance(context).fetchWithCallback(chargeRecordListener, chargeId);
            }
        }
        super.onSelectedChanged(isSelected);
    }

    @Override
    public void onAdReady() {
        // The banner ad is placed into the rounded container that initBanner filled with a default
        // image.
        super.showBannerAd(getActivity(), bannerLayout);
    }

    /**
     * Removing the ad view and re-arming needBanner lets initBanner put the default banner back in
     * the same call.
     */
    @Override
    public void onAdDismissed() {
        bannerLayout.removeAllViews();
        needBanner = true;
        initBanner();
    }

    /**
     * If context is still null, the flag is cleared anyway, so no default image appears until the
     * next onAdDismissed re-arms it.
     */
    public final void initBanner() {
        if(needBanner){
            needBanner = false;
            if(context != null){
                ImageView defaultImageView = new ImageView(context);
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                defaultImageView.setLayoutParams(layoutParams);
                defaultImageView.setImageResource(R.drawable.evcharge_main_defalut_banner);
                defaultImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bannerLayout.addView(defaultImageView);
                // The default banner opens the use guide, guarded by isLaunching.
                defaultImageView.setOnClickListener(this::onUseGuideClick);
            }
        }
    }

    public final void initView() {
        // A stored time of 0 means permission was never refused or was granted later. The
        // threshold 172800000 ms is 2 × 24 × 3600 × 1000, so a refusal at time T is asked again on
        // a view creation after T plus 48 hours; e.g. 49 hours later it asks, 47 hours later it
        // does not.
        long permissionTime = SharedPrefsHelper.getInstance(context).getPrefs().getLong("evcharge_storage_permission_time", 0L);
        // 存储权限被拒绝两天后重新申请
        if (permissionTime != 0L && System.currentTimeMillis() - permissionTime > 172800000L) {
            EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new StoragePermissionCallback());
        }
        rootView.findViewById(R.id.evcharge_main_charge_left_ll).setOnClickListener(this::onScanClick);
        rootView.findViewById(R.id.evcharge_main_charge_record).setOnClickListener(this::onRechargeRecordClick);
        rootView.findViewById(R.id.evcharge_main_recharge).setOnClickListener(this::onRechargeClick);
        rootView.findViewById(R.id.evcharge_main_helpcenter).setOnClickListener(this::onHelpCenterClick);
        rootView.findViewById(R.id.evcharge_main_commonly_device).setOnClickListener(this::onCommonlyDeviceClick);
        rootView.findViewById(R.id.evcharge_main_jingdong).setOnClickListener(this::onJingdongClick);
        rootView.findViewById(R.id.evcharge_main_taobao).setOnClickListener(this::onTaobaoClick);
        rootView.findViewById(R.id.evcharge_main_meituan).setOnClickListener(this::onMeituanClick);
        rootView.findViewById(R.id.evcharge_main_eleme).setOnClickListener(this::onElemeClick);
        bottomView = rootView.findViewById(R.id.evcharge_main_bottom_view);
        // Session validity is read only here, so the bottom view keeps this visibility until the
        // next view creation.
        bottomView.setVisibility(UserInfoManager.getInstance().isSessionValid() ? View.VISIBLE : View.GONE);
        noticeText = (MarqueeView) rootView.findViewById(R.id.evcharge_main_notice_text);
        noticeView = rootView.findViewById(R.id.evcharge_main_notice_view);
        ImageView welfareImage = (ImageView) rootView.findViewById(R.id.evcharge_main_welfare);
        welfareImage.setOnClickListener(this::onWelfareClick);
        discountImage = (ImageView) rootView.findViewById(R.id.evcharge_main_discount);
        discountImage.setOnClickListener(this::onDiscountClick);
        noChargeLayout = rootView.findViewById(R.id.evcharge_main_nocharge_layout);
        chargingLayout = rootView.findViewById(R.id.evcharge_main_charging_layout);
        titleImage = (ImageView) rootView.findViewById(R.id.evcharge_main_title);
        chargingAnimation = (LottieAnimationView) rootView.findViewById(R.id.evcharge_main_charging_la);
        operatorImage = (ImageView) rootView.findViewById(R.id.evcharge_main_operator_img);
        noOperatorView = rootView.findViewById(R.id.evcharge_main_no_operator);
        hasOperatorView = rootView.findViewById(R.id.evcharge_main_has_operator);
        operatorNameTitle = (TextView) rootView.findViewById(R.id.evcharge_main_operator_name_title);
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin);
        // With a null URL loadImage loads the placeholder drawable itself, so the welfare image
        // gets rounded local art.
        loadImage(topMargin, R.drawable.evcharge_main_bg_welfare, null, welfareImage);
        bannerLayout = (RoundedCornerLayout) rootView.findViewById(R.id.evcharge_main_banner);
        // The banner corners use the same dimension as the rounded images, so both have matching
        // radii.
        bannerLayout.setCornerRadius(topMargin);
        initBanner();
        // Logged-out users get the screen drawn from ChargeStateManager at once and the one-time
        // novice overlay; logged-in users are handled by the loaders started in onCreateView and
        // by onResume.
        if (!isLoggedIn()) {
            refreshChargeState();
            showGuideIfNeeded(false);
        }
    }

    public final Boolean isLoggedIn() {
        return UserInfoManager.getInstance().isInfoLoaded();
    }

    /**
     * On grant, comeMainCount is lowered by one before the scanner opens, the same step
     * decrementComeMainCount exposes; on refusal only a toast is shown.
     */
    private class CameraPermissionCallback implements BooleanCallback {
        @Override
        public void onResult(Boolean hasPermission) {
            if (hasPermission) {
                comeMainCount--;
                startScan();
            } else {
                Toast.makeText(context, context.getString(R.string.evcharge_permission_camera_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records the time of a denial, which initView reads on the next creation to decide whether
     * two days have passed. The time is written when permission was refused and a context exists,
     * and cleared when permission is granted.
     */
    private class StoragePermissionCallback implements BooleanCallback {
        @Override
        public void onResult(Boolean hasPermission) {
            if (hasPermission) {
                if (context != null) {
                    SharedPrefsHelper.getInstance(context)
                            .putLong("evcharge_storage_permission_time", 0L);
                }
            } else if (context != null) {
                SharedPrefsHelper.getInstance(context)
                        .putLong("evcharge_storage_permission_time", System.currentTimeMillis());
                Toast.makeText(context, context.getString(R.string.evcharge_permission_storage_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads url into parent with corners rounded by radius pixels. The placeholder is set only
     * when defaultDrawable is not -1; a null url loads defaultDrawable as a resource id instead;
     * failures show the charge discount drawable. Glide.with(this) ties the request to this
     * fragment's lifecycle.
     */
    @SuppressLint("CheckResult")
    public final void loadImage(int radius, int defaultDrawable, String url, ImageView parent) {
        Object source = url;
        RequestOptions options = new RequestOptions();
        if (defaultDrawable != -1) {
            // placeholder and transform are called for their effect on options, not their return
            // values; a plain RequestOptions is changed in place, which the CheckResult
            // suppression allows.
            options.placeholder(defaultDrawable);
        }
        options.transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)});
        com.bumptech.glide.Glide.with(this).load(url == null ? Integer.valueOf(defaultDrawable) : source)
                .error(R.drawable.evcharge_main_bg_charge_discount).apply(options).into(parent);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Reset before anything else, so returning from a launched screen makes launch taps work
        // again.
        isLaunching = false;
        super.onResume();
        Log.d(logTag, "lifecycle\ufffd\ufffdonResume");
        if (!isLoggedIn()) {
            return;
        }

        // A zero latest charge id makes walletLoader ask for the charge status; otherwise
        // refreshChargeInfo redraws from cached data.
        long chargeIdInfo = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
        Log.d(logTag, "onResume chargeId=" + chargeIdInfo);
        if (chargeIdInfo == 0) {
            walletLoader.requestChargeStatus(context);
        } else {
            refreshChargeInfo();
        }

        // The message service starts only while a charge is active and it is not already running;
        // on Android O and above a service started from here must use startForegroundService.
        if (ChargeStateManager.getInstance().hasActiveCharge() && !ServiceUtils.isServiceRunning(MessageCheckService.class)) {
            Intent messageIntent = new Intent("evcharge.intent.CHECK_MESSAGES");
            messageIntent.setClass(context, MessageCheckService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(messageIntent);
            } else {
                context.startService(messageIntent);
            }
        }

        // Pop-up gating: the shared message flag acts as a gate that each pop-up path checks is
        // false and then sets, so one path firing blocks the others while it stays set.
        // comeMainCount counts resumes, except those with a pending scan shortcut.
        if (UserInfoManager.getInstance().isSessionValid()) {
            showGuideIfNeeded(true);
            if (!UserInfoManager.getInstance().isMessageEnabled()) {
                if (!ScanShortcutManager.getInstance(context).scanPending) {
                    comeMainCount++;
                }
                Log.d(logTag, "mComeMainCount = " + comeMainCount);

                // 非当天的记录则重置
                long uncharge = SharedPrefsHelper.getInstance(context).getPrefs().getLong("evcharge_operate_uncharge_time", 0L);
                if (!TimeUtils.isToday(uncharge)) {
                    SharedPrefsHelper.getInstance(context).putBoolean("evcharge_operate_uncharge", false);
                }

                boolean hasUnCharge = SharedPrefsHelper.getInstance(context).getPrefs().getBoolean("evcharge_operate_uncharge", false);
                // Example: on the second counted resume comeMainCount is 2, so with the auto-login
                // flag on and no dialog today, the operate dialog shows and today's time is saved;
                // a third resume the same day falls through to the ad branch.
                if (comeMainCount >= 2 && !hasUnCharge && UserInfoManager.getInstance().getAutoLogin() && !UserInfoManager.getInstance().isMessageEnabled()) {
                    Log.d(logTag, "bShow come in");
                    UserInfoManager.getInstance().setMessageEnabled(true);
                    SharedPrefsHelper.getInstance(context).putBoolean("evcharge_operate_uncharge", true);
                    SharedPrefsHelper.getInstance(context).putLong("evcharge_operate_uncharge_time", System.currentTimeMillis());
                    OperateDialog mOperateDialog = new OperateDialog(context);
                    Log.d(logTag, "bShow mOperateDialog");
                    mOperateDialog.show(getFragmentManager(), "operate");
                } else {
                    // The interstitial needs isInteractionDue and the inherited enabled flag;
                    // enabled is cleared and the time is saved under KEY_PAGE_AD_TIME, so the ad
                    // does not load again until the base class decides it is due.
                    if (isInteractionDue() && enabled && !UserInfoManager.getInstance().isMessageEnabled() && UserInfoManager.getInstance().isSessionValid()) {
                        UserInfoManager.getInstance().setMessageEnabled(true);
                        enabled = false;
                        loadInteractionAd();
                        SharedPrefsHelper.getInstance(context).putLong(SharedPrefsHelper.KEY_PAGE_AD_TIME, System.currentTimeMillis());
                    }
                }
            }
        }
        // Realigns the displayed operator with the saved wallet code; an empty code returns early,
        // which skips the realignment below.
        chooseWalletCode = SharedPrefsHelper.getInstance(getContext()).getPrefs().getString("evcharge_user_choose_wallt_code", "");
        if (chooseWalletCode.equals("")) {
            return;
        }
        // Runs only when an operator is shown and its code differs; a match in the cached list
        // switches to it and loads that operator's notice, while no match refetches the list,
        // leaving selection to the operator callback.
        if (currentOperator != null && !currentOperator.getOperation_code().equals(chooseWalletCode)) {
            boolean isFind = false;
            for (ResultOperatorListBean bean : operatorList) {
                if (bean.getOperation_code().equals(chooseWalletCode)) {
                    currentOperator = bean;
                    isFind = true;
                    updateOperatorView();
                    chargeInfoPoller.loadNotice(currentOperator.getOperation_code());
                    break;
                }
            }
            if (!isFind) {
                operatorLoader.fetchOperatorList();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "lifecycle\ufffd\ufffdonStop");
    }


    /**
     * Undoes what registration put into shared singletons: the message listener, this fragment's
     * pending repository callback and the single-callback slot, so those holders stop calling back
     * into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "lifecycle\ufffd\ufffdonDestroy");
        if (messageListener != null) {
            MessageCache.getInstance().removeListener(messageListener);
        }
        ChargeDataRepository repository = ChargeDataRepository.getInstance(context);
        List<ChargeDataRepository.RepositoryCallback> callbacks = repository.pendingCallbacks;
        if (callbacks != null) {
            callbacks.remove(chargeRecordListener);
        }
        ChargeDataRepository.getInstance(context).singleCallback = null;
    }


    /**
     * 用户点击标题后处理，如果多个直接跳转到列表页面，如果只有一个直接跳转到该充电单详情页面
     */
    private void onChargeTitleClick(View view) {
        // With one record, a tap needs both a non-zero chargeId and at least one current info;
        // with none, the tap does nothing.
        if (ChargeStateManager.getInstance().getCurrentChargeInfos().size() > 1) {
            openChargeStateList();
        }else{
            if (chargeId != 0L && ChargeStateManager.getInstance().getCurrentChargeInfos().size() > 0) {
                openChargeState();
            }
        }
    }

    /**
     * Unlike the title tap, this checks only chargeId before opening the single-charge screen.
     */
    private void onChargingLayoutClick(View view) {
        if (ChargeStateManager.getInstance().getCurrentChargeInfos().size() > 1) {
            openChargeStateList();
        }else{
            if (chargeId != 0L) {
                openChargeState();
            }
        }
    }

    private void onErrorCancelClick(View view) {
        errorDialog.dismiss();
    }

    private void onErrorLookClick(View view) {
        // If a launch is already in progress openChargeState returns at once, but the dialog is
        // still dismissed.
        openChargeState();
        errorDialog.dismiss();
    }

    /**
     * Built on first use and reused; it cannot be closed by tapping outside, so the user must pick
     * cancel or look. refreshChargeState calls it at most once per charge, guarded by
     * offlineShowed.
     */
    public final void showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = new MySampleDialog(context);
            TextView tv = new TextView(context);
            tv.setText(context.getString(R.string.evcharge_charging_notify_error));
            tv.setTextColor(context.getResources().getColor(R.color.evcharge_black_text));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.addCustomView(tv);
            errorDialog.setHeight(135);
            errorDialog.setItemMargin(10);
            errorDialog.setCancelButton(R.string.evcharge_dialog_cancel, this::onErrorCancelClick);
            errorDialog.setOkButton(R.string.evcharge_charging_look, this::onErrorLookClick);
        }
        errorDialog.show(getFragmentManager(), "errorCharge");
    }

    /**
     * Checks isLaunching before the network, so a second tap while a screen is opening shows no
     * toast. It passes chargeId with charge_external set, turns off the transition animation, then
     * sets isLaunching until the next onResume.
     */
    public final void openChargeState() {
        if (isLaunching) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, context.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("charge_external", true);
        intent.putExtra("charge_id", chargeId);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
        isLaunching = true;
    }

    /**
     * Same guards, extras and isLaunching handling as openChargeState, but opens the list screen
     * for several simultaneous charges.
     */
    public final void openChargeStateList() {
        if (isLaunching) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, context.getResources().getString(R.string.evcharge_net_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ChargeStateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("charge_external", true);
        intent.putExtra("charge_id", chargeId);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
        isLaunching = true;
    }

    private void onScanGoClick(View view) {
        // A result other than 0 (PERMISSION_GRANTED) sends a camera request whose callback opens
        // the scanner; the dialog is dismissed on both paths.
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
            EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback());
        } else {
            startScan();
        }
        scanDialog.dismiss();
    }

    private void onScanCancelClick(View view) {
        scanDialog.dismiss();
    }

    /**
     * Built on first use and reused; the margins are raw pixel values passed straight to
     * setMargins. onRechargeClick shows it when no operator is set and the user has no coupon.
     */
    public final void showScanningDialog() {
        if (scanDialog == null) {
            scanDialog = new MySampleDialog(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(44, 75, 44, 0);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setText(R.string.evcharge_no_wallet_toast);
            textView.setTextColor(context.getResources().getColor(R.color.evcharge_black_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            textView.setGravity(Gravity.CENTER);
            scanDialog.addCustomView(textView);
            scanDialog.setCancelButton(R.string.evcharge_dialog_cancel, this::onScanCancelClick);
            scanDialog.setOkButton(R.string.evcharge_go_scanner_toast, this::onScanGoClick);
        }
        scanDialog.show(getFragmentManager(), "scanning_dia");
    }

    /**
     * Logged-out taps go to login. State 1 with a non-zero latest id counts as charging: e.g. id
     * 57 in state 1 stores 57 in chargeId and returns without scanning, while the same id in state
     * 2 lets the scan go ahead after the camera permission check.
     */
    private void onScanClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        long latestChargeId = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
        int state = ChargeStateManager.getInstance().getCurrentState();
        Boolean charging;
        if (latestChargeId != 0L && 1 == state) {
            chargeId = latestChargeId;
            charging = true;
        } else {
            charging = false;
        }
        if (charging) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
            EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback());
        } else {
            startScan();
        }
    }

    /**
     * Checks the network before login, unlike most handlers here, so an offline logged-out user
     * gets the toast instead of the login screen.
     */
    private void onRechargeRecordClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void onWelfareClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
        } else if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            // Hands off to the module navigator; no intent is built here.
            ModuleNavigation.getInstance().openModule(4);
        }
    }

    private void onDiscountClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reports the click with this entry's own code and the launch type before opening the draw
        // screen.
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 9);
        Intent intent = new Intent();
        intent.setClass(context, LuckDrawActivity.class);
        startActivity(intent);
    }

    /**
     * Order of checks: login, network, then the fast-click guard, so only taps that would act are
     * rate-limited.
     */
    private void onRechargeClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // Taken whenever currentOperator is non-null, since the wallet-list test only appears
        // ANDed with that same check. With no operator, a user without a coupon gets the scanning
        // dialog and one with a coupon gets no response.
        if (UserInfoManager.getInstance().getWalletList() != null && UserInfoManager.getInstance().getWalletList().size() >= 1
                && currentOperator != null || currentOperator != null) {
            if (operatorList != null) {
                // The confirmation appears only when the user has not opted out and more than one
                // operator exists; otherwise, e.g. with a single operator, top-up opens directly.
                if (!SharedPrefsHelper.getInstance(context).getPrefs().getBoolean("evcharge_wallet_choose_state", false)
                        && operatorList.size() > 1) {
                    // Falls back to "JA" when no wallet short name was saved; a saved non-empty
                    // name replaces it in both format slots.
                    String walletShort = "JA";
                    if (walletDialog == null) {
                        walletDialog = new MySampleDialog(context);
                        walletDialog.setHeight(300);
                        walletDialog.setCustomLayoutRes(R.layout.evcharge_choose_wallet_really_ok_layout);
                        TextView textView = new TextView(context);
                        if (!"".equals(SharedPrefsHelper.getInstance(context).getPrefs()
                                .getString("evcharge_user_choose_wallt_short", ""))) {
                            walletShort = SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_short", "");
                        }
                        walletDialog.setHighlightText(String.format(context.getString(R.string.evcharge_really_use_wallet),
                                String.format(context.getString(R.string.evcharge_really_use_small_title), walletShort)),
                                String.format(context.getString(R.string.evcharge_really_use_small_title), walletShort));
                        textView.setTextColor(context.getResources().getColor(R.color.evcharge_black_text));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                        walletDialog.setCancelButton(R.string.evcharge_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                walletDialog.dismiss();
                            }
                        });
                        walletDialog.setOkButton(R.string.evcharge_dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the dialog's interactive state at tap time as the opt-out
                                // flag; true makes later taps skip this dialog, because the check
                                // above needs the flag false.
                                if (walletDialog.isInteractive()) {
                                    SharedPrefsHelper.getInstance(context).putBoolean("evcharge_wallet_choose_state", true);
                                } else {
                                    SharedPrefsHelper.getInstance(context).putBoolean("evcharge_wallet_choose_state", false);
                                }
                                walletDialog.dismiss();
                                openTopUp();
                            }
                        });
                    } else {
                        if (!"".equals(SharedPrefsHelper.getInstance(context).getPrefs()
                                .getString("evcharge_user_choose_wallt_short", ""))) {
                            walletShort = SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_short", "");
                        }
                        walletDialog.setHighlightText(String.format(context.getString(R.string.evcharge_really_use_wallet),
                                String.format(context.getString(R.string.evcharge_really_use_small_title), walletShort)),
                                String.format(context.getString(R.string.evcharge_really_use_small_title), walletShort));
                    }
                    // Reset to true before every show, so the flag saved on OK starts from true
                    // unless the dialog changes it.
                    walletDialog.setInteractive(true);
                    walletDialog.show(getActivity().getSupportFragmentManager(), "charging");
                } else {
                    openTopUp();
                }
            }
        } else if (!UserInfoManager.getInstance().isHasCoupon()) {
            showScanningDialog();
            return;
        }
    }

    private void onHelpCenterClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        startActivity(new Intent(context, HelpCenterActivity.class));
    }

    private void onCommonlyDeviceClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        // When already granted, the state preference is written before opening; the callback path
        // opens the page without writing it.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            EvchargeUtils.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    this::onLocationPermissionResult);
        } else {
            SharedPrefsHelper.getInstance(context).putBoolean("evcharge_location_permission_state", true);
            openCommonlyUsed();
        }
    }

    /**
     * Each web entry follows one pattern: login gate, click report with the entry's own code, then
     * the shared webview with a title, a URL from Constants that onCreateView may have replaced
     * with a cached value, and a close button.
     */
    private void onJingdongClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 6);
        Intent intent = new Intent(getContext(), CommonWebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.evcharge_main_jingdong));
        intent.putExtra("targetUrl", Constants.JD_URL);
        intent.putExtra("isShowClose", true);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void onTaobaoClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 5);
        Intent intent = new Intent(getContext(), CommonWebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.evcharge_main_taobao));
        intent.putExtra("targetUrl", Constants.TAOBAO_URL);
        intent.putExtra("isShowClose", true);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void onMeituanClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 7);
        Intent intent = new Intent(getContext(), CommonWebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.evcharge_main_meituan));
        intent.putExtra("targetUrl", Constants.MEITUAN_URL);
        intent.putExtra("isShowClose", true);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void onElemeClick(View view) {
        if (!isLoggedIn()) {
            openLogin();
            return;
        }
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 8);
        Intent intent = new Intent(getContext(), CommonWebviewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.evcharge_main_elm));
        intent.putExtra("targetUrl", Constants.JD_SHORT_URL);
        intent.putExtra("isShowClose", true);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    //打开登录页面
    public final void openLogin() {
        // Shares isLaunching with the charge screens, so a login launch also blocks them until
        // onResume; it starts the activity through context with NEW_TASK rather than the fragment.
        if (isLaunching) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        isLaunching = true;
    }
    //打开使用帮助页面
    private void onUseGuideClick(View view) {
        // Same isLaunching guard as the other launch methods; reached from the default banner
        // image.
        if (!isLaunching) {
            Intent intent = new Intent();
            intent.setClass(context, UseGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
            isLaunching = true;
        }
    }
    /**
     * Receives the location request result; on grant it opens the page without writing the
     * location permission preference.
     */
    private void onLocationPermissionResult(Boolean hasPermission) {
        //有权限则打开常用设备页面，否则提示用户授予权限
        if (hasPermission) {
            openCommonlyUsed();
        } else {
            Toast.makeText(context, R.string.evcharge_permission_location_fail_remind, Toast.LENGTH_SHORT).show();
        }
    }

    //打开常用设备页面
    public final void openCommonlyUsed() {
        Intent intent = new Intent(context, CommonlyUsedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //打开充值界面
    public final void openTopUp() {
        // Sets the global recharge source to PAGE_USER before launching, so the top-up screen sees
        // where it was opened from; operator extras are added only when an operator is known.
        Constants.defaultRechargeFrom = Constants.RechargeFrom.PAGE_USER;
        Intent intent = new Intent(context, TopUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (currentOperator != null) {
            intent.putExtra(Constants.OPERATOR_NAME_SHORT_KEY, currentOperator.getOperation_short());
            intent.putExtra(Constants.OPERATOR_NAME_CODE_KEY, currentOperator.getOperation_code());
        }
        startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //打开扫码界面
    public final void startScan() {
        // Has no isLaunching guard, so the camera callback and dialog can call it directly;
        // without a network it shows a toast and reports nothing.
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(context, context.getString(R.string.evcharge_search_network_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        // 上报点击事件
        BReportClient.BReportHolder.INSTANCE.reportClick(context, ActivityLifecycleTracker.getInstance().getLaunchType(), 1);
        // 跳转扫码页面
        Intent intent = new Intent();
        intent.setClass(context, CaptureNewActivity.class);
        startActivity(intent);
    }

    //注册消息监听器
    public final void registerMessageListener() {
        // Registers at most once per fragment: a non-null listener means it is already in
        // MessageCache, and onDestroy removes it.
        if (messageListener == null) {
            messageListener = this::onChargeStateChanged;
            MessageCache.getInstance().listeners.add(messageListener);
        }

    }

    /**
     * Reloads the tracked charge: a zero latest id requests the status from the server and draws
     * the no-charge state. Otherwise it asks the repository for the cached record, passing
     * chargeRecordListener. A non-null record is stored and drawn, and the message listener is
     * added while state is 1; a null result leaves the screen unchanged here.
     */
    public final void refreshChargeInfo() {
        chargeId = ChargeStateManager.getInstance().getLatestChargeInfo().chargeId;
        Log.d(logTag, "refreshChargeInfo cid:" + chargeId);
        // 没有缓存的充电单
        if (0 == chargeId) {
            Log.d(logTag, "no cached data is found.");
            walletLoader.requestChargeStatus(context);
            refreshChargeState();
            return;
        }

        ChargeRecordInfoBean chargeInfo = ChargeDataRepository.getInstance(context).getCurrentChargeRecord(chargeRecordListener, chargeId);
        if (chargeInfo != null) {
            if (1 == ChargeStateManager.getInstance().getCurrentState()) {
                registerMessageListener();
            }
            chargeRecord = chargeInfo;
            refreshChargeState();
        }

    }

    /**
     * Draws the title area from the latest charge info and the cached chargeRecord. With a
     * non-zero charge id, the record must match it, e.g. latest id 57 with a cached record for 42
     * returns early and leaves layouts unchanged. A zero id shows the no-charge art. Only a
     * completed pass removes the charging notification.
     */
    public final void refreshChargeState() {
        Log.d(logTag,"Enter = refreshChargeState");
        ChargeStateManager.ChargeInfo chargeInfo = ChargeStateManager.getInstance().getLatestChargeInfo();

        LinearLayout chargeLayout = (LinearLayout) rootView.findViewById(R.id.evcharge_main_charge_power_ll);

        chargingLayout.setOnClickListener(this::onChargingLayoutClick);

        // 充电中状态
        TextView title = (TextView) rootView.findViewById(R.id.evchage_main_left_text);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.evchage_main_left_icon);

        // 运营商名字
        TextView ring = (TextView) rootView.findViewById(R.id.evcharge_main_operator_name);
        // 设备编号
        TextView orderNo = (TextView) rootView.findViewById(R.id.evcharge_main_charge_num);
        // 充电口
        TextView charge_socket = (TextView) rootView.findViewById(R.id.evcharge_main_charge_socket);
        // 充电功率
        TextView power = (TextView) rootView.findViewById(R.id.evcharge_main_charge_power);
        // 充电温度
        TextView temper = (TextView) rootView.findViewById(R.id.evcharge_main_charge_temper);
        // 充电状态
        TextView amount = (TextView) rootView.findViewById(R.id.evcharge_main_charge_left_state);

        View amountView = rootView.findViewById(R.id.evchage_main_left_amountview);
        View chargeView = rootView.findViewById(R.id.evchage_main_left_chargeview);

        // Zero or one current charge shows the single-charge detail view; two or more show only a
        // count, e.g. 3 current infos format that string with 3.
        if (ChargeStateManager.getInstance().getCurrentChargeInfos().size() < 2) {
            chargeView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.GONE);
        } else {
            chargeView.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);
            amount.setText(context.getString(R.string.evcharge_main_left_state, ChargeStateManager.getInstance().getCurrentChargeInfos().size()));
        }

        // The title listener is bound before the early return below, so title taps work even when
        // the record does not match yet.
        rootView.findViewById(R.id.evcharge_main_title_ll).setOnClickListener(this::onChargeTitleClick);

        Log.d(logTag, "chargeId = " + chargeInfo.chargeId + " mChargeInfo = " + chargeRecord);
        if (chargeInfo.chargeId != 0) {
            if (chargeRecord == null || chargeInfo.chargeId != chargeRecord.getCharge_record_id()) {
                return;
            }
            noChargeLayout.setVisibility(View.GONE);
            chargingLayout.setVisibility(View.VISIBLE);

            orderNo.setText(chargeRecord.getDevice_uniq_no());

            String socketStr = context.getString(R.string.evcharge_charge_socket_main, chargeRecord.getPort());
            if (chargeRecord.getEquipment_type() == 2) {
                socketStr = context.getString(R.string.evcharge_charge_socket_main, chargeRecord.getPort());
            }
            charge_socket.setText(socketStr);

            ring.setText(chargeRecord.getOperation_short());

            String reason = chargeRecord.getReason_tip();
            if (!TextUtils.isEmpty(reason) && reason.contains(context.getString(R.string.evcharge_charge_reason_tip))) {
                // 未展示过才弹出提示
                if (TextUtils.isEmpty(chargeInfo.offlineShowed) || "null".equalsIgnoreCase(chargeInfo.offlineShowed)) {
                    chargeInfo.offlineShowed = "1";
                    ChargeStateManager.getInstance().setCurrentChargeInfo(chargeInfo);
                    showErrorDialog();
                }
            }
            // State 1 draws live charging with warning colours, 2 a finished charge, 3 an abnormal
            // end; any other value only logs and keeps the layout set above.
            switch (chargeInfo.state) {
                // 充电中
                case 1:
                    title.setText(context.getString(R.string.evcharge_charge_on));
                    imageView.setImageResource(R.drawable.evcharge_icon_main_charge);
                    temper.setVisibility(View.VISIBLE);
                    chargeLayout.setVisibility(View.VISIBLE);
                    // A power or temperature warning value of 0 shows the normal white badge; any
                    // other value shows the error text, colour and background.
                    if (chargeRecord.getPower_warn() == 0) {
                        power.setText(context.getString(R.string.evcharge_charge_power, chargeRecord.getPower()));
                        power.setTextColor(context.getResources().getColor(R.color.base_colorWhite));
                        power.setBackgroundResource(R.drawable.evcharge_main_charging_background);
                    } else {
                        power.setText(context.getString(R.string.evcharge_charge_power_error));
                        power.setTextColor(context.getResources().getColor(R.color.evcharge_main_error_color));
                        power.setBackgroundResource(R.drawable.evcharge_main_charge_error_bg);
                    }

                    if (chargeRecord.getTemperature_warn() == 0) {
                        temper.setText(context.getString(R.string.evcharge_charge_temper_ok));
                        temper.setTextColor(context.getResources().getColor(R.color.base_colorWhite));
                        temper.setBackgroundResource(R.drawable.evcharge_main_charging_background);
                    } else {
                        temper.setText(context.getString(R.string.evcharge_charge_temper_error));
                        temper.setTextColor(context.getResources().getColor(R.color.evcharge_main_error_color));
                        temper.setBackgroundResource(R.drawable.evcharge_main_charge_error_bg);
                    }

                    titleImage.setVisibility(View.GONE);
                    chargingAnimation.setVisibility(View.VISIBLE);
                    // Configures and starts the looping animation only when it is not already
                    // running, so repeated refreshes during a charge do not restart it.
                    if (!chargingAnimation.isAnimating()) {
                        chargingAnimation.setImageAssetsFolder("images/");
                        chargingAnimation.setAnimation("evcharge_charging_new.json");
                        chargingAnimation.loop(true);
                        chargingAnimation.playAnimation();
                    }

                    break;
                case 2:
                    // Equipment type 1 gets the success title; type 2 chooses by seat status 1 or
                    // 2; other values leave the title as before.
                    if (chargeRecord.getEquipment_type() == 1) {
                        //表示普通充电桩
                        title.setText(context.getString(R.string.evcharge_charge_success));
                    } else if (chargeRecord.getEquipment_type() == 2) {
                        //表示地锁
                        if (chargeRecord.getSeat_status() == 1) {
                            //停车
                            title.setText(context.getString(R.string.evcharge_recharge_state_stay));
                        } else if (chargeRecord.getSeat_status() == 2) {
                            //车走
                            title.setText(context.getString(R.string.evcharge_charge_success));
                        }

                    }


                    imageView.setImageResource(R.drawable.evcharge_icon_main_finish);
                    chargeLayout.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setBackgroundResource(R.drawable.evcharge_main_finish_car);
                    chargingAnimation.setVisibility(View.GONE);
                    break;
                case 3:
                    title.setText(context.getString(R.string.evcharge_charge_error));
                    chargeLayout.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.evcharge_icon_main_abnormal);
                    temper.setVisibility(View.VISIBLE);
                    //充电桩异常
                    if (!TextUtils.isEmpty(chargeRecord.getReason())) {
                        if (chargeRecord.getEquipment_type() == 1) {
                            //表示普通充电桩
                            title.setText(context.getString(R.string.evcharge_recharge_charge_type3));
                        } else if (chargeRecord.getEquipment_type() == 2) {
                            //表示地锁
                            if (chargeRecord.getSeat_status() == 1) {
                                //停车
                                title.setText(context.getString(R.string.evcharge_recharge_state_stay));
                            } else if (chargeRecord.getSeat_status() == 2) {
                                //车走
                                title.setText(context.getString(R.string.evcharge_recharge_charge_type3));
                            }
                        }

                        power.setText(context.getString(R.string.evcharge_order_device_end_type) + ": " + chargeRecord.getReason());
                        power.setTextColor(context.getResources().getColor(R.color.evcharge_main_exception_color));
                        power.setBackgroundResource(R.drawable.evcharge_main_charging_background);
                        temper.setVisibility(View.GONE);
                    }

                    titleImage.setVisibility(View.VISIBLE);
                    titleImage.setBackgroundResource(R.drawable.evcharge_main_finish_car);
                    chargingAnimation.setVisibility(View.GONE);
                    chargingAnimation.cancelAnimation();
                    break;
                default:
                    Log.w(logTag, "error state :" + chargeInfo.state);
                    break;
            }
            // Checked after the switch, so an unpaid third-party payment overrides the title and
            // icon for any state.
            if (chargeRecord.getPay_status_by_3rd() == 1) {
                title.setText(context.getString(R.string.evcharge_charge_unpay));
                imageView.setImageResource(R.drawable.evcharge_icon_main_unpay);
            }
        } else {
            noChargeLayout.setVisibility(View.VISIBLE);
            chargingLayout.setVisibility(View.GONE);
            titleImage.setVisibility(View.VISIBLE);
            titleImage.setBackgroundResource(R.drawable.evcharge_main_nocharge_car_new);
            chargingAnimation.setVisibility(View.GONE);
        }
        // Runs for both the charging and the no-charge branches, but not after the early return
        // for a mismatched record.
        ChargingNotifyHelper.removeChargingNotify();
    }

    private void onChargeStateChanged(long chargeId, int state) {
        // Only acts once ChargeStateManager reports no active charge, then redraws through
        // refreshChargeInfo.
        if (!ChargeStateManager.getInstance().hasActiveCharge()) {
            refreshChargeInfo();
            return;
        }
    }
}
