/*
 * Sends the user's birthday and sex to the server and reports the outcome to a
 * NormalProblemListener. sendUserInfo fills only the fields that were given and posts the request
 * with the SendUserInfoType token. The callback calls success or onSendFail, and adds a no-network
 * toast for code -1000. The caller sets view and disposables.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestSendUserInfo;

import io.reactivex.disposables.CompositeDisposable;

public class NormalProblemPresent {
    public Context context;
    public CompositeDisposable disposables;
    public NormalProblemListener view;
    public String logTag = "NormalProblemPresent";

    public NormalProblemPresent(Context context) {
        this.context = context;
    }

    public void sendUserInfo(String birthday, int sex) {
        RequestSendUserInfo request = new RequestSendUserInfo();
        // A null birthday or a sex of 0 or below leaves that field unset, so the request carries
        // only the values supplied; for example, sendUserInfo(null, 2) sets only sex.
        if (birthday != null) {
            request.setBirthday(birthday);
        }
        if (sex > 0) {
            request.setSex(sex);
        }

        HttpDataFetcher.getInstance().requestWithTypes(disposables, new NormalProblemCallback(), request,
                        new SendUserInfoType(this).getType(), null, context);
    }

    private class NormalProblemCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            // The reply body is not read; any success calls view.success().
            view.success();
            Log.d(logTag, "success");
        }

        @Override
        public void onFail(String code, String msg) {
            // The -1000 toast is added on top of onSendFail, so the listener hears every failure.
            if ("-1000".equals(code)) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            }
            view.onSendFail();
            Log.d(logTag, "fail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
        }
    }

    public interface NormalProblemListener {
        void onSendFail();
        void success();
    }

}
