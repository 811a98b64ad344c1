/*
 * Shows the result of a wallet or electric card recharge. onCreate picks the recharge mode from
 * Constants.defaultPayType, wires views and click listeners, and asks WechatPayPresent to load the
 * payment with WechatPayResultCallback as its view; bindPayResult fills the screen from the loaded
 * bean. Where the user came from, held in Constants.defaultRechargeFrom, decides the banner
 * request, the bottom button, and whether the screen closes itself three seconds after binding
 * through handler4. Banner and interstitial ads come from the EvchargeAdActivity base through the
 * overridden position and view hooks, and the separate listener classes reach this activity
 * through its static accessors.
 */
package com.syvotia.evcharge.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ChargeRecordPresenter;
import com.syvotia.evcharge.presenter.WechatPayPresent;
import com.syvotia.evcharge.scankit.CaptureNewActivity;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.ChargingNotifyHelper;
import com.syvotia.evcharge.utils.Constants;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

import java.util.List;

/**
 * 充电微信充值
 */
public class WechatPayActivity extends EvchargeAdActivity {

    /**
     * Set in the first onPause and never cleared, so it marks that the activity has been paused at
     * least once.
     */
    public boolean paused = false;
    /**
     * Recharge mode passed to payWechat: 1 for wallet recharge, 2 for electric card recharge; it
     * stays 1 when defaultPayType is neither.
     */
    public int payMode = 1;
    /**
     * Reset to false on each onResume, and set true only after a granted camera permission has
     * launched the scanner.
     */
    public boolean cameraGranted;
    /**
     * Holds this activity once onCreate runs; it is null before that.
     */
    public Context context;
    public TextView operatorNameView;
    public TextView item1MoneyView, item2MoneyView, item3MoneyView;
    public TextView item1KindView, item2KindView, item3KindView;
    public TextView salePriceView;
    public TextView cardNumView;
    public TextView payTypeView;
    public TextView timeView;
    public View cardNumLayout;
    public RelativeLayout item1Layout, item2Layout, item3Layout;
    /**
     * Charging dialog, built on first use by showChargingDialog and reused afterward.
     */
    public MySampleDialog dialog;
    public TextView dialogTextView;

    public ViewGroup bannerContainer;

    public TextView showByChargeView;
    public TextView topUpClickView;

    /**
     * Presenter created with WechatPayRecordCallback and exposed through payResultManagerOf for
     * the listener classes.
     */
    public ChargeRecordPresenter payResultManager;

    /**
     * Interstitial ad callback, shown at most once by showInteractionAd, which clears it after
     * use.
     */
    public InteractionExpressAdCallBack adCallBack;

    /**
     * These static accessors give the separate listener classes access to this activity's fields
     * and actions.
     */
    public static Context contextOf(WechatPayActivity activity) {
        return activity.context;
    }

    public static boolean isCameraGranted(WechatPayActivity activity) {
        return activity.cameraGranted;
    }

    public static ChargeRecordPresenter payResultManagerOf(WechatPayActivity activity) {
        return activity.payResultManager;
    }

    public static void launchScan(WechatPayActivity activity) {
        activity.startScanActivity();
    }

    public static MySampleDialog dialogOf(WechatPayActivity activity) {
        return activity.dialog;
    }

    public static void launchChargeStateList(WechatPayActivity activity) {
        activity.startChargeStateList();
    }

    /**
     * Returns the value it stored, so callers can set and test it in one expression.
     */
    public static boolean setCameraGranted(WechatPayActivity activity, boolean granted) {
        activity.cameraGranted = granted;
        return granted;
    }

    @Override
    public void releaseAdResources() {
        // Calls the base class's showInteractionAd directly, not this class's override that shows
        // and clears adCallBack.
        super.showInteractionAd(this);
    }

