package com.syvotia.welfare;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.DensityUtils;
import com.syvotia.http.utils.NetworkUtil;
import com.syvotia.runtime.RuntimePermUtils;
import com.syvotia.task.account.RootAccountBean;
import com.syvotia.task.common.TaskManager;
import com.syvotia.task.login.services.ILoginServiceImpl;
import com.syvotia.task.model.dao.ProfileInfoDao;
import com.syvotia.task.model.entity.ProfileInfo;
import com.syvotia.task.util.AppExecutors;
import com.syvotia.evcharge.utils.ViewUtil;
import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.analytics.Action;
import com.syvotia.welfare.analytics.Attribute;
import com.syvotia.welfare.bean.TaskCards;
import com.syvotia.welfare.bean.TaskRootBean;
import com.syvotia.welfare.common.WelfareManager;
import com.syvotia.welfare.listener.OnSignListener;
import com.syvotia.welfare.listener.OnTaskListener;
import com.syvotia.welfare.sign.SignActivity;
import com.syvotia.welfare.sign.SignPannel;
import com.syvotia.welfare.sign.SignRemindActivity;
import com.syvotia.welfare.sign.UserSignView;
import com.syvotia.welfare.sign.bean.SignResult;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.sign.bean.SignTasks;
import com.syvotia.welfare.view.HoverBoxView;
import com.syvotia.welfare.view.NestViewPager;
import com.syvotia.welfare.welfaretask.TaskFragment;
import com.syvotia.welfare.withdraw.DayWithDrawFragment;
import com.syvotia.welfare.withdraw.WithDrawActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/welfare/welfare")
@Keep
public class WelfareMainFragment extends BaseFragment implements View.OnClickListener, InteractionAdManager.CoinUpdateListener, InteractionAdManager.SignUpdateListener, InteractionAdManager.InterAdCallback {
    public LocalBroadcastManager mLocalBroadcastManager;
    public AccountChangedReceiver mAccountChangedReceive;
    public static final String TAG = "WelfareMainFragment";
    public static final int START_SIGNACTIVITY = 0x65;
    public static final int UPDATE_SIGN_EVENT = 0x66;
    /**
     * Request code for SignRemindActivity. onActivityResult re-reads the switch for it whatever
     * the result code is.
     */
    public static final int REST_CODE = 201;
    public boolean isGetResult = false;
    public View mRootView;
    public ImageView mImgHeadView;
    public LoadingDialogFragment mLoadingFragment;
    public LoginProxy.ILoginStateChangedListener mLoginStateListener;
    /**
     * Written from selection callbacks and read from other threads, hence volatile.
     */
    public volatile boolean mUserSelected = false;
    public volatile boolean mUserVisibleHint = false;
    public Context mContext;
    public WelfarePagerAdapter myPagerAdapter;
    public TaskBasicPresenter mPresenter;
    public NestViewPager mViewPager;
    public TabLayout mTabPageIndicator;
    public View mNestedScrollView;
    public int mNestedViewTop;
    public View mTopLayout;
    public int mStatusBarHeight;
    public TextView nickNameText;
    public TextView idText;
    public ImageView settingView;
    public TextView continueSignView;
    public View mWithdrawView;
    public SignPannel mSignPannel;
    public TextView nextdayCoinNumber;
    public ImageView signSwitchView;
    public TextView mSignBtnNoLogin;
    public View mNoSignLayout;
    public View mDayWithDrawView;
    public View mVideoMaskView;
    public View mUserInfo;
    public View mUserInfoRoot;
    public HoverBoxView hoverBoxView;
    public View noDataView;
    public TextView refreshBtnView;
    public UserSignView mUserSignLayout;
    public View signLayoutView;
    public TextView totalRemainCoinView; //可兑换的余额
    public TextView totalMoneyView;
    public LottieAnimationView mSignNoLoginBtn;
    public ProgressBar mProgressView;
    public SignTasks mTodaySignTask;
    public WelfareNavigator mBannerView;
    /**
     * A Handler with no Looper argument binds to the thread that creates the fragment.
     * START_SIGNACTIVITY expects a data bundle with coin_number, rewardCoinNumber and days, the
     * same keys startSignActivity writes.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SIGNACTIVITY:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Intent intent = new Intent(WelfareMainFragment.this.getContext(), SignActivity.class);
                        intent.putExtra("coin_number", bundle.getInt("coin_number"));
                        intent.putExtra("rewardCoinNumber", bundle.getInt("rewardCoinNumber"));
                        intent.putExtra("days", bundle.getInt("days"));
                        WelfareMainFragment.this.getContext().startActivity(intent);
                    }
                    break;
                case UPDATE_SIGN_EVENT:
                    // Adds the reminder event to the calendar. It is sent only after the reminder
                    // switch has been stored as on.
                    CalendarHelper.addCalendarEvent(getContext(), CalendarHelper.buildRemindDescription(getContext()), "");
                    break;
            }
        }
    };

    @Override
    public void onSelectedChanged(boolean isSelected) {
        super.onSelectedChanged(isSelected);
        WelfareLog.logDebugWithTag(TAG, "onSelectedChanged = " + isSelected);
        mUserSelected = isSelected;
        // onSelectedChanged can arrive before onViewCreated, so the presenter is created lazily
        // here as well.
        initPresenter();
        // Auto-sign runs each time the page is selected until setAutoSignFlag(true) is stored on a
        // successful sign result. A failed sign leaves the flag unset, so the next selection tries
        // again.
        if (isSelected && !WelfareManager.getAutoSignFlag()) {
            activeDoSign();
        }
        if (isSelected) {
            Action.MONEY_DISPLAY.put(Attribute.SOURCE.with("task")).anchor(AppContextHolder.getInstance().getAppContext());
            if (mBannerView != null && isSelected && getContext() != null) {
                mBannerView.onContextReady(getContext());
            }
        }
    }

    private void activeDoSign() {
        WelfareLog.logDebugWithTag(TAG, "do activeSign");
        if (mPresenter != null) {
            mPresenter.activeSign(new OnSignListener() {
                @Override
                public void onLoadSign(boolean success, SignRootBean bean) {
                    if (bean != null) {
                        WelfareLog.logDebugWithTag(TAG, "activeDoSign onLoadSign = " + bean.toString());
                        // As in loadSignData, the result is dropped when the fragment is
                        // detached and getActivity() is null.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first task with isSignDay == 1 updates the UI and opens
                                // SignActivity. If no task matches, nothing is shown.
                                for (SignTasks task : bean.getSignTasks()) {
                                    if (task.getIsSignDay() == 1) {
                                        updateUserSignUi(bean);
                                        startSignActivity(bean, task);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSignResult(boolean success, SignResult result) {
                    if (success) {
                        // The flag is set before the calendar update and analytics, so a second
                        // selection during that work does not sign again.
                        WelfareManager.setAutoSignFlag(true);
                        Action.QIANDAO_DIALOG.put(Attribute.SOURCE.with("task"))
                                .anchor(getContext());

                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                CalendarHelper.updateCurrentDayCalendar(AppContextHolder.getInstance().getAppContext(), CalendarHelper.buildRemindDescription(AppContextHolder.getInstance().getAppContext()));
                            }
                        };
                        // The calendar write runs on the disk IO executor, not on the main thread.
                        // It uses the application context so it does not depend on this fragment
                        // staying attached.
                        AppExecutors.diskIO().execute(run);
                    }

                    // Both original ads are preloaded whether or not signing succeeded.
                    BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskBoxOriginalAd());
                    BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskOriginalAd());
                }
            });
        }
    }

    @Override
    public void fitSystemWindowTop(View rootView, int paddingTop) {
        super.fitSystemWindowTop(rootView, paddingTop);
        WelfareLog.logDebugWithTag(TAG, "paddingTop = " + paddingTop);
        // Stored so that onViewCreated can apply it when this arrives before mTopLayout exists.
        // The padding below is applied only once the view is bound.
        this.mStatusBarHeight = paddingTop;
        if (mTopLayout != null) {
            mTopLayout.setPadding(0, paddingTop, 0, 0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登录监听
        mLoginStateListener = new LoginProxy.ILoginStateChangedListener() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                WelfareLog.logDebugWithTag(TAG, "onCreate, onLoginStateChanged");
                if (isLogin) {
                    hideLoading();
                    initData();
                }
            }
        };
        LoginProxy.registerLoginStateChangedListener(mLoginStateListener);
        // The loading dialog is shown only while no account is logged in and a login is already in
        // progress. It is hidden by the login listener above or by the 6000 ms timer in
        // showLoading.
        if (!LoginProxy.hasLogin(getContext())) {
            if (ILoginServiceImpl.isLogging()) {
                showLoading(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated root is cached in a field and returned again whenever the fragment's view
        // is recreated. That is why onViewCreated checks the tag instead of assuming a fresh view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.welfare_fragment_welfare, container, false);
        }
        // mContext is the application context, not the hosting activity.
        mContext = AppContextHolder.getInstance().getAppContext();

        // A negative top margin pulls the scroll view up over the top area. It is -128dp by
        // default and -170dp when the account id is hidden. It is applied only in the hidden-id
        // branch of onViewCreated.
        mNestedViewTop = DensityUtils.dp2px(mContext, -128);
        if (WelfareManager.needHideAccountId()) {
            mNestedViewTop = DensityUtils.dp2px(mContext, -170);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept across onCreateView calls (see above), so its tag marks it as
        // already set up. Only the first onViewCreated for a given root binds views and sets
        // listeners; later calls with the same root skip that.
        if (mRootView.getTag() == null) {
            initPresenter();
            mRootView.setTag(TAG);
            mNestedScrollView = view.findViewById(R.id.scrollview);
            mTopLayout = view.findViewById(R.id.top_layout);
            // Reapplies any status bar height that fitSystemWindowTop stored before the view was
            // bound. Before that it is 0.
            mTopLayout.setPadding(0, mStatusBarHeight, 0, 0);
            mUserInfoRoot = view.findViewById(R.id.meinfo_userinfo_layout);
            if (WelfareManager.needHideAccountId()) {
                mUserInfoRoot.setVisibility(View.GONE);
                // The cast requires the scroll view's parent to be a LinearLayout; any other
                // parent throws ClassCastException.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mNestedScrollView.getLayoutParams();
                layoutParams.topMargin = mNestedViewTop;
                mNestedScrollView.setLayoutParams(layoutParams);
            }
            mUserInfo = view.findViewById(R.id.meinfo_user_name_layout);
            mImgHeadView = view.findViewById(R.id.meinfo_image_head);
            nickNameText = mUserInfo.findViewById(R.id.meinfo_user_name);
            idText = mUserInfo.findViewById(R.id.meinfo_user_id);
            settingView = view.findViewById(R.id.setting_view);
            settingView.setOnClickListener(this);
            mWithdrawView = view.findViewById(R.id.welfare_profile_diamond_layout);
            mNoSignLayout = view.findViewById(R.id.welfare_no_sign_layout);
            mSignNoLoginBtn = view.findViewById(R.id.welfare_no_sign_btn);
            totalRemainCoinView = view.findViewById(R.id.welfare_diamond_total_num);
            totalMoneyView = view.findViewById(R.id.welfare_total_money);
            mSignPannel = (SignPannel) view.findViewById(R.id.fragment_sign_layout);
            mSignBtnNoLogin = view.findViewById(R.id.welfare_sign_btn_nologin);
            continueSignView = view.findViewById(R.id.welfare_diamond_continue_todays);
            nextdayCoinNumber = view.findViewById(R.id.welfare_next_coin_number);
            nextdayCoinNumber.setText(String.format(getString(R.string.welfare_diamond_today_str), DisplayUtils.getRewardUnit(AppContextHolder.getInstance().getAppContext())));
            signSwitchView = view.findViewById(R.id.welfare_sign_switch);
            mVideoMaskView = view.findViewById(R.id.mask_layout);
            mVideoMaskView.setVisibility(View.GONE);
            hoverBoxView = view.findViewById(R.id.read_box_view);
            noDataView = view.findViewById(R.id.welfare_no_data_view);
            refreshBtnView = view.findViewById(R.id.welfare_refresh_btn);
            signLayoutView = view.findViewById(R.id.welfare_sign_layout);
            mProgressView = view.findViewById(R.id.welfare_loading);
            mBannerView = view.findViewById(R.id.welfare_scroll_view);
            mDayWithDrawView = view.findViewById(R.id.day_withdraw_view);

            // External mode hides settings, avatar and nickname. The remaining id text is pushed
            // to the parent's end edge, with no right margin on its container.
            if (WelfareManager.isExternal()) {
                settingView.setVisibility(View.GONE);
                mImgHeadView.setVisibility(View.GONE);
                nickNameText.setVisibility(View.GONE);

                // Both casts require RelativeLayout parents for the user-name layout and the id
                // text.
                RelativeLayout.LayoutParams userInfoParams = (RelativeLayout.LayoutParams) mUserInfo.getLayoutParams();
                userInfoParams.rightMargin = 0;
                RelativeLayout.LayoutParams accountIdParams = (RelativeLayout.LayoutParams) idText.getLayoutParams();
                accountIdParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                settingView.setVisibility(View.VISIBLE);
                if (WelfareManager.needHideAccountId()) {
                    settingView.setVisibility(View.GONE);
                } else {
                    // The banner gets the fragment only when the account id is shown. Otherwise it
                    // receives only a context, when the page is selected.
                    mBannerView.onContextFragmentReady(getContext(), this);
                }
                mSignNoLoginBtn.setAnimation("welfare_nosign_inner_default.json");
                mImgHeadView.setVisibility(View.VISIBLE);
                nickNameText.setVisibility(View.VISIBLE);
                // The day-withdraw child fragment is added only outside external mode. replace()
                // clears anything already in that container.
                getChildFragmentManager().beginTransaction().replace(R.id.day_withdraw_view, new DayWithDrawFragment()).commit();
            }
            refreshBtnView.setOnClickListener(this);
            mWithdrawView.setOnClickListener(this);
            signSwitchView.setOnClickListener(this);
            mSignBtnNoLogin.setOnClickListener(this);
            mSignNoLoginBtn.setOnClickListener(this);
            mUserSignLayout = view.findViewById(R.id.welfare_sign_user);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
            mAccountChangedReceive = new AccountChangedReceiver();
            mUserInfo.setOnClickListener(this);
            initHead();
            hoverBoxView.bindFragment(getChildFragmentManager(), this);
            hoverBoxView.setEnabled(true);
            initTaskPageView(mRootView);
            updateSignSwitch();
        }
        // These sit outside the tag check, so the receiver, the sign and coin listeners and the
        // interstitial callback are registered on every onViewCreated. onDestroyView removes them
        // again, which keeps the calls paired.
        registerAccountChangedReceiver();
        InteractionAdManager.getInstance(getContext()).addSignUpdateListener(this);
        InteractionAdManager.getInstance(getContext()).addCoinUpdateListener(this);
        InteractionAdManager.getInstance(AppContextHolder.getInstance().getAppContext()).registerInterAdCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so account, sign and task data are refreshed each time the page
        // comes back.
        initData();
        hoverBoxView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registrations made in onViewCreated.
        mLocalBroadcastManager.unregisterReceiver(mAccountChangedReceive);
        InteractionAdManager.getInstance(getContext()).removeSignUpdateListener(this);
        InteractionAdManager.getInstance(getContext()).removeCoinUpdateListener(this);
        InteractionAdManager.getInstance(getContext()).unregisterInterAdCallback(this);
        // Releases shared ad state when the view goes away, not only when the fragment is
        // destroyed.
        WelfareInteractionAds.getInstance().destroy();
        BannerAdManager.getInstance().clearAdCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mLoginStateListener != null) {
            LoginProxy.unregisterLoginStateChangedListener(mLoginStateListener);
        }
    }

    /**
     * The UI switches between the logged-in and logged-out layouts. Account and sign data are
     * fetched only when logged in, while task data is always loaded.
     */
    private void initData() {
        if (TaskManager.isLogin(getActivity())) {
            if (WelfareManager.isExternal()) {
                nickNameText.setVisibility(View.GONE);
                mImgHeadView.setVisibility(View.GONE);
            } else {
                nickNameText.setVisibility(View.VISIBLE);
                mImgHeadView.setVisibility(View.VISIBLE);
            }
            nextdayCoinNumber.setVisibility(View.VISIBLE);
            signSwitchView.setVisibility(View.VISIBLE);
            mSignPannel.setVisibility(View.VISIBLE);
            mSignBtnNoLogin.setVisibility(View.GONE);
            mWithdrawView.setVisibility(View.VISIBLE);
            mNoSignLayout.setVisibility(View.GONE);
            mUserInfo.setVisibility(View.VISIBLE);
            loadAccountData();
            loadSignData();
            updateSignSwitch();
        } else {
            mImgHeadView.setVisibility(View.GONE);
            // Fixed text for the logged-out state. When logged in it is replaced by the sign-days
            // text from loadSignData.
            continueSignView.setText("签到奖励");
            nextdayCoinNumber.setVisibility(View.GONE);
            signSwitchView.setVisibility(View.GONE);
            mSignPannel.setVisibility(View.GONE);
            mSignBtnNoLogin.setVisibility(View.VISIBLE);
            mWithdrawView.setVisibility(View.GONE);
            mNoSignLayout.setVisibility(View.VISIBLE);
            mUserSignLayout.setVisibility(View.GONE);
            mUserInfo.setVisibility(View.GONE);
        }
        loadTaskData();
    }

