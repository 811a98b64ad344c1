/*
 * Two payment calls for one charge: getPaymentInfo fetches what the charge needs to be paid, and
 * payAfter submits payment with a chosen pay type. Each call builds a request bean holding the
 * user's current token from UserInfoManager and the charge id. It sends the bean through
 * HttpDataFetcher with a type token that names the reply type. The inner callbacks cast the parsed
 * result and pass it to the view fields, so the caller must set those fields before a reply
 * arrives. On a successful payment, the callback acts directly on the AfterPayActivity held by the
 * view instead of calling a view method.
 */
package com.syvotia.evcharge.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestAfterPayBean;
import com.syvotia.evcharge.http.request.RequestAfterPayInfoBean;
import com.syvotia.evcharge.http.result.ResultAfterPayBean;
import com.syvotia.evcharge.http.result.ResultAfterPayInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.AfterPayActivity;
import com.syvotia.evcharge.ui.AfterPayInfoCallback;
import com.syvotia.evcharge.ui.AfterPayResultCallback;
import com.unionpay.UPPayAssistEx;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter that loads payment info for a charge and submits the payment. paymentInfoView must be
 * an AfterPayInfoCallback and afterPayView an AfterPayResultCallback, or the casts in the callbacks throw
 * ClassCastException.
 */
public class AfterPayPresent {
    /**
     * Context handed to every HttpDataFetcher request made by this presenter.
     */
    public Context context;
    public String TAG = "AfterPayPresent";
    /**
     * Set by the caller. Each callback casts this field and calls a method on it, so leaving it
     * null makes the callback throw NullPointerException.
     */
    public PaymentInfoView paymentInfoView;
    public AfterPayView afterPayView;
    /**
     * Passed to every request as given. This class does not create it.
     */
    public CompositeDisposable disposables;

    public AfterPayPresent(Context context) {
        this.context = context;
    }

    /**
     * Sends the token and chargeId. The result or error goes to the AfterPayInfoCallback view.
     */
    public void getPaymentInfo(long chargeId) {
        RequestAfterPayInfoBean bean = new RequestAfterPayInfoBean();
        bean.setToken(UserInfoManager.getInstance().getToken());
        bean.setCharge_id(chargeId);
        // AfterPayInfoTypeToken supplies the reply type. The object given to onSuccess is cast to
        // ResultAfterPayInfoBean, so the two types must agree.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new PaymentInfoCallback(), bean, new AfterPayInfoTypeToken(this).getType(),null,context);
    }

    /**
     * The pay type is sent as given. Of its values, only 1 and 4 have success handling in
     * AfterPayCallback.
     */
    public void payAfter(long chargeId,int paymentType) {
        RequestAfterPayBean bean = new RequestAfterPayBean();
        bean.setToken(UserInfoManager.getInstance().getToken());
        bean.setCharge_id(chargeId);
        bean.setPay_type(paymentType);
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new AfterPayCallback(), bean, new AfterPayTypeToken(this).getType(),null,context);
    }

    public interface PaymentInfoView{
    }

    public interface AfterPayView{
    }


    /**
     * Handles the payment-info reply, sending both outcomes to the same view: onPayInfoLoaded on
     * success and onPayInfoError on failure.
     */
    private class PaymentInfoCallback implements HttpCallback {
        @Override
        public void onSuccess(Object o) {
            // Throws ClassCastException if the fetcher delivers any other type.
            ResultAfterPayInfoBean resultAfterPayInfoBean = (ResultAfterPayInfoBean) o;
            Log.d(TAG,"getPaymentinfoSuccess");
            ((AfterPayInfoCallback)paymentInfoView).onPayInfoLoaded(resultAfterPayInfoBean);
        }

        @Override
        public void onFail(String errorCode, String msg) {
            Log.d(TAG,"getPaymentinfoFail");
            Log.d(TAG,"code = "+errorCode+"msg = "+msg);
            ((AfterPayInfoCallback)paymentInfoView).onPayInfoError(errorCode,msg);
        }
    }

    /**
     * Handles the payment submission reply. Only the failure path calls onPayResult. The success
     * path works on the activity held by the AfterPayResultCallback.
     */
    private class AfterPayCallback implements HttpCallback{
        @Override
        public void onSuccess(Object o) {
            ResultAfterPayBean resultAfterPayBean = (ResultAfterPayBean) o;
            Log.d(TAG,"getAfterPaySuccess");
            // For pay type 1, the screen returns Activity.RESULT_OK and closes. Type
            // 4 launches UnionPay. Any other type does nothing on success.
            if(AfterPayActivity.getPayType(((AfterPayResultCallback)afterPayView).activity)==1){
                ((AfterPayResultCallback)afterPayView).activity.setResult(Activity.RESULT_OK);
                ((AfterPayResultCallback)afterPayView).activity.finish();
            }else if(AfterPayActivity.getPayType(((AfterPayResultCallback)afterPayView).activity)!=2
                    &&AfterPayActivity.getPayType(((AfterPayResultCallback)afterPayView).activity)==4){
                // The order number is stored on the screen and in UserInfoManager before startPay.
                // startPay hands control to the UnionPay app, using the tn from the response.
                if (UPPayAssistEx.checkWalletInstalled(AfterPayActivity.getPayContext(((AfterPayResultCallback)afterPayView).activity))) {
                    AfterPayActivity.saveOrderNo(((AfterPayResultCallback)afterPayView).activity, resultAfterPayBean.getOrder_no());
                    // Reads orderNo back from the activity, so this line must stay after
                    // saveOrderNo.
                    UserInfoManager.getInstance().setPayOrderNo(((AfterPayResultCallback)afterPayView).activity.orderNo);
                    // "00": UnionPay production environment
                    UPPayAssistEx.startPay(AfterPayActivity.getPayContext(((AfterPayResultCallback)afterPayView).activity), null, null, resultAfterPayBean.getTn(), "00");
                }else{
                    ((AfterPayResultCallback)afterPayView).activity.showUninstallDialog(((AfterPayResultCallback)afterPayView).activity.getResources().getString(R.string.evcharge_unipay_uninstall_remind));
                }
            }
        }

        @Override
        public void onFail(String errorCode, String msg) {
            // The error code and message are logged and then passed on to onPayResult unchanged.
            Log.d(TAG,"getAfterPayFail");
            Log.d(TAG,"code = "+errorCode+"msg = "+msg);
            ((AfterPayResultCallback)afterPayView).onPayResult(errorCode, msg);

        }
    }
}
