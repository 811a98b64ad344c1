/*
 * Handles phone verification in two steps. getHttp asks the server to send a code for a phone and
 * type, and comparisonVerificationCode sends the phone with the code the user entered. Both use
 * requesetDataString, and each callback casts the data to ResponseBaseBean; a code of "0" means
 * success and any other code means failure. Results of sending go to ValidataListen (initListen),
 * and results of checking go to CampareValidataListen (initOtherListen). Each listener must be set
 * before its request's reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestBindPhoneBean;
import com.syvotia.evcharge.http.request.RequestValidataBean;

import io.reactivex.disposables.CompositeDisposable;

public class LoginTelPhonePresent {
    private CompositeDisposable compositeDisposable;
    private Context mContext;
    private ValidataListen listen;
    private CampareValidataListen otherListen;
    private String TAG = "LoginTelPhonePresent";


    public LoginTelPhonePresent(Context context) {
        this.mContext = context;
    }

    /**
     * Phone, entered code and type are sent as given; the reply goes to ValidataCallBack and then
     * to the listener set by initOtherListen.
     */
    public void comparisonVerificationCode(String phone, String evrCode,int type) {
        RequestBindPhoneBean requestBindPhoneBean = new RequestBindPhoneBean();
        requestBindPhoneBean.setPhone_num(phone);
        requestBindPhoneBean.setVerify_code(evrCode);
        requestBindPhoneBean.setType(type);
        HttpDataFetcher.getInstance().requesetDataString(compositeDisposable, new ValidataCallBack(), requestBindPhoneBean);
    }

    /**
     * The reply goes to LoginTelPhoneCallBack, which reports to the listener set by initListen.
     */
    public void getHttp(String phone,int type) {
        RequestValidataBean requestValidataBean = new RequestValidataBean();
        requestValidataBean.setPhone_num(phone);
        requestValidataBean.setType(type);
        HttpDataFetcher.getInstance().requesetDataString(compositeDisposable, new LoginTelPhoneCallBack(), requestValidataBean);
    }

    /**
     * fail receives the server's message when the code is not "0", or the fetcher's message on a
     * transport failure.
     */
    public interface ValidataListen {
        void success();
        void fail(String msg);
    }

    /**
     * comparefail carries no detail, so a rejected code and a network failure look the same to the
     * caller.
     */
    public interface CampareValidataListen {
        void compareSuccess();

        void comparefail();
    }

    public void initListen(ValidataListen listen) {
        this.listen = listen;
    }

    public void initOtherListen(CampareValidataListen listen) {
        this.otherListen = listen;
    }

    private class LoginTelPhoneCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void success(Object data) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) data;
            // Only the exact string "0" counts as success; for example, a code of "1" routes the
            // server's msg to listen.fail.
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(TAG , "listen success");
                listen.success();
            } else {
                Log.d(TAG , "listen fail");
                listen.fail(responseBaseBean.getMsg());
            }
        }

        /**
         * Transport failures are passed to ValidataListen; "-1000" also shows a network toast.
         */
        @Override
        public void fail(String code, String msg) {
            if("-1000".equals(code)){
                Toast.makeText(mContext,R.string.evcharge_net_unavailable,Toast.LENGTH_SHORT).show();
            }
            listen.fail(msg);
        }
    }

    private class ValidataCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void success(Object data) {
            ResponseBaseBean responseBaseBean = (ResponseBaseBean) data;
            // The same "0" rule as for sending decides between compareSuccess and comparefail.
            if (responseBaseBean.getCode().equals("0")) {
                Log.d(TAG , "ValidataCallBack success");
                otherListen.compareSuccess();
            } else {
                Log.d(TAG , "ValidataCallBack fail");
                otherListen.comparefail();
            }
        }

        @Override
        public void fail(String code, String msg) {
            // As on the sending path, "-1000" adds a network toast, and comparefail is called for
            // every failure regardless of code.
            if("-1000".equals(code)){
                Toast.makeText(mContext,R.string.evcharge_net_unavailable,Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG , "ValidataCallBackfail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
            otherListen.comparefail();
        }
    }
}