    private void initTaskPageView(View view) {
        mTabPageIndicator = view.findViewById(R.id.welfare_task_indicator);
        mViewPager = view.findViewById(R.id.welfare_task_viewpager);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        TaskFragment welfarePager = new TaskFragment();
        // The game page comes from a route and is null when nothing answers "/game/task". In that
        // case there is one tab and the indicator is hidden.
        Fragment gamePager = (Fragment) ARouter.getInstance().build("/game/task").navigation();
        fragments.add(welfarePager);
        titles.add(getResources().getString(R.string.welfare_task_day_task));
        if (gamePager != null) {
            fragments.add(gamePager);
            titles.add(getResources().getString(R.string.welfare_task_game_task));
        }
        if (myPagerAdapter == null) {
            // The adapter is created once, and setItems replaces its contents on later calls.
            myPagerAdapter = new WelfarePagerAdapter(getChildFragmentManager());
        }
        if (titles.size() == 1) { //只显示普通签到
            mTabPageIndicator.setVisibility(View.GONE);
        }
        myPagerAdapter.setItems(titles, fragments);
        mViewPager.setAdapter(myPagerAdapter);
        mTabPageIndicator.setupWithViewPager(mViewPager);
        mTabPageIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The game tab is detected by its title: the game title string must end with the
                // selected tab's text.
                if (getResources().getString(R.string.welfare_task_game_task).endsWith(tab.getText().toString())) {
                    Action.WELFARE_GAME_TASK_TAB_CLICK.anchor(getContext().getApplicationContext());
                }
                WelfareLog.logDebugWithTag(TAG, "onTabSelected = " + tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void initHead() {
        ProfileInfo item = ProfileInfoDao.getCurrentLoginProfileInfo(getContext());

        if (item != null) {
            if (!TextUtils.isEmpty(item.getNickName())) {
                nickNameText.setText(item.getNickName());
            }
            // This runs after the nickname is set, so the fixed top title wins whenever the
            // account id is hidden.
            if (WelfareManager.needHideAccountId()) {
                nickNameText.setText(R.string.welfare_main_top_title);
            }
            // External mode shows the username; otherwise the account id is shown.
            if (WelfareManager.isExternal()) {
                idText.setText("ID:" + item.getUsername());
            } else {
                idText.setText("ID:" + item.getAccountId());
            }

            // Falls back to the bundled avatar when no header image is set.
            if (TextUtils.isEmpty(item.getHeaderImg())) {
                Glide.with(getContext())
                        .load(R.drawable.welfare_profile_avatar_female)
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .into(mImgHeadView);
            } else {
                Glide.with(getContext())
                        .load(item.getHeaderImg())
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                        .into(mImgHeadView);
            }
        }
    }

    /**
     * Runs initHead on the UI thread because broadcasts can arrive off it. If the fragment is
     * detached, getActivity() is null, the exception is caught, and the header is simply not
     * refreshed.
     */
    private void getAccountInfo(Context context) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initHead();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Uses the application context when the fragment has no context yet, so a presenter always
     * exists after this call.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            Context context = getContext();
            if (context == null) {
                context = AppContextHolder.getInstance().getAppContext();
            }
            mPresenter = new TaskBasicPresenter(context);
        }
    }

