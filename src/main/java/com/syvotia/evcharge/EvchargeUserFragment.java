/*
 * Fragment for the EV charging user page: it shows the signed-in user's avatar, name and account
 * type, wallet cards, an unread-message badge and a grid of menu entries that open other screens.
 * onCreateView inflates the layout and binds every menu view to one shared listener. When offline
 * it seeds the wallet pager from balances cached in shared preferences, then creates a
 * UserWalletPresenter and gives it callback objects built on this fragment. onResume refreshes the
 * header and badge, may load ads, and queries the wallet and refund state again each time the page
 * returns. Charging starts either from a stored device number or from the scanner; the scanner is
 * launched with request code 1000 and its result comes back through onActivityResult. onStop
 * writes the latest wallet balances back to preferences so a later offline start can show them.
 */
package com.syvotia.evcharge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.adpter.WalletViewPageAdapter;
import com.syvotia.evcharge.base.EvchargeAdFragment;
import com.syvotia.evcharge.bean.DeviceNoCode;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ResultUniPayInfoBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.ScanDeviceManager;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCache;
import com.syvotia.evcharge.presenter.ChargeStationPresent;
import com.syvotia.evcharge.presenter.UserWalletPresenter;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.CommonlyUsedActivity;
import com.syvotia.evcharge.ui.DiscountChargeActivity;
import com.syvotia.evcharge.ui.HelpCenterActivity;
import com.syvotia.evcharge.ui.LoginActivity;
import com.syvotia.evcharge.ui.MessageActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.RechargeRecordActivity;
import com.syvotia.evcharge.ui.SaleActivity;
import com.syvotia.evcharge.ui.SettingActivity;
import com.syvotia.evcharge.ui.UnipayExplainActivity;
import com.syvotia.evcharge.ui.UseGuideActivity;
import com.syvotia.evcharge.ui.WalletDetailsActivity;
import com.syvotia.evcharge.ui.WechatLoginActivity;
import com.syvotia.evcharge.ui.help.AbnormalFeedbackActivity;
import com.syvotia.evcharge.ui.view.MarqueeView;
import com.syvotia.evcharge.ui.view.RoundedCornerLayout;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the fragment under this route path so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/evcharge/user")
public class EvchargeUserFragment extends EvchargeAdFragment {

    public ImageView avatarView;
    public TextView userNameView;
    public TextView accountView;
    public View rootView;
    /**
     * Mirrors UserInfoManager.isInfoLoaded(). It is read once in onCreateView and again on every
     * onResume, and the settings click checks it, so settings only opens for a user whose info was
     * loaded at the last refresh.
     */
    public boolean loggedIn = false;
    /**
     * Presenter that runs the wallet and refund queries. onCreateView creates it and attaches its
     * callbacks. onResume only creates a new one if this is still null, and that one has no
     * callbacks attached.
     */
    public UserWalletPresenter chargeStateHelper;
    public Context appContext;
    /**
     * Both dialogs are built lazily on first use and then reused. Their OK buttons are set again
     * on every show, so each listener captures the current arguments.
     */
    public MySampleDialog callDialog;
    public MySampleDialog chargeDialog;
    /**
     * Help prompt. onResume shows it when the preference "evcharge_user_title_gone" is 2. The OK
     * button of showChargeDialog(true) hides it and writes 0 to that preference.
     */
    public View needCallHelpView;
    /**
     * Read by the notice view's click handler; while it is null, taps on the notice view do
     * nothing.
     */
    public ResultUniPayInfoBean uniPayInfo;
    /**
     * Source of the balances that onStop stores; while it is null, onStop stores nothing.
     */
    public UserWalletResultItemBean walletInfo;
    public WalletViewPageAdapter walletAdapter;
    /**
     * Picks the path in showChargeDialog(false). A value of 1 goes straight to a device lookup or
     * the scanner; any other value shows a confirmation dialog first.
     */
    public int scanMode = 0;
    /**
     * Message text inside chargeDialog. It is created together with the dialog, and its text is
     * swapped for each dialog type.
     */
    public TextView dialogMessageView;
    /**
     * Operator key matched against the stored device list when scanMode is 1; while it is null
     * that path does nothing at all.
     */
    public String deviceOperate = null;
    /**
     * Set to true once the banner ad is dismissed; onResume keeps loading the banner only while
     * this is false.
     */
    public Boolean hasShownGuide = false;
    public RoundedCornerLayout bannerLayout;
    public View noticeView;
    public MarqueeView noticeMarquee;
    public ViewPager2 walletPager;
    public View fullLayout;

