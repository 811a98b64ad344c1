/*
 * Sends the birthday saved in shared preferences to the server and reports the outcome through a
 * ValidataListen. The caller must set the listener with initListen before calling getHttp, because
 * both callback paths call it directly with no null check. SendUserInfoCallBack receives the
 * network reply and passes on only success or failure, not the response data.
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
import com.syvotia.evcharge.http.result.ResultVerifyCodeBean;
import com.syvotia.evcharge.utils.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

public class SendUserInfoPresent {
    private String TAG = "NormalProblemPresent";
    private Context mContext;
    private ValidataListen listen;
    private CompositeDisposable compositeDisposable;


    public SendUserInfoPresent(Context mContext) {
        this.mContext = mContext;
    }

    public void getHttp(){
        RequestSendUserInfo requestSendUserInfo=new RequestSendUserInfo();
        SharedPrefUtils sharedPrefUtils= SharedPrefUtils.get(mContext);
        // The value is null when the key was never stored, and it is passed on to the request
        // unchanged.
        String birthday =sharedPrefUtils.getPreferencesString("evcharge_send_user_birthdat",null);
        requestSendUserInfo.setBirthday(birthday);
        // The response type token goes in the fourth argument with null in the fifth. The other
        // single-object requests in these presenters use the same layout.
        HttpDataFetcher.getInstance().requesetData(compositeDisposable,new SendUserInfoCallBack()
                ,requestSendUserInfo,new TypeToken<ResponseBaseBean<ResultVerifyCodeBean>>(){}.getType(),null);
    }

    private class SendUserInfoCallBack implements NetCallBack {

        @Override
        public void complete() {

        }

        @Override
        public void fail(String code, String msg) {
            // -1000: network unavailable
            if (code.equals("-1000")) {
                // For the "-1000" code the toast is shown in addition to the listener's fail
                // callback below, not instead of it.
                Toast.makeText(mContext, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            listen.fail();
            Log.d(TAG, "fail");
            Log.d(TAG, "code = " + code + "msg = " + msg);
        }

        @Override
        public void success(Object data) {
            listen.success();
            Log.d(TAG, "success");
        }
    }

    public interface ValidataListen{
        void success();
        void fail();
    }

    public void initListen(ValidataListen listen){
        this.listen = listen;
    }
}