    private void loadSignData() {
        // Requires mPresenter, which onViewCreated and onSelectedChanged create before initData
        // can run.
        mPresenter.querySignTask(new OnSignListener() {

            @Override
            public void onLoadSign(boolean success, SignRootBean bean) {
                // Results may arrive off the main thread, so UI work is posted to the activity. It
                // is dropped if the fragment is detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (bean != null) {
                                    int signDays = bean.getSignDays();
                                    int nextCoinNumber = bean.getNextCoin();
                                    String continueDay = String.format(getString(R.string.welfare_sign_continue_days), signDays);
                                    Spannable spannable = getdayText(continueDay, "" + signDays);
                                    continueSignView.setText(spannable);
                                    String nextDayCoin = String.format(getString(R.string.welfare_sign_next_day_coin), nextCoinNumber + DisplayUtils.getRewardUnit(AppContextHolder.getInstance().getAppContext()));
                                    Spannable spannableCoin = getNextCoinText(nextDayCoin, "" + nextCoinNumber);
                                    nextdayCoinNumber.setText(spannableCoin);
                                    mSignPannel.updateSignData(bean);
                                    // Also records today's sign task for the user sign view.
                                    // notifySignUpdate does not do this.
                                    updateUserSignUi(bean);
                                }
                            } catch (Exception e) {
                                WelfareLog.logInfoWithTag(TAG, "notifySignUpdate error " + e.getLocalizedMessage());
                            }

                        }
                    });
                }

            }

            @Override
            public void onSignResult(boolean success, final SignResult result) {
                if (success) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    int currentCoin = result.getCoinRemain();
                                    totalRemainCoinView.setText(WelfareUtils.formatCount(currentCoin));
                                    result.getCoinToday();
                                    int exchangeRate = result.getExRate();
                                    // Money text is built from the remaining coins and the
                                    // exchange rate from the same result.
                                    totalMoneyView.setText(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.welfare_diamond_money_str, WelfareUtils.formatRatio(currentCoin, exchangeRate)));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void loadAccountData() {
        mPresenter.queryModuleAccount(new OnTaskListener() {

            @Override
            public void onLoadAccount(boolean success, final RootAccountBean result) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                int currentCoin = result.getCoinRemain();
                                totalRemainCoinView.setText(WelfareUtils.formatCount(currentCoin));
                                int exchangeRate = result.getExRate();
                                totalMoneyView.setText(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.welfare_diamond_money_str, WelfareUtils.formatRatio(currentCoin, exchangeRate)));
                                initHead();
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadTask(boolean success, boolean isFirst, TaskRootBean bean) {

            }

        });
    }

    private void loadTaskData() {
        mPresenter.queryModuleTask(new OnTaskListener() {

            @Override
            public void onLoadAccount(boolean success, RootAccountBean bean) {

            }

            @Override
            public void onLoadTask(boolean success, boolean isFirst, final TaskRootBean result) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<TaskCards> taskCards = null;
                            try {
                                taskCards = result.getTaskCards();
                                if (mProgressView != null) {
                                    mProgressView.setVisibility(View.GONE);
                                }
                                if (taskCards != null && taskCards.size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    signLayoutView.setVisibility(View.VISIBLE);
                                    // The hover box countdowns and coin are updated only on the
                                    // load flagged as first.
                                    if (isFirst) {
                                        updateHoverViewData(result.getCd(), result.getRemainCd(), result.getCoin());
                                    }
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    signLayoutView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                WelfareLog.logInfoWithTag(TAG, "queryModuleTask error is " + e.getLocalizedMessage());
                            }

                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Requires an attached activity; the task callbacks hide the progress spinner opened by the
     * refresh button.
     */
    @Override
    public void forceUpdateAllTask(final ArrayList<TaskCards> taskCards) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }
                    if (taskCards != null && taskCards.size() > 0) {
                        WelfareLog.logInfoWithTag(TAG, "forceUpdateAllTask success");
                        noDataView.setVisibility(View.GONE);
                        signLayoutView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        signLayoutView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    WelfareLog.logInfoWithTag(TAG, "forceUpdateAllTask error is " + e.getLocalizedMessage());
                }

            }
        });

    }

    private void updateSignSwitch() {
        // Read from prefs every time, so a change made in another screen shows up here.
        boolean switchOn = new WelfarePrefs().isSignSwitchOn(getContext());
        WelfareLog.logDebugWithTag(TAG, "signSwitch = " + switchOn);
        if (switchOn) {
            signSwitchView.setBackground(getContext().getDrawable(R.drawable.welfare_sign_remind_open));
        } else {
            signSwitchView.setBackground(getContext().getDrawable(R.drawable.welfare_sign_remind_close));
        }
    }

    /**
     * Four local actions, all handled by AccountChangedReceiver. LocalBroadcastManager only
     * delivers broadcasts sent inside this app process.
     */
    private void registerAccountChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACCOUNT_LOGIN_SUCC_ACTION");
        filter.addAction("BROADCAST_ACTION_VIDEO_MASK_ACTION");
        filter.addAction("BROADCAST_ACTION_INTERACTION_ACTION");
        filter.addAction("BROADCAST_ACTION_SIGN_REMIND_ACTION");

        mLocalBroadcastManager.registerReceiver(mAccountChangedReceive, filter);
    }

    @Override
    public void notifySignUpdate(final SignRootBean bean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bean != null) {
                        int signDays = bean.getSignDays();
                        int nextCoinNumber = bean.getNextCoin();
                        String continueDay = String.format(getString(R.string.welfare_sign_continue_days), signDays);
                        Spannable spannable = getdayText(continueDay, "" + signDays);
                        continueSignView.setText(spannable);
                        String nextDayCoin = String.format(getString(R.string.welfare_sign_next_day_coin), nextCoinNumber + DisplayUtils.getRewardUnit(AppContextHolder.getInstance().getAppContext()));
                        Spannable spannableCoin = getNextCoinText(nextDayCoin, "" + nextCoinNumber);
                        nextdayCoinNumber.setText(spannableCoin);
                        mSignPannel.updateSignData(bean);
                    }
                } catch (Exception e) {
                    WelfareLog.logInfoWithTag(TAG, "notifySignUpdate error " + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void notifyCoinUpdate(final SignResult signResult) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signResult != null) {
                    int currentCoin = signResult.getCoinRemain();
                    totalRemainCoinView.setText(WelfareUtils.formatCount(currentCoin));
                    int exchangeRate = signResult.getExRate();
                    totalMoneyView.setText(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.welfare_diamond_money_str, WelfareUtils.formatRatio(currentCoin, exchangeRate)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A second tap arriving too soon after the previous one is dropped.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.welfare_refresh_btn) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.welfare_error_network_unavailable), Toast.LENGTH_LONG).show();
                return;
            }
            if (mPresenter != null) {
                // Shown here and hidden in the task callbacks (loadTaskData and
                // forceUpdateAllTask).
                mProgressView.setVisibility(View.VISIBLE);
                mPresenter.querySignTask(null);
                mPresenter.queryModuleTask(null, true);
            }
        } else if (v.getId() == R.id.meinfo_userinfo_layout) {
            if (WelfareManager.isLogin(getContext())) {
                return;
            }
            startLogin();
        } else if (v.getId() == R.id.setting_view) {
            ARouter.getInstance().build("/Setting/Main").navigation();
            Action.SETTING_CLICK.put(Attribute.SOURCE.with("task"))
                    .anchor(getContext());
        } else if (v.getId() == R.id.welfare_profile_diamond_layout) {
            WelfarePrefs welfarePrefs = new WelfarePrefs();
            Intent intent = new Intent(getActivity(), WithDrawActivity.class);
            // The withdraw screen receives the values cached in prefs, not the values currently
            // shown.
            intent.putExtra("my_golds", welfarePrefs.getCoinNumber(getContext()));
            intent.putExtra("today_golds", welfarePrefs.getTodayCoinNumber(getContext()));
            intent.putExtra("exchange_rate", welfarePrefs.getExchangeRate(getContext()));
            intent.putExtra("new_user", false);
            startActivity(new Intent(intent));

            Action.CASH_PAGE_SHOW.put(Attribute.SOURCE.with("task"))
                    .anchor(getContext());
        } else if (v.getId() == R.id.welfare_sign_switch) {
            WelfarePrefs welfarePrefs = new WelfarePrefs();
            boolean switchOn = welfarePrefs.isSignSwitchOn(getContext());
            // When the switch is already on, tapping opens SignRemindActivity; the switch is
            // re-read on return.
            if (switchOn) {
                startActivityForResult(new Intent(getActivity(), SignRemindActivity.class), REST_CODE);
            } else {
                // The reminder is a calendar event, so it is written at once only while the
                // calendar permission is held; else the permission is asked for first.
                if (!NotificationHelper.isNotificationEnabled(getActivity())
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), getString(R.string.welfare_sign_remind_open), Toast.LENGTH_LONG).show();
                    welfarePrefs.setSignSwitch(getContext(), true);
                    signSwitchView.setBackground(getContext().getDrawable(R.drawable.welfare_sign_remind_open));
                    mHandler.sendEmptyMessage(UPDATE_SIGN_EVENT);
                } else {
                    getPerMission(getActivity());
                }
            }

            // Records the switch state from before this tap.
            Action.WELFARE_SIGN_REMIND_CLICK.put(Attribute.STATUS.with(switchOn))
                    .anchor(getContext());
        } else if (v.getId() == R.id.welfare_no_sign_btn || v.getId() == R.id.welfare_sign_btn_nologin) { //登录
            startLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REST_CODE) {
            updateSignSwitch();
        }
    }

    /**
     * Splits allText into three parts around the first occurrence of currentDay: before it, the
     * number, and after it. The number gets the color from welfare_formate_text_select_color_one
     * and the rest gets #FF333333. For example, allText "Signed 12 days" with currentDay "12"
     * gives start 7 and spans [0,7), [7,9) and [9,14).
     */
    private Spannable getdayText(String allText, String currentDay) {
        Spannable spannable = new SpannableString(allText);
        String colorOne = getString(R.string.welfare_formate_text_select_color_one);
        try {
            int end = allText.length();
            // indexOf takes the first match, so a digit sequence earlier in the formatted text
            // would be highlighted instead of the count. If there is no match, start is -1,
            // setSpan throws, and the catch returns the text with whatever spans were already set.
            int start = allText.indexOf(currentDay);
            // All three size spans are 14dp, so the parts differ only by color.
            AbsoluteSizeSpan graySpan = new AbsoluteSizeSpan(14, true);//DP
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(14, true);//DP
            AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(14, true);
            spannable.setSpan(graySpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(titleSpan, start, start + currentDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(smallSpan, start + currentDay.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            spannable.setSpan(foregroundColorSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorOne));
            spannable.setSpan(foregroundColorSpan, start, start + currentDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            spannable.setSpan(foregroundColorSpan, start + currentDay.length(), allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Same three-part split as getdayText, but every size span is 11dp. currentDay here holds the
     * coin count.
     */
    private Spannable getNextCoinText(String allText, String currentDay) {
        Spannable spannable = new SpannableString(allText);
        String colorOne = getString(R.string.welfare_formate_text_select_color_one);
        try {
            int end = allText.length();
            int start = allText.indexOf(currentDay);
            AbsoluteSizeSpan graySpan = new AbsoluteSizeSpan(11, true);//DP
            AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(11, true);//DP
            AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(11, true);
            spannable.setSpan(graySpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(titleSpan, start, start + currentDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(smallSpan, start + currentDay.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            spannable.setSpan(foregroundColorSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorOne));
            spannable.setSpan(foregroundColorSpan, start, start + currentDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            spannable.setSpan(foregroundColorSpan, start + currentDay.length(), allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Uses the same extra keys as the START_SIGNACTIVITY handler case.
     */
    private void startSignActivity(SignRootBean bean, SignTasks task) {
        WelfareLog.logDebugWithTag(TAG, "startSignActivity");
        Intent intent = new Intent(getContext(), SignActivity.class);
        intent.putExtra("coin_number", task.getCoin());
        intent.putExtra("rewardCoinNumber", task.getIncentiveCoin());
        intent.putExtra("days", bean.getSignDays());
        getContext().startActivity(intent);
    }

    private void changeVideoMaskStatus(Intent intent) {
        // The sender must attach extras. A missing video_mask_status reads as false and hides the
        // mask.
        boolean show = intent.getExtras().getBoolean("video_mask_status");
        WelfareLog.logDebugWithTag(TAG, "changeVideoMaskStatus = " + show);
        mVideoMaskView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void changeScreenAd(Intent intent) {
        // A null or unmatched type shows no ad.
        WelfareInteractionAds.Type type = (WelfareInteractionAds.Type) intent.getExtras().getSerializable("video_ad_from");
        if (type == WelfareInteractionAds.Type.SIGN) {
            WelfareInteractionAds.getInstance().showSignAd(getActivity());
            BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskOriginalAd());
            BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskBoxOriginalAd());
        } else if (type == WelfareInteractionAds.Type.HOVER_BOX) {
            WelfareInteractionAds.getInstance().showHoverBoxAd(getActivity());
        } else if (type == WelfareInteractionAds.Type.TASK) {
            WelfareInteractionAds.getInstance().showTaskAd(getActivity());
        }
    }

    private void updateUserSignUi(SignRootBean bean) {
        // If no task is today's, mTodaySignTask keeps its previous value, which is null before any
        // match.
        for (SignTasks task : bean.getSignTasks()) {
            if (task.getIsSignDay() == 1) {
                mTodaySignTask = task;
                break;
            }
        }
        mUserSignLayout.setSignTask(mTodaySignTask);
    }

    private void updateHoverViewData(final int countDown, final int otherCountDown, final int boxCoin) {
        if (hoverBoxView != null) {
            hoverBoxView.updateData(countDown, otherCountDown, boxCoin, WelfareManager.getTaskBoxOriginalAd() + "");
        }
    }

    public void setLoadingMsg(String msg) {
        if (mLoadingFragment == null) {
            return;
        }
        mLoadingFragment.setMessage(msg);
    }

    /**
     * `android` is passed straight to setCancelableOnTouch. An existing dialog is dismissed and
     * the same instance is shown again under the "loading" tag.
     */
    public void showLoading(boolean android) {
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingDialogFragment();
        } else {
            mLoadingFragment.dismiss();
        }
        mLoadingFragment.setCancelableOnTouch(android).show(getChildFragmentManager(), "loading");
        // Every call posts its own 6000 ms hide, and earlier posts are not removed. A timer from a
        // previous call can therefore dismiss the dialog shown by this call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 6000);
    }

    public void hideLoading() {
        if (mLoadingFragment != null) {
            mLoadingFragment.dismiss();
        }
    }

    public void startLogin() {
        LoginProxy.login(getActivity(), new LoginProxy.ILoginInCallBack() {
            @Override
            public void success() {
                WelfareLog.logDebugWithTag(TAG, "startLogin Success");
            }

            @Override
            public void failed(String errorMsg, int errorCode) {
                WelfareLog.logDebugWithTag(TAG, "startLogin fail = " + errorCode + ", msg = " + errorMsg);
            }
        });
    }

    /**
     * Same dispatch as changeScreenAd. The SIGN type also preloads both original ads.
     */
    @Override
    public void showInterAd(WelfareInteractionAds.Type type) {
        WelfareLog.logDebugWithTag(TAG, "onFinish = " + type.name());
        if (type == WelfareInteractionAds.Type.SIGN) {
            WelfareInteractionAds.getInstance().showSignAd(getActivity());
            BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskOriginalAd());
            BannerAdManager.getInstance().requestBannerAd(getActivity(), WelfareManager.getTaskBoxOriginalAd());
        } else if (type == WelfareInteractionAds.Type.HOVER_BOX) {
            WelfareInteractionAds.getInstance().showHoverBoxAd(getActivity());
        } else if (type == WelfareInteractionAds.Type.TASK) {
            WelfareInteractionAds.getInstance().showTaskAd(getActivity());
        }
    }

    /**
     * The permission callback can fire more than once, once for each requested permission.
     * isGetResult is reset here and set after the first emission, so only the first result turns
     * the switch on or shows the denial toast. The method always returns true.
     */
    private boolean getPerMission(Activity mActivity) {
        isGetResult = false;
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_CALENDAR);
        permissions.add(Manifest.permission.WRITE_CALENDAR);
        RuntimePermUtils.requestRuntimePerm(mActivity, permissions, 202, new Consumer<Permission>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void accept(Permission permission) {
                WelfareLog.logDebugWithTag(TAG, "perission name = " + permission.name + ", allow = " + permission.granted);
                // Later emissions from the same request are ignored once a result has been
                // handled.
                if (!isGetResult) {
                    if (permission.granted) {
                        Toast.makeText(getContext(), getString(R.string.welfare_sign_remind_open), Toast.LENGTH_LONG).show();
                        WelfarePrefs welfarePrefs = new WelfarePrefs();
                        welfarePrefs.setSignSwitch(getContext(), true);
                        signSwitchView.setBackground(getContext().getDrawable(R.drawable.welfare_sign_remind_open));
                        mHandler.sendEmptyMessage(UPDATE_SIGN_EVENT);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.welfare_permissions_denied), Toast.LENGTH_LONG).show();
                    }
                    isGetResult = true;
                }
            }
        });
        return true;
    }

    /**
     * Dispatches the four actions registered in registerAccountChangedReceiver; a null intent is
     * ignored.
     */
    public class AccountChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Objects.equals(action, "BROADCAST_ACCOUNT_LOGIN_SUCC_ACTION")) {
                getAccountInfo(WelfareMainFragment.this.getContext());
            } else if (Objects.equals(action, "BROADCAST_ACTION_VIDEO_MASK_ACTION")) {
                changeVideoMaskStatus(intent);
            } else if (Objects.equals(action, "BROADCAST_ACTION_INTERACTION_ACTION")) {
                changeScreenAd(intent);
            } else if (Objects.equals(action, "BROADCAST_ACTION_SIGN_REMIND_ACTION")) {
                updateSignSwitch();
            }
        }
    }

    public class WelfarePagerAdapter extends FragmentPagerAdapter {
        public List<String> titles = new ArrayList<>();
        public List<Fragment> fragments = new ArrayList<>();

        public WelfarePagerAdapter(FragmentManager fm) {
            // Only the page currently shown is moved to RESUMED. Pages beside it stay STARTED, so
            // work done in their onResume runs only when they become the current page.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * The two lists are copied in parallel and read by the same index in getItem and
         * getPageTitle. They must have equal length and matching order.
         */
        public void setItems(List<String> titles, List<Fragment> fragments) {
            this.titles.clear();
            this.titles.addAll(titles);
            this.fragments.clear();
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Fragment.hashCode is identity based. A new fragment instance therefore gets a new
            // item id, and FragmentPagerAdapter, which tags and looks up its fragments by item id,
            // will not hand back an older instance for the same position.
            return getItem(position).hashCode();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
