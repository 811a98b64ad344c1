/*
 * Requests a prepayment order and, once the server returns it, starts the chosen payment path.
 * requestPrepayment fills a RequestPrepaymentBean from its arguments and the stored token, and
 * PrepaymentCallback stores the WechatBeforeResultBean in prepayResult, then acts on the pay type
 * held by the PaymentActivity behind the listener. onFail routes failures by code. The constructor
 * sets only the context; listener and disposables are assigned by callers.
 */
package com.syvotia.evcharge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestPrepaymentBean;
import com.syvotia.evcharge.http.result.WechatBeforeResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.PaymentActivity;
import com.syvotia.evcharge.ui.PaymentResultListener;
import com.syvotia.evcharge.utils.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import io.reactivex.disposables.CompositeDisposable;

public class PrepaymentPresenter {
    public PrepaymentListener listener;
    public CompositeDisposable disposables;
    public WechatBeforeResultBean prepayResult;
    public Context context;

    public PrepaymentPresenter(Context context) {
        this.context = context;
    }

    /**
     * Declares no methods; PrepaymentCallback casts listener to PaymentResultListener, so the
     * object assigned must be one or the cast throws ClassCastException.
     */
    public interface PrepaymentListener {

    }

    public void requestPrepayment(String amountId, int amount, int payType, String operationCode,
                                  int dId, int port, int equipmentType, String temporaryStrategyStatus,
                                  int discountBy3rd, String insuranceToken) {
        RequestPrepaymentBean requestPrepaymentBean = new RequestPrepaymentBean();
        requestPrepaymentBean.setToken(UserInfoManager.getInstance().getToken());
        requestPrepaymentBean.setAmount_id(amountId);
        requestPrepaymentBean.setDevice_id(dId);
        requestPrepaymentBean.setPort(port);
        requestPrepaymentBean.setEquipment_type(equipmentType);
        requestPrepaymentBean.setTemporary_strategy_status(temporaryStrategyStatus);
        // amount is sent only when amountId is exactly "99"; for any other id the amount argument
        // is not put in the request.
        if (amountId.equals("99")) {
            requestPrepaymentBean.setAmount(amount);
        }
        requestPrepaymentBean.setPay_type(payType);
        requestPrepaymentBean.setOperation_code(operationCode);
        if (insuranceToken != null) {
            requestPrepaymentBean.setInsurance_token(insuranceToken);
        }
        requestPrepaymentBean.setDiscount_by_3rd(discountBy3rd);
        // WechatBeforeResultType makes the fetcher parse ResponseBaseBean<WechatBeforeResultBean>,
        // which the callback casts to WechatBeforeResultBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new PrepaymentCallback(),
                requestPrepaymentBean, new WechatBeforeResultType(this).getType(), null, context);
    }

    private class PrepaymentCallback implements HttpCallback {

        @Override
        public void onSuccess(Object response) {
            // Kept on the presenter as well as used below, so it holds the last successful
            // prepayment.
            prepayResult = (WechatBeforeResultBean) response;
            // Pay types other than 1, 2 and 4 take no branch, leaving only prepayResult set.
            PaymentResultListener resultListener = (PaymentResultListener) listener;
            // 1: hand the order number back to the caller, 2: WeChat Pay, 4: UnionPay
            if (PaymentActivity.getPayType(resultListener.activity) == 1) {
                // The order number is stored on the activity first, then read back for the
                // "order_no" extra returned with RESULT_OK before the activity finishes.
                PaymentActivity.setOrderId(resultListener.activity, prepayResult.getOrder_no());
                Intent intent = new Intent();
                intent.putExtra("order_no", PaymentActivity.getOrderId(resultListener.activity));
                resultListener.activity.setResult(Activity.RESULT_OK, intent);
                resultListener.activity.finish();
            } else if (PaymentActivity.getPayType(resultListener.activity) == 2) {
                // Marks the payment as a prepayment before control passes to WeChat.
                Constants.defaultPayType = Constants.PayType.PRE_PAY;
                String wxAppId = AppSpec.getWxAppId();
                PayReq req = new PayReq();
                req.appId = wxAppId;
                req.partnerId = prepayResult.getPartner_id();
                req.prepayId = prepayResult.getPrepay_id();
                PaymentActivity.setOrderId(resultListener.activity, prepayResult.getOrder_no());
                // The order number is recorded in both the activity and UserInfoManager before the
                // request is sent.
                UserInfoManager.getInstance().setOrderNo(PaymentActivity.getOrderId(resultListener.activity));
                // packageValue is a fixed string; the other signed fields come from the server
                // response unchanged.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = prepayResult.getNonce_str();
                req.timeStamp = prepayResult.getTime_stamp();
                req.sign = prepayResult.getSign();
                PaymentActivity.getWxApi(resultListener.activity).sendReq(req);
            } else if (PaymentActivity.getPayType(resultListener.activity) == 4) {
                Constants.defaultPayType = Constants.PayType.PRE_PAY;
                PaymentActivity.setOrderId(resultListener.activity, prepayResult.getOrder_no());
                UserInfoManager.getInstance().setOrderNo(PaymentActivity.getOrderId(resultListener.activity));
                // Starts UnionPay with the transaction number tn from the response and the mode
                // string "00", passed as given.
                UPPayAssistEx.startPay(PaymentActivity.getActivityContext(resultListener.activity), null, null, prepayResult.getTn(), "00");
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // A null code or msg ends handling silently, with neither callback nor toast.
            if (code == null || msg == null) return;
            // Only code "6" reaches onPayResult. Every other code passes msg to ToastUtils.showShort.
            if (code.equals("6")) {
                ((PaymentResultListener)listener).onPayResult(code, msg);
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort(msg);
            }
        }
    }
}