    /**
     * Schedules message 1100 on handler4 three seconds ahead; WechatPayHandler finishes the
     * activity when it arrives, and onDestroy drops the message if the activity goes first.
     */
    public final void requestFullScreen() {
        Message message = new Message();
        message.what = 1100;  //消息(一个整型值)
        handler4.sendMessageDelayed(message, 3000L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EvchargeUtils.setNavigationBarColor(this, getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(this, R.color.evcharge_transparent);

        setContentView(R.layout.evcharge_use_pay_layout);
        // Set after setContentView and before the presenters, which are built with this context.
        context = WechatPayActivity.this;
        UserInfoManager.getInstance().setNeedRealName(true);
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(R.color.base_color_bar).init();

        operatorNameView = findViewById(R.id.operator_name_use);

        timeView = findViewById(R.id.time);

        item1Layout = findViewById(R.id.item1);
        item2Layout = findViewById(R.id.item2);
        item3Layout = findViewById(R.id.item3);

        View item2line = findViewById(R.id.item2_line);

        // The three items share one row layout, so each money and kind view is looked up inside
        // its own item rather than matching the first such id in the whole tree.
        item1MoneyView = item1Layout.findViewById(R.id.money);
        item2MoneyView = item2Layout.findViewById(R.id.money);
        item3MoneyView = item3Layout.findViewById(R.id.money);
        //充值类型
        item1KindView = item1Layout.findViewById(R.id.kind);
        item2KindView = item2Layout.findViewById(R.id.kind);
        item3KindView = item3Layout.findViewById(R.id.kind);

        item1KindView.setText(R.string.evcharge_topup_item_kind1);
        item2KindView.setText(R.string.evcharge_topup_item_kind2);


        cardNumLayout = findViewById(R.id.evcharge_payresult_eic_cardnumview);
        cardNumView = findViewById(R.id.evcharge_payresult_eic_cardnum);

        payTypeView = findViewById(R.id.evcharge_payresult_paytype);
        salePriceView = findViewById(R.id.evcharge_payresult_sale_price);
        View topbarLayout = findViewById(R.id.top_bar);
        View topbarNameView = topbarLayout.findViewById(R.id.topbar_name);
        topbarNameView.setVisibility(View.GONE);
        topbarLayout.findViewById(R.id.topbar_image).setOnClickListener(new WechatPayBackClickListener(this));

        //充值种类
        if (Constants.defaultPayType == Constants.PayType.WALLET_RECHARGE) {
            cardNumLayout.setVisibility(View.GONE);
            item3KindView.setText(R.string.evcharge_topup_item_kind3);
            payMode = 1;
        } else if (Constants.defaultPayType == Constants.PayType.EIC_RECHARGE) {
            cardNumLayout.setVisibility(View.VISIBLE);
            item3KindView.setText(R.string.evcharge_eiccard_balance);
            item2Layout.setVisibility(View.GONE);
            item2line.setVisibility(View.GONE);
            payMode = 2;
        }

        bannerContainer = findViewById(R.id.banner);
        showByChargeView = findViewById(R.id.show_by_chargeActivity);
        topUpClickView = findViewById(R.id.top_up_click);

        topUpClickView.setOnClickListener(new WechatPayClickListener(this));

        // No banner is requested when the user came from the electric card page.
        if (Constants.defaultRechargeFrom != Constants.RechargeFrom.PAFE_EICCARD) {
            requestBannerAd(this);
        }

        WechatPayPresent wechatPayPresent = new WechatPayPresent(context);
        // The presenter's view is set before payWechat so the result has a receiver; null and 0L
        // are passed as the other two arguments.
        wechatPayPresent.view = new WechatPayResultCallback(this);
        payResultManager = new ChargeRecordPresenter(new WechatPayRecordCallback(this));
        wechatPayPresent.payWechat(payMode, null, 0L);
    }

    @Override
    public void onDestroy() {
        // Dropping all pending messages keeps the delayed finish from firing on a destroyed
        // activity.
        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume, so each resume starts without a granted camera flag.
        cameraGranted = false;
        super.onResume();
        // The interstitial loads only on a resume with no earlier pause, that is, the first one
        // after creation, and only when the user came from the user page with a valid session.
        if ((!paused) && (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) &&
                UserInfoManager.getInstance().isSessionValid()) {
            loadInteractionAd();
        }
    }

    /**
     * Created during construction, before onCreate, so requestFullScreen can always post to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler4 = new WechatPayHandler(this);

    /**
     * Opens the scanner in a new task and finishes this screen, so back does not return here.
     */
    public final void startScanActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public final void startChargeStateList() {
        Intent intent = new Intent();
        intent.setClass(this, ChargeStateListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after a camera permission request; a granted result still rechecks the permission and
     * returns silently if the system reports it missing.
     */
    class PermissionResultCallback implements BooleanCallback {
        @Override
        public void onResult(Boolean granted) {
            if (granted) {
                if (ContextCompat.checkSelfPermission(WechatPayActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Stale charging records are cleared before the scanner opens, and cameraGranted
                // is set after launchScan, which has already called finish.
                ChargingNotifyHelper.removeStaleRecords();
                WechatPayActivity.launchScan(WechatPayActivity.this);
                WechatPayActivity.setCameraGranted(WechatPayActivity.this, true);
            } else {
                Toast.makeText(WechatPayActivity.this, R.string.evcharge_permission_camera_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 展示充电中的弹窗
     */
    public static void showChargingDialog(WechatPayActivity activity, List<?> devIds) {
        // The dialog, its text view and its cancel button are built only once; later calls reuse
        // them and only rebind the ok button and the text.
        if (activity.dialog == null) {
            activity.dialog = new MySampleDialog(activity);
            activity.dialogTextView = new TextView(activity);
            activity.dialogTextView.setTextColor(activity.getResources().getColor(R.color.evcharge_black_text));
            activity.dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            activity.dialog.addCustomView(activity.dialogTextView);
            activity.dialog.setItemMargin(10);
            activity.dialog.setHeight(130);
            activity.dialog.setCancelButton(R.string.evcharge_dialog_cancel, new WechatPayDismissListener(activity));
        }

        SpannableString text;
        // Only the count of devIds is used. Three or more lead to the charge state list, with the
        // count left out of the text; fewer lead to the scanner. For example, two devices pass "2"
        // and false to buildNotifyText.
        if (devIds.size() >= 3) {
            activity.dialog.setOkButton(R.string.evcharge_charging_look, new WechatPayRetryListener(activity));
            text = ChargingNotifyHelper.buildNotifyText("", true, activity.context);

        } else {
            activity.dialog.setOkButton(R.string.evcharge_charging_go_scan, new WechatPayCameraListener(activity));
            text = ChargingNotifyHelper.buildNotifyText(String.valueOf(devIds.size()), false, activity.context);

        }
        activity.dialogTextView.setText(text);

        activity.dialog.show(activity.getSupportFragmentManager(), "payCharging");

    }

    /**
     * Fills the result screen from the payment bean: three amounts as yuan strings, the completion
     * time, the discount, a pay type label, and a bottom area chosen by recharge origin.
     */
    public static void bindPayResult(WechatPayActivity activity, ResultWechatPayBean data) {
        activity.operatorNameView.setText(data.getOperation_short());
        activity.item1MoneyView.setText(activity.getResources().getString(R.string.evcharge_money_yuan,
                data.getDirect_balance()));
        activity.item2MoneyView.setText(activity.getResources().getString(R.string.evcharge_money_yuan,
                data.getGiven_balance()));
        activity.item3MoneyView.setText(activity.getResources().getString(R.string.evcharge_money_yuan,
                data.getTotal_amount()));
        activity.timeView.setText(data.getDone_time());

        activity.salePriceView.setText(data.getPreferential_amount());
        // Pay type 1 maps to the WeChat label, 4 to the unipay label and 6 to the Alipay label;
        // any other code falls back to the WeChat label.
        switch (data.getPay_type()) {
            case 1:
                activity.payTypeView.setText(activity.getResources().getString(R.string.evcharge_pay_type_wechat));
                break;
            case 4:
                activity.payTypeView.setText(activity.getResources().getString(R.string.evcharge_paytype_unipay));
                break;
            case 6:
                activity.payTypeView.setText(activity.getResources().getString(R.string.evcharge_paytype_alipay));
                break;
            default:
                activity.payTypeView.setText(activity.getResources().getString(R.string.evcharge_pay_type_wechat));
                break;
        }

        // Charging, payment and after-pay origins hide the button, show a reminder and close the
        // screen after three seconds. The user and card origins keep the button with their own
        // text, and the card origin also fills in the card number. Any other origin shows the
        // button with its layout text.
        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_CHARGING) {
            activity.showByChargeView.setVisibility(View.VISIBLE);
            activity.showByChargeView.setText(activity.getResources().getString(R.string.evcharge_chargeresult_chargeremind));
            activity.topUpClickView.setVisibility(View.GONE);
            activity.requestFullScreen();
        } else if ((Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_PAYMENT) ||
                (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_AFTERPAY)) {
            activity.showByChargeView.setVisibility(View.VISIBLE);
            activity.showByChargeView.setText(activity.getResources().getString(R.string.evcharge_chargeresult_prepayremind));
            activity.topUpClickView.setVisibility(View.GONE);
            activity.requestFullScreen();
        } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
            activity.showByChargeView.setVisibility(View.GONE);
            activity.topUpClickView.setVisibility(View.VISIBLE);
            activity.topUpClickView.setText(activity.getResources().getString(R.string.evcharge_topup_go_recharge));
        } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
            activity.showByChargeView.setVisibility(View.GONE);
            activity.topUpClickView.setVisibility(View.VISIBLE);
            activity.topUpClickView.setText(activity.getResources().getString(R.string.evcharge_eic_top_up_result));
            activity.cardNumView.setText(data.getCard_no());
        } else {
            activity.showByChargeView.setVisibility(View.GONE);
            activity.topUpClickView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInteractionAd(Activity activity) {
        // Clearing the callback after showing means a second call does nothing until a new ad is
        // set.
        if (adCallBack != null) {
            adCallBack.showInteractionExpressAd(activity);
            adCallBack = null;
        }

    }

    @Override
    public void setupAdViews() {
        // Hands the banner container to the base class for display.
        super.showBannerAd(this, bannerContainer);
    }

    @Override
    public void refreshAd() {
        // Clears the banner views; the banner listener calls this when an ad is disliked.
        bannerContainer.removeAllViews();
    }


    @Override
    public String getBannerPositionId() {
        // Fixed ad position ids for this screen's banner and interstitial slots.
        return "3459";
    }

    @Override
    public String getInteractionPositionId() {
        return "3453";
    }
}