    /**
     * Receives the station-info result of the device-number lookup started in showChargeDialog.
     */
    public ChargeStationPresent.ChargeStationView chargeCallback = new StationInfoCallback(this);
    /**
     * Handles the camera permission result. On a grant it opens the scanner and passes along the
     * adapter's charge-external flag, which was set when the request was made. On a denial it only
     * shows a toast.
     */
    class CameraPermissionCallback
            implements BooleanCallback {

        @Override
        public void onResult(Boolean granted) {
            if (granted) {
                if (walletAdapter.getChargeExternal()){
                    startScanActivity(true);
                } else {
                    startScanActivity(false);
                }
            } else {
                Toast.makeText(getActivity(),  R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One listener shared by every menu entry. It dispatches on the clicked view's id, and each
     * branch opens an activity, a dialog or a module path.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.recharge_record) {

                // Only the recharge-record entry checks connectivity; when offline it shows a
                // toast and opens nothing.
                if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                    Toast.makeText(getActivity(), R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), RechargeRecordActivity.class);
                // SINGLE_TOP reuses an instance already on top of the stack, and
                // overridePendingTransition(0, 0) turns off the switch animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else if (v.getId() == R.id.wallet_details) {
                Intent intent = new Intent(getActivity(), WalletDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else if (v.getId() == R.id.use_guide) {
                Intent intent = new Intent(getActivity(), UseGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            } else if (v.getId() == R.id.evcharge_wallet_go_next_layout){
                // The go-next row runs the charging path of showChargeDialog; the cancel icon
                // below runs the path that dismisses the help prompt.
                showChargeDialog(false);
            } else if (v.getId() == R.id.evcharge_wallet_user_promite_cancel){
                showChargeDialog(true);
            } else if (v.getId() == R.id.error_report) {
                Intent error_report = new Intent();
                error_report.setClass(getActivity(), AbnormalFeedbackActivity.class);
                error_report.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(error_report);
            } else if (v.getId() == R.id.help_report) {
                Intent error_report = new Intent();
                error_report.setClass(getActivity(), HelpCenterActivity.class);
                error_report.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(error_report);
            } else if (v.getId() == R.id.evcharge_user_commonly_device) {
                // The commonly used device list opens only with fine location granted. After a
                // denial the result (false) is stored under "evcharge_location_permission_state"
                // and a reminder toast is shown.
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    EvchargeUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, (result) -> {
                        if (result) {
                            startCommonlyUsedActivity();
                        } else {
                            SharedPrefsHelper.getInstance(appContext).putBoolean("evcharge_location_permission_state", result);
                            Toast.makeText(appContext, R.string.evcharge_permission_location_fail_remind, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    startCommonlyUsedActivity();
                }
            } else if (v.getId() == R.id.evcharge_user_online_costomer) {
                // The customer-service URL is built with buildProfileUrl and opened in the shared
                // web view with extras isShowClose=false and showLocalTille=true.
                String url = UserInfoManager.getInstance().buildProfileUrl(Constants.KF_SERVICE_URL);
                Intent webIntent = new Intent();
                webIntent.putExtra("targetUrl", url);
                webIntent.putExtra("title", appContext.getResources().getString(R.string.evcharge_onlinecustomer_title));
                webIntent.putExtra("isShowClose", false);
                webIntent.putExtra("showLocalTille", true);
                webIntent.setClass(appContext,CommonWebviewActivity.class);
                startActivity(webIntent);
            } else if (v.getId() == R.id.use_coupons) {
                //券包
                Intent intent = new Intent();
                intent.setClass(appContext, SaleActivity.class);
                intent.putExtra("title",appContext.getResources().getString(R.string.evcharge_user_sale_card));
                // SaleActivity receives type 3, a title and the text to show when the list is
                // empty.
                intent.putExtra("type",3);
                intent.putExtra("nullContent",EvchargeUserFragment.this.getResources().getString(R.string.evcharge_nodata_sale));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (v.getId() == R.id.use_coins)  {
                // Opens another module through its route path rather than an activity class.
                ModuleNavigation.getInstance().openModulePath("/welfare/welfare");
            } else if (v.getId() == R.id.shopping_mall)  {

                // Unlike the customer-service entry, the mall URL is built with buildUserUrl and
                // the web view gets isShowClose=true.
                String url = UserInfoManager.getInstance().buildUserUrl(Constants.MALL_H5_URL);
                Intent webIntent = new Intent();
                webIntent.putExtra("targetUrl", url);
                webIntent.putExtra("title", EvchargeUserFragment.this.getResources().getString(R.string.evcharge_shop_mall));
                webIntent.putExtra("isShowClose", true);
                webIntent.setClass(appContext,CommonWebviewActivity.class);
                startActivity(webIntent);
            } else if (v.getId() == R.id.use_sale)  {
                Intent intent = new Intent();
                intent.setClass(appContext, DiscountChargeActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Reacts only to the scanner started by startScanActivity (request 1000) returning result code
     * 2000. It clears the charge-external flag, then offers to call the "service_tel" number from
     * the result extras, which becomes "" if that key is absent. If the result has no extras, no
     * dialog appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1000 && resultCode == 2000) {
            walletAdapter.setChargeExternal(false);
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String tel = bundle.getString("service_tel", "");
                showCallDialog(tel);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("EvchargeUserFragment", "oncreateView");
        // appContext is taken from the container and is used by every later method, including the
        // click handlers and dialogs.
        appContext = container.getContext();
        rootView = inflater.inflate(R.layout.evcharge_user_layout, container, false);

        View v = rootView;
        fullLayout = v.findViewById(R.id.full_layout);
        userNameView = (TextView) v.findViewById(R.id.user_name);
        accountView = (TextView) v.findViewById(R.id.user_account);
        needCallHelpView = v.findViewById(R.id.evcharge_wallet_need_call_help);

        ImageView remindCancel = v.findViewById(R.id.evcharge_wallet_user_promite_cancel);
        remindCancel.setOnClickListener(clickListener);
        v.findViewById(R.id.evcharge_wallet_go_next_layout).setOnClickListener(clickListener);

        // First read of the login state; onResume reads it again every time the page returns.
        loggedIn = UserInfoManager.getInstance().isInfoLoaded();

        avatarView = (ImageView) v.findViewById(R.id.user_image);
        ViewGroup messageLayout = (ViewGroup) rootView.findViewById(R.id.user_message);
        noticeView = v.findViewById(R.id.evcharge_user_notice_view);
        noticeMarquee = (MarqueeView) v.findViewById(R.id.evcharge_user_notice_text);
        walletPager = (ViewPager2) v.findViewById(R.id.evcharge_user_wallet_viewPager);
        // Besides supplying the wallet pages, the adapter holds the charge-external flag that the
        // scan flow sets and reads.
        walletAdapter = new WalletViewPageAdapter(appContext, this);
        walletPager.setAdapter(walletAdapter);

        MarginPageTransformer marginPageTransformer = new MarginPageTransformer(appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_sp_size_8));
        walletPager.setPageTransformer(marginPageTransformer);
        // ViewPager2's first child is its internal RecyclerView. Padding it on both sides and
        // turning off clipToPadding lets neighbouring wallet cards show at the edges while the
        // current card stays centred.
        View child = walletPager.getChildAt(0);
        if (child != null && child instanceof RecyclerView) {
            child.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_15), 0,
                    appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_15), 0);
            ((RecyclerView)child).setClipToPadding(false);
        }
        bannerLayout = v.findViewById(R.id.evcharge_user_banner);
        int radius = appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_top_margin);
        bannerLayout.setCornerRadius(radius);

        // Both overrides only call super, so page changes have no effect here.
        walletPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvchargeUserFragment.this.startMessageActivity();
            }
        });

        // When offline, the pager gets one non-empty card built from the balances onStop cached.
        // Missing values default to "0", and the operator short name defaults to "---".
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            UserWalletResultItemBean resultItemBean = new UserWalletResultItemBean();
            resultItemBean.setEmptyWallet(false);
            resultItemBean.setTotal_balance(SharedPrefsHelper.getInstance(appContext).getPrefs().getString("evcharge_wallet_amount", "0"));
            resultItemBean.setDirect_balance(SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_wallet_charge_amount", "0"));
            resultItemBean.setGiven_balance(SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_wallet_send_amount", "0"));
            resultItemBean.setOperation_short(SharedPrefsHelper.getInstance(getActivity()).getPrefs().getString("evcharge_user_choose_wallt_short", "---"));

            List<UserWalletResultItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(resultItemBean);
            walletAdapter.setItems(itemBeans);
        }

        // The avatar is the remote URL when one exists, otherwise the default drawable. Both are
        // circle-cropped.
        if (loggedIn) {
            if (UserInfoManager.getInstance().getAvatarUrl() != null) {
                Glide.with(getActivity()).load(UserInfoManager.getInstance().getAvatarUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CircleCrop()))
                        .into(avatarView);
            } else {
                Glide.with(getActivity()).load(appContext.getResources().getDrawable(R.drawable.evcharge_normal_image))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CircleCrop()))
                        .into(avatarView);
            }

            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getNickName())){
                userNameView.setText(UserInfoManager.getInstance().getNickName());
            } else {
                // Without a nickname, the name line shows the mobile number after
                // EvchargeUtils.maskMiddleDigits.
                userNameView.setText(EvchargeUtils.maskMiddleDigits(UserInfoManager.getInstance().getMobile()));
            }
            accountView.setText(appContext.getString(R.string.evcharge_account) + UserInfoManager.getInstance().getAccountType());
        }

        ImageView settingView = (ImageView) rootView.findViewById(R.id.setting_image);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses loggedIn as of the last onCreateView or onResume, not a fresh check.
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FastClickGuard drops rapid repeated taps. The login screen opens only when the
                // user has no wallets (count 0).
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                if (UserInfoManager.getInstance().getWalletCount() == 0) {
                    Intent intent = new Intent(getActivity(), WechatLoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the payment plan's title, reduced amount, monthly times, total and
                // description to the explanation screen.
                if (uniPayInfo != null) {
                    Intent explain = new Intent(appContext, UnipayExplainActivity.class);
                    explain.putExtra("title", uniPayInfo.getTitle());
                    explain.putExtra("reduced", uniPayInfo.getReduced_amount());
                    explain.putExtra("month", uniPayInfo.getPer_month_times());
                    explain.putExtra("total", uniPayInfo.getTotal_reduced_amount());
                    explain.putExtra("desc", uniPayInfo.getInstructions_desc());
                    appContext.startActivity(explain);
                }
            }
        });

        View recharge_record = v.findViewById(R.id.recharge_record);
        View wallet_details = v.findViewById(R.id.wallet_details);
        View evcharge_user_commonly_device = v.findViewById(R.id.evcharge_user_commonly_device);
        View use_guide = v.findViewById(R.id.use_guide);
        View error_report = v.findViewById(R.id.error_report);
        View help_report = v.findViewById(R.id.help_report);
        View online_custom = v.findViewById(R.id.evcharge_user_online_costomer);
        View coupons = v.findViewById(R.id.use_coupons);
        View use_icon = v.findViewById(R.id.use_coins);
        View shopping_mall = v.findViewById(R.id.shopping_mall);
        View use_sale = v.findViewById(R.id.use_sale);
        View line = v.findViewById(R.id.third_line_view);
        // Both the divider and the coins entry follow session validity. The coins entry uses
        // INVISIBLE, which keeps its space, while the divider uses GONE.
        if (!UserInfoManager.getInstance().isSessionValid()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        use_icon.setVisibility(UserInfoManager.getInstance().isSessionValid() ? View.VISIBLE : View.INVISIBLE);

        recharge_record.setOnClickListener(clickListener);
        wallet_details.setOnClickListener(clickListener);
        use_guide.setOnClickListener(clickListener);
        error_report.setOnClickListener(clickListener);
        help_report.setOnClickListener(clickListener);
        evcharge_user_commonly_device.setOnClickListener(clickListener);
        online_custom.setOnClickListener(clickListener);
        coupons.setOnClickListener(clickListener);
        use_icon.setOnClickListener(clickListener);
        shopping_mall.setOnClickListener(clickListener);
        use_sale.setOnClickListener(clickListener);

        chargeStateHelper = new UserWalletPresenter(appContext);
        // Callbacks are attached before the first query below, so its results have somewhere to
        // go.
        chargeStateHelper.walletView = new UserWalletCallback(this);
        chargeStateHelper.uniPayListener = new UniPayCallback(this);

        // Queries wallets only when the fragment is attached and user info is loaded; onResume
        // repeats the same check on each return.
        if (isAdded() && UserInfoManager.getInstance().isInfoLoaded()) {
            chargeStateHelper.queryUserWallets();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        Log.d("EvchargeUserFragment", "onResume");
        // Re-reads the login state on each return so the header matches the current user. The
        // full-page overlay is hidden when logged in and shown when logged out.
        loggedIn = UserInfoManager.getInstance().isInfoLoaded();
        if (loggedIn) {
            fullLayout.setVisibility(View.GONE);
            if (UserInfoManager.getInstance().getAvatarUrl() != null) {
                Glide.with(appContext).load(UserInfoManager.getInstance().getAvatarUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CircleCrop()))
                        .into(avatarView);
            } else {
                Glide.with(appContext).load(appContext.getResources().getDrawable(R.drawable.evcharge_normal_image))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CircleCrop()))
                        .into(avatarView);
            }

            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getNickName())){
                userNameView.setText(UserInfoManager.getInstance().getNickName());
            } else {
                userNameView.setText(EvchargeUtils.maskMiddleDigits(UserInfoManager.getInstance().getMobile()));
            }

            accountView.setText(appContext.getString(R.string.evcharge_account) + UserInfoManager.getInstance().getAccountType());
        } else {
            fullLayout.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(appContext.getResources().getDrawable(R.drawable.evcharge_normal_image))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new CircleCrop()))
                    .into(avatarView);
            // Logged-out placeholders: the default avatar, a fixed name and "----" as the account
            // type.
            userNameView.setText("xxx");
            accountView.setText(appContext.getString(R.string.evcharge_account) + "----");
        }

        // Badge sizing by unread count. A count of 7 shows "7" with dp_size_4 padding on each side
        // and a dp_size_2 end margin. A count of 42 shows "42" with dp_size_3 padding and no end
        // margin. A count above 99 leaves the previous text and spacing in place and only makes
        // the badge visible.
        int messageCount = MessageCache.getInstance().getUnreadCount(UserInfoManager.getInstance().getUserId());
        TextView messageCountView = (TextView) rootView.findViewById(R.id.user_message_count);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageCountView.getLayoutParams();
        if (messageCount > 0) {
            if (messageCount <= 99) {
                messageCountView.setText(String.valueOf(messageCount));
                if (messageCount < 10) {
                    layoutParams.setMarginEnd(appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_2));
                    messageCountView.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_4), 0, appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_4), 0);
                } else if (messageCount >= 10) {
                    messageCountView.setPadding(appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_3), 0, appContext.getResources().getDimensionPixelSize(R.dimen.evcharge_dp_size_3), 0);
                    layoutParams.setMarginEnd(0);
                }
            }
            messageCountView.setVisibility(View.VISIBLE);
        } else {
            messageCountView.setVisibility(View.GONE);
        }

        // Loads the interaction ad only when it is due, the inherited enabled flag is set,
        // messages are not yet enabled and the session is valid. Both guards are flipped before
        // loading so a later resume does not load it again, and the current time is stored under
        // KEY_PAGE_AD_TIME.
        if (isInteractionDue() && enabled && !UserInfoManager.getInstance().isMessageEnabled() && UserInfoManager.getInstance().isSessionValid()) {
            UserInfoManager.getInstance().setMessageEnabled(true);
            enabled = false;
            loadInteractionAd();
            SharedPrefsHelper.getInstance(appContext).putLong(SharedPrefsHelper.KEY_PAGE_AD_TIME, System.currentTimeMillis());
        }

        super.onResume();
        // Repeats the wallet query on every return under the same attached and loaded conditions
        // as onCreateView.
        if (isAdded() && UserInfoManager.getInstance().isInfoLoaded()) {
            chargeStateHelper.queryUserWallets();
        }
        // The default of 1 means the help prompt shows only when the preference was set to 2. This
        // check never hides the prompt.
        if (2 == SharedPrefsHelper.getInstance(appContext).getPrefs().getInt("evcharge_user_title_gone", 1)) {
            needCallHelpView.setVisibility(View.VISIBLE);
        }

        // While user info is not loaded, every resume opens the login screen.
        if (!UserInfoManager.getInstance().isInfoLoaded()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (!hasShownGuide) {
            loadBannerAd(getActivity());
        }

        // Guards against a null presenter. A presenter created here has no wallet or payment
        // callbacks attached.
        if (chargeStateHelper == null) {
            chargeStateHelper = new UserWalletPresenter(appContext);
        }
        // The refund check runs on every resume, whether or not the user is logged in.
        chargeStateHelper.queryCanRefund();
    }

    @Override
    public String loadConfig() {
        return null;
    }

    /**
     * Fixed slot identifiers that the base class uses for the banner ad and the interaction ad.
     */
    @Override
    public String getBannerPositionId() {
        return "4350";
    }

    @Override
    public String getInteractionPositionId() {
        return "4357";
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        Log.d("EvchargeUserFragment", "selected = " + selected);
        super.onSelectedChanged(selected);
    }

    @Override
    public void onAdReady() {
        // The container is made visible before the ad is drawn into it.
        bannerLayout.setVisibility(View.VISIBLE);
        super.showBannerAd(getActivity(), bannerLayout);
    }

    @Override
    public void onAdDismissed() {
        // Empties the container and sets hasShownGuide, so onResume stops reloading the banner.
        bannerLayout.removeAllViews();
        hasShownGuide = true;
    }

    @Override
    public void onAdRefresh() {
        super.showInteractionAd(getActivity());
    }

    /**
     * Replaces all wallet pages with a single card flagged empty, unlike the offline card in
     * onCreateView, which is flagged non-empty.
     */
    public final void setEmptyWalletData() {
        UserWalletResultItemBean resultItemBean = new UserWalletResultItemBean();
        resultItemBean.setEmptyWallet(true);
        List<UserWalletResultItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(resultItemBean);
        walletAdapter.setItems(itemBeans);
    }

    public final void startMessageActivity() {
        Intent intent = new Intent();
        intent.setClass(appContext, MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void startCommonlyUsedActivity() {
        Intent intent = new Intent(appContext, CommonlyUsedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * When type is true, the dialog dismisses the help prompt for good; when false, it starts
     * charging. The dialog and its cancel button are built only once, while the OK button and
     * message are set again on each call.
     */
    private void showChargeDialog(boolean type) {
        if (chargeDialog == null) {
            chargeDialog = new MySampleDialog(appContext);
            dialogMessageView = new TextView(appContext);
            dialogMessageView.setTextColor(appContext.getResources().getColor(R.color.evcharge_black_text));
            dialogMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            dialogMessageView.setGravity(Gravity.CENTER);
            chargeDialog.addCustomView(dialogMessageView);
            chargeDialog.setItemMargin(10);
            chargeDialog.setHeight(130);
            chargeDialog.setCancelButton(R.string.evcharge_dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeDialog.dismiss();
                }
            });
        }

        if (type) {
            // Hides the help prompt now and stores 0, so the onResume check for 2 will not show it
            // again.
            chargeDialog.setOkButton(R.string.evcharge_charging_go_scan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needCallHelpView.setVisibility(View.GONE);
                    SharedPrefsHelper.getInstance(appContext).putInt("evcharge_user_title_gone", 0); // gone
                    chargeDialog.dismiss();
                }
            });
            dialogMessageView.setText(getString(R.string.evcharge_user_wallet_next_click));
            chargeDialog.show(getActivity().getSupportFragmentManager(), "charging");
        } else {
            // 单一操作键时直接按设备号查询或扫码，否则出提示弹窗
            if (scanMode == 1) {
                if (deviceOperate != null) {
                    // Scans the whole device list without stopping at a match, so the last device
                    // with a matching operator wins. For example, with A and B both matching, B is
                    // used.
                    List<DeviceNoCode> list = ScanDeviceManager.getInstance(getActivity()).getDevices();
                    String deviceNo = null;
                    for (DeviceNoCode device : list) {
                        if (device.getOperate().equals(deviceOperate)) {
                            deviceNo = device.getDevice_no();
                        }
                    }
                    if (deviceNo != null) {
                        // A matching device number is looked up directly (mode 1), with results
                        // going to chargeCallback.
                        ChargeStationPresent chargePresent = new ChargeStationPresent(chargeCallback, appContext);
                        chargePresent.loadStationInfo(deviceNo, 1, appContext);
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Without the camera permission, it requests it and sets the
                            // charge-external flag, which CameraPermissionCallback then reads to
                            // open the scanner in external mode.
                            EvchargeUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, new CameraPermissionCallback());
                            walletAdapter.setChargeExternal(true);
                        } else {
                            startScanActivity(true);
                        }
                    }
                }
            } else {
                chargeDialog.setOkButton(R.string.evcharge_user_go_scan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the flag first, then opens the scanner or asks for the camera, then
                        // closes the dialog.
                        walletAdapter.setChargeExternal(true);
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            EvchargeUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, new CameraPermissionCallback());
                        } else {
                            startScanActivity(true);
                        }
                        chargeDialog.dismiss();
                    }
                });
                dialogMessageView.setText(getString(R.string.evcharge_user_wallet_exit_click));
                chargeDialog.show(getActivity().getSupportFragmentManager(), "charging");
            }
        }
    }

    /**
     * Reuses the dialog but rebinds OK on each call so it dials the latest number. ACTION_DIAL
     * only opens the dialer pre-filled with the number; the user still places the call. An empty
     * phone opens the dialer with no number.
     */
    public final void showCallDialog(String phone) {
        if (callDialog == null) {
            callDialog = new MySampleDialog(getActivity());
            callDialog.setCustomLayoutRes(R.layout.evcharge_call_dialog_content);
            callDialog.setTopPadding(30);
            callDialog.setCancelButton(R.string.evcharge_dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
        }

        callDialog.setOkButton(R.string.evcharge_call_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                callDialog.dismiss();
            }
        });

        // The hotline message is formatted with the phone number as its argument.
        callDialog.setDynamicText(appContext.getResources().getString(R.string.evcharge_call_hotline, phone));
        callDialog.show(getActivity().getSupportFragmentManager(), "dialog_call");
    }

    /**
     * Request code 1000 ties this launch to onActivityResult. The charge_external extra is added
     * only when true; otherwise it is absent rather than false.
     */
    public final void startScanActivity(boolean chargeExternal) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (chargeExternal) {
            intent.putExtra("charge_external", true);
        }
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onStop() {
        // Stores the balances under the same keys that onCreateView reads when offline. The
        // operator short name is not written here.
        if (walletInfo != null) {
            SharedPrefsHelper
                    .getInstance(getActivity())
                    .putString("evcharge_wallet_amount", walletInfo.getTotal_balance());
            SharedPrefsHelper
                    .getInstance(getActivity())
                    .putString("evcharge_wallet_charge_amount", walletInfo.getDirect_balance());
            SharedPrefsHelper
                    .getInstance(getActivity())
                    .putString("evcharge_wallet_send_amount", walletInfo.getGiven_balance());
        }
        super.onStop();
    }
}
