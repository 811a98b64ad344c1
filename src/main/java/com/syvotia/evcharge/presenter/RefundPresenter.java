/*
 * Loads a wallet's refund information and submits refund requests, writing results directly into
 * RefundActivity. loadRefundInfo sends the token and the wallet code stored under
 * evcharge_user_choose_wallt_code. RefundInfoCallback then fills the balances, the user header and
 * the hotline link, and picks layouts from the refund status and the network state. requestRefund
 * posts a wallet id, a reason code and the same stored wallet code. RefundRequestCallback checks
 * the response code, shows a toast, dismisses the prompt dialog and re-allows refunds.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundBean;
import com.syvotia.evcharge.http.request.refund.RequestRefundInfoBean;
import com.syvotia.evcharge.http.result.refund.ResultRefundInfoBean;
import com.syvotia.evcharge.manager.ClickableTextHelper;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.RefundActivity;
import com.syvotia.evcharge.ui.RefundActivityCallback;
import com.syvotia.evcharge.ui.RefundCallback;
import com.syvotia.evcharge.ui.RefundHotlineListener;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 申请退款的Presenter
 */
public class RefundPresenter {

    /**
     * activityCallback must be a RefundActivityCallback and refundCallback a RefundCallback. The
     * callbacks cast both and use them without a null check, so each must be set before its
     * request.
     */
    public String logTag = "RefundPresent";
    /**
     * Used to reach SharedPrefsHelper for the stored wallet code and passed to each fetcher call.
     */
    public Context context;
    /**
     * Handed unchanged to both fetcher calls; this class never assigns it.
     */
    public CompositeDisposable disposables;

    // Views
    public RefundView activityCallback;
    public StopOrderView refundCallback;

    public RefundPresenter(Context context) {
        this.context = context;
    }

    /**
     * Unlike the buy requests in DiscountPresenter, the stored wallet code is always set here, as
     * an empty string when none is saved.
     */
    public void loadRefundInfo() {
        RequestRefundInfoBean requestRefundInfoBean = new RequestRefundInfoBean();
        requestRefundInfoBean.setToken(UserInfoManager.getInstance().getToken());
        requestRefundInfoBean.setOperation_code(
                SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", ""));
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                new RefundInfoCallback(), requestRefundInfoBean, new RefundInfoTypeToken(this).getType(), null, context);
    }

