/*
 * Sends the user's birthday and sex to the server and reports the outcome to a SendInfo listener
 * set with initListen. Only the values that were supplied are set on the request. HttpDataFetcher
 * then parses the reply as ResultSendUserInfoBean and calls LoginTelPhoneCallBack. The parsed data
 * is not read; success just calls success(), and failure may show a toast before calling fail().
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestSendUserInfo;
import com.syvotia.evcharge.http.result.ResultSendUserInfoBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

public class LoginInfoPresent {
    private CompositeDisposable compositeDisposable;
    private Context mContext;
    private SendInfo listen;
    private String TAG = "NormalProblemPresent";

    public LoginInfoPresent(Context context) {
        this.mContext = context;
    }

    /**
     * A null Birthday or a sex of zero or below leaves that field unset; for example,
     * getHttp(null, 2) sets only sex on the request.
     */
    public void getHttp(String Birthday,int sex) {
        RequestSendUserInfo requestSendUserInfo = new RequestSendUserInfo();
        if(Birthday != null){
            requestSendUserInfo.setBirthday(Birthday);
        }
        if (sex > 0){
            requestSendUserInfo.setSex(sex);
        }
        // The reply is parsed as ResultSendUserInfoBean and passed to LoginTelPhoneCallBack, which
        // reports to the listener set by initListen.
        HttpDataFetcher.getInstance().requesetData(compositeDisposable,new LoginTelPhoneCallBack(),
                requestSendUserInfo, new TypeToken<ResponseBaseBean<ResultSendUserInfoBean>>() {}.getType(), null);
    }

    public interface SendInfo {
        void fail();
        void success();
    }

    public void initListen(SendInfo listen) {
        this.listen = listen;
    }

    private class LoginTelPhoneCallBack implements NetCallBack {

        @Override
        public void complete() {
        }

        @Override
        public void success(Object data) {
            listen.success();
            Log.d(TAG, "success");
        }

        @Override
        public void fail(String code, String msg) {
            // The fetcher's "-1000" code gets a network-unavailable toast; the listener's fail()
            // runs for every failure either way.
            if("-1000".equals(code)){
                Toast.makeText(mContext,R.string.evcharge_net_unavailable,Toast.LENGTH_SHORT).show();
            }
            listen.fail();
            Log.d(TAG, "fail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
        }
    }
}
