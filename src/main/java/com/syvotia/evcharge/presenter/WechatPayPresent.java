/*
 * Requests the parameters for a WeChat payment and reports them to the view. payWechat fills the
 * request according to paymentType. The callback passes the parsed ResultWechatPayBean to
 * onPayInfo, or the error to onPayFail.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestWechatPayBean;
import com.syvotia.evcharge.http.result.ResultWechatPayBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

public class WechatPayPresent {
    public String TAG = "WeChatPayPresent";
    public Context context;
    public WechatPayView view;
    public CompositeDisposable disposables;


    public WechatPayPresent(Context context) {
        this.context = context;
    }

    public void payWechat(int paymentType, String order_no,long physicalID) {
        RequestWechatPayBean bean = new RequestWechatPayBean();
        bean.setPayment_type(paymentType);
        // Types 1 and 2 ignore order_no and take the recharge id from the order number stored in
        // UserInfoManager. Types 3 and 4 send order_no, and type 4 also sends physicalID as the
        // charge id. Any other type sends only the payment type.
        if(paymentType==1||paymentType==2){
            Log.d(TAG, "UserInfoManager.getInstance().getRecharge_id() = "+UserInfoManager.getInstance().getOrderNo());
            bean.setRecharge_id(UserInfoManager.getInstance().getOrderNo());
        }else if(paymentType==3||paymentType==4){
            if(paymentType==4){
                bean.setCharge_id(physicalID);
            }
            bean.setOrder_no(order_no);
        }
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new WechatPayCallback(), bean, new WechatPayTypeToken(this).getType(),null,context);
    }

    public interface WechatPayView{
        void onPayInfo(ResultWechatPayBean resultWechatPayBean);

        void onPayFail(String code, String msg);
    }


    private class WechatPayCallback implements HttpCallback {

        @Override
        public void onSuccess(Object o) {
            ResultWechatPayBean bean = (ResultWechatPayBean) o;
            view.onPayInfo(bean);
            Log.d(TAG,"success");
        }

        @Override
        public void onFail(String errorCode, String msg) {
            // No network ("-1000") adds a short toast, but onPayFail is still called for every
            // failure.
            if("-1000".equals(errorCode)){
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            view.onPayFail(errorCode,msg);

            Log.d(TAG,"fail");
            Log.d(TAG,"code = "+errorCode+"msg = "+msg);

        }
    }
}