    /**
     * Goes through plain request rather than requestWithTypes, and RefundRequestCallback receives
     * a ResponseBaseBean whose code it checks itself.
     */
    public void requestRefund(int walletId, int reason) {
        RequestRefundBean requestRefund = new RequestRefundBean();
        requestRefund.setWallet_id(walletId);
        requestRefund.setRefund_reason(reason);
        requestRefund.setOperation_code(
                SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", ""));
        HttpDataFetcher.getInstance().request(disposables, new RefundRequestCallback(), requestRefund, context);
    }

    private class RefundInfoCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            Log.d(logTag, "success");
            ResultRefundInfoBean resultRefundInfoBean = (ResultRefundInfoBean) data;
            RefundActivityCallback callback = (RefundActivityCallback) activityCallback;
            // The call dialog flag is true only for a positive balance: "12.50" gives true and
            // "0.00" gives false. A null or non-numeric refund_balance throws from
            // Float.parseFloat, and the rest of the screen is then not filled.
            RefundActivity.setCallDialogShown(callback.activity, Float.parseFloat(resultRefundInfoBean.getRefund_balance()) > 0.0F);
            RefundActivity.setRefundStatus(callback.activity, resultRefundInfoBean.getWallet_id());
            // Amounts are shown as received, formatted through the evcharge_money_yuan string with
            // no rounding here.
            RefundActivity.getRefundMoneyText(callback.activity)
                    .setText(String.format(callback.activity.getResources().getString(R.string.evcharge_money_yuan),
                            resultRefundInfoBean.getRefund_balance()));
            // Status 1 shows the state text and hides the reason picker and the buttons; every
            // other value offers the reason picker and both buttons.
            if (resultRefundInfoBean.getRefund_status() == 1) {
                RefundActivity.getTwoButtonLayout(callback.activity).setVisibility(View.GONE);
                RefundActivity.getRefundStateText(callback.activity).setVisibility(View.VISIBLE);
                RefundActivity.getReasonLayout(callback.activity).setVisibility(View.GONE);
            } else {
                RefundActivity.getReasonLayout(callback.activity).setVisibility(View.VISIBLE);
                RefundActivity.getTwoButtonLayout(callback.activity).setVisibility(View.VISIBLE);
                RefundActivity.getRefundStateText(callback.activity).setVisibility(View.GONE);
            }
            RefundActivity.getTopupTitleText(callback.activity)
                    .setText(callback.activity.getResources().getString(R.string.evcharge_refund_string_topup_title));
            RefundActivity.getCostTitleText(callback.activity)
                    .setText(callback.activity.getResources().getString(R.string.evcharge_refund_string_send_title));
            RefundActivity.getSendCostTitleText(callback.activity)
                    .setText(callback.activity.getResources().getString(R.string.evcharge_refund_string_costsend_title));
            RefundActivity.getTopupMoneyText(callback.activity)
                    .setText(String.format(callback.activity.getResources().getString(R.string.evcharge_money_yuan),
                            resultRefundInfoBean.getDirect_balance()));
            RefundActivity.getCostMoneyText(callback.activity)
                    .setText(String.format(callback.activity.getResources().getString(R.string.evcharge_money_yuan),
                            resultRefundInfoBean.getGiven_balance()));
            RefundActivity.getSendCostMoneyText(callback.activity)
                    .setText(String.format(callback.activity.getResources().getString(R.string.evcharge_money_yuan),
                            resultRefundInfoBean.getGiven_cost()));
            RefundActivity.getWalletOperatorNameText(callback.activity).setText(resultRefundInfoBean.getOperation_short());
            // The avatar is loaded and circle-cropped only when a URL exists; otherwise the image
            // view keeps what it already shows.
            if (UserInfoManager.getInstance().getAvatarUrl() != null) {
                Glide.with(callback.activity).load(UserInfoManager.getInstance().getAvatarUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CircleCrop()}))
                        .into(RefundActivity.getUserImage(callback.activity));
            }
            ClickableTextHelper textHelper = new ClickableTextHelper();
            RefundActivity.getUserNameText(callback.activity).setText(UserInfoManager.getInstance().getNickName());
            RefundActivity.getUserIdText(callback.activity)
                    .setText(String.format(callback.activity.getResources().getString(R.string.evcharge_account_new),
                            UserInfoManager.getInstance().getAccountType()));
            // LinkMovementMethod lets the clickable span from buildLinkText receive taps; without
            // it the hotline text would not react.
            RefundActivity.getCanCallText(callback.activity).setMovementMethod(LinkMovementMethod.getInstance());
            TextView hotlineView = RefundActivity.getCanCallText(callback.activity);
            AppCompatActivity activity = callback.activity;
            hotlineView.setText(textHelper.buildLinkText(activity,
                    activity.getResources().getString(R.string.evcharge_refund_call_phone_green),
                    callback.activity.getResources().getString(R.string.evcharge_refund_call_phone_green_text),
                    new RefundHotlineListener(callback, resultRefundInfoBean)));
            // NoUnderlineSpan is laid over the whole text only if the text is Spannable. Any
            // exception is printed and ignored, so the network layouts below are still set.
            try {
                NoUnderlineSpan span = new NoUnderlineSpan();
                if (RefundActivity.getCanCallText(callback.activity).getText() != null
                        && RefundActivity.getCanCallText(callback.activity).getText() instanceof Spannable) {
                    Spannable text = (Spannable) RefundActivity.getCanCallText(callback.activity).getText();
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This layout choice uses the device's current connectivity through EasyHttp's
            // context, not the outcome of this request, which has already succeeded.
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                RefundActivity.getWithNetLayoutView(callback.activity).setVisibility(View.GONE);
                RefundActivity.getWithoutNetLayoutView(callback.activity).setVisibility(View.VISIBLE);
            } else {
                RefundActivity.getWithNetLayoutView(callback.activity).setVisibility(View.VISIBLE);
                RefundActivity.getWithoutNetLayoutView(callback.activity).setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "fail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            // Code -1000 leaves the screen as it is; any other failure shows the no-network
            // layout.
            if ("-1000".equals(code)) {
                return;
            }
            RefundActivityCallback callback = (RefundActivityCallback) activityCallback;
            RefundActivity.getWithNetLayoutView(callback.activity).setVisibility(View.GONE);
            RefundActivity.getWithoutNetLayoutView(callback.activity).setVisibility(View.VISIBLE);
        }
    }

    private class RefundRequestCallback implements HttpCallback{
        @Override
        public void onSuccess(Object data) {
            ResponseBaseBean stopCharging = (ResponseBaseBean) data;
            // Only the code "0" counts as success, and getCode() must not be null. Any other code
            // logs the data, shows a toast, dismisses the dialog and marks the request finished.
            // The button is left as it is.
            if (stopCharging.getCode().equals("0")) {
                Log.d(logTag, "stopOrder success");
                RefundCallback callback = (RefundCallback) refundCallback;
                EvchargeUtils.showToast(callback.activity, R.string.evcharge_help_suggestion_success);
                RefundActivity.getPromptDialog(callback.activity).dismiss();
                // On success the same views are hidden as for refund status 1 in
                // RefundInfoCallback.
                RefundActivity.getTwoButtonLayout(callback.activity).setVisibility(View.GONE);
                RefundActivity.getReasonLayout(callback.activity).setVisibility(View.GONE);
                // Every outcome except onFail with code -1000 dismisses the prompt dialog and sets
                // allowRefund to true; on -1000 the dialog stays open.
                RefundActivity.setAllowRefund(callback.activity, true);
            }else {
                Log.d(logTag, "stopOrder fail" + stopCharging.getData());
                RefundCallback callback = (RefundCallback) refundCallback;
                EvchargeUtils.showToast(callback.activity, R.string.evcharge_refund_state_fail);
                RefundActivity.getPromptDialog(callback.activity).dismiss();
                RefundActivity.setAllowRefund(callback.activity, true);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "fail");
            Log.d(logTag, "code = "+code + "msg = "+msg);
            if ("-1000".equals(code)) {
                return;
            }
            RefundCallback callback = (RefundCallback) refundCallback;
            EvchargeUtils.showToast(callback.activity, R.string.evcharge_refund_state_fail);
            RefundActivity.getPromptDialog(callback.activity).dismiss();
            RefundActivity.setAllowRefund(callback.activity, true);
        }
    }

    /**
     * Both view interfaces carry no methods and serve only as field types for the casts above.
     */
    public interface StopOrderView {
    }

    public interface RefundView {

    }
}
