/*
 * Looks up a sale card by the scanned "code" intent extra and lets the user act on it. onCreate
 * binds the views, starts a rotating loading image and creates a ScanSaleCardPresenter with a
 * ScanSaleCardCallback listener and a ScanSaleCardListener view. It requests the card for the
 * code, then wires the bottom button and back control. Helper classes share the card result, code,
 * flags, handler, presenter and views through the static getters and setters. openScanDialog
 * starts ScanSaleDialog for request 1000, and onActivityResult handles its result codes.
 */
package com.syvotia.evcharge.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultReceiverSaleCardBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.ScanSaleCardPresenter;
import com.syvotia.evcharge.ui.dialog.ScanSaleDialog;
import com.syvotia.evcharge.ui.view.OppoSansFontTextView;
import com.syvotia.evcharge.utils.Constants;

public class ScanSaleCardActivity extends EvchargeBaseActivity {
    public ResultReceiverSaleCardBean saleCardResult;
    /**
     * Null until onCreate reads the "code" extra; setCode can replace it later.
     */
    public String code = null;
    public TextView useTimeText;
    public TextView saleRuleText;
    public OppoSansFontTextView saleCostText;
    public Animation rotateAnimation = null;
    public TextView promoteErrorText;
    public View loadingView;
    public boolean loading = false;
    /**
     * True until a 2222 dialog result clears it. That result only grays the bottom view's
     * background, and its click listener stays attached.
     */
    public boolean buttonEnabled = true;
    public TextView bottomButtonText;
    /**
     * Reset to false at each onCreate and set to true when a 9988 result opens the mall page.
     */
    public boolean mallOpened = false;
    public View promoteLayout;
    public View bottomClickView;
    public ImageView loadingImage;
    public TextView titleText;
    /**
     * Created at field initialisation with this activity, so it exists before onCreate runs; the
     * lint warning about handler leaks is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ScanSaleCardHandler(this);
    public ScanSaleCardPresenter presenter;

    public static ResultReceiverSaleCardBean getSaleCardResult(ScanSaleCardActivity activity) {
        return activity.saleCardResult;
    }

    public static String getCode(ScanSaleCardActivity activity) {
        return activity.code;
    }

    public static boolean isButtonEnabled(ScanSaleCardActivity activity) {
        return activity.buttonEnabled;
    }

    public static Handler getHandler(ScanSaleCardActivity activity) {
        return activity.handler;
    }

    public static ScanSaleCardPresenter getPresenter(ScanSaleCardActivity activity) {
        return activity.presenter;
    }

    /**
     * saleCardResult must already be set through setSaleCardResult. The amount is joined to an
     * empty string so setText gets its text form rather than a number it could read as a resource
     * id.
     */
    public static void updateSaleInfo(ScanSaleCardActivity activity) {
        activity.saleRuleText.setText(activity.saleCardResult.getRule());
        activity.useTimeText.setText(activity.saleCardResult.getDateDesc());
        activity.saleCostText.setText(activity.saleCardResult.getDecuctAmount()+ "");
    }

    public static boolean isLoading(ScanSaleCardActivity activity) {
        return activity.loading;
    }

    public static TextView getBottomButtonText(ScanSaleCardActivity activity) {
        return activity.bottomButtonText;
    }

    public static boolean isMallOpened(ScanSaleCardActivity activity) {
        return activity.mallOpened;
    }

    public static View getPromoteLayout(ScanSaleCardActivity activity) {
        return activity.promoteLayout;
    }

    public static TextView getPromoteErrorText(ScanSaleCardActivity activity) {
        return activity.promoteErrorText;
    }

    public static View getLoadingView(ScanSaleCardActivity activity) {
        return activity.loadingView;
    }

    /**
     * Only request 1000, the one openScanDialog uses, is handled. Result 1111 and any code other
     * than 2222 and 9988 change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode != 1111) {
                if (resultCode == 2222) {
                    buttonEnabled = false;
                    bottomClickView.setBackground(getResources().getDrawable(R.drawable.evcharge_put_gray_money));
                }else if(resultCode == 9988){
                    mallOpened = true;
                    // UserInfoManager builds the mall URL from Constants.MALL_H5_URL, and it is
                    // passed with a title and the "isShowClose" and "closeToMain" flags set to
                    // true.
                    String shoppingUrl = UserInfoManager.getInstance().buildCouponUrl(Constants.MALL_H5_URL);
                    Intent intent = new Intent();
                    intent.putExtra("targetUrl", shoppingUrl);
                    intent.putExtra("title",getResources().getString(R.string.evcharge_shop_mall));
                    intent.putExtra("isShowClose", true);
                    intent.putExtra("closeToMain", true);
                    intent.setClass(this, CommonWebviewActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mallOpened and code are set before super.onCreate; when the extra is missing, code is
        // null and the log shows null.
        mallOpened = false;
        code = getIntent().getStringExtra("code");
        Log.d("ScanSaleCardActivity",new StringBuilder().append("code = ").append(code).toString());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_scan_sale_card_activity);
        View backView = findViewById(R.id.evcharge_ploy_back);
        titleText = findViewById(R.id.evcharge_ploy_center);
        bottomButtonText = findViewById(R.id.bottom_buttom_click);
        bottomClickView = findViewById(R.id.bottom_click);
        loadingImage = findViewById(R.id.loading_image);
        promoteLayout = findViewById(R.id.promite_layout);
        useTimeText = findViewById(R.id.use_time);
        saleRuleText = findViewById(R.id.sale_rule);
        saleCostText = findViewById(R.id.sale_cost);
        promoteErrorText = findViewById(R.id.promite_error);
        loadingView = findViewById(R.id.loading);
        titleText.setText(getResources().getString(R.string.evcharge_sale_title1));
        // A linear interpolator keeps the rotation at constant speed, and the animation starts
        // before the card request is made.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.evcharge_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        loadingImage.startAnimation(rotateAnimation);
        // Both presenter callbacks are assigned before getSaleCard runs, and the click listeners
        // are attached only after the request has started.
        presenter = new ScanSaleCardPresenter(this);
        presenter.listener = new ScanSaleCardCallback(this);
        presenter.view = new ScanSaleCardListener(this);
        presenter.getSaleCard(code);
        bottomClickView.setOnClickListener(new ScanSaleCardClickListener(this));
        backView.setOnClickListener(new ScanSaleCardCloseListener(this));
    }

    /**
     * The null checks cover an onCreate that stopped before these fields were set; the animation
     * is stopped before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if(loadingImage != null){
            loadingImage.clearAnimation();
        }
        if(rotateAnimation != null){
            rotateAnimation.cancel();
        }
        super.onDestroy();
    }

    /**
     * Setters like this one return the value they stored, so the call can be used as an
     * expression.
     */
    public static ResultReceiverSaleCardBean setSaleCardResult(ScanSaleCardActivity activity, ResultReceiverSaleCardBean saleCardResult) {
        activity.saleCardResult = saleCardResult;
        return saleCardResult;
    }

    public static boolean setLoading(ScanSaleCardActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static boolean setMallOpened(ScanSaleCardActivity activity, boolean mallOpened) {
        activity.mallOpened = mallOpened;
        return mallOpened;
    }

    public static void openScanDialogOf(ScanSaleCardActivity activity, boolean loading) {
        activity.openScanDialog(loading);
    }

    public static boolean setButtonEnabled(ScanSaleCardActivity activity, boolean buttonEnabled) {
        activity.buttonEnabled = buttonEnabled;
        return buttonEnabled;
    }

    public static String setCode(ScanSaleCardActivity activity, String code) {
        activity.code = code;
        return code;
    }

    /**
     * With loading true, only state 99 is sent; otherwise state and text come from saleCardResult,
     * which must be set. Request code 1000 matches onActivityResult, and
     * overridePendingTransition(0, 0) removes the switch animation.
     */
    public final void openScanDialog(boolean loading) {
        Intent intent = new Intent(this, ScanSaleDialog.class);
        if (loading) {
            intent.putExtra("state", 99);
        } else {
            intent.putExtra("state", saleCardResult.getStatus());
            intent.putExtra("text", saleCardResult.getStatus_tips());
        }
        startActivityForResult(intent, 1000);
        overridePendingTransition(0, 0);
    }
}
