/*
 * Requests the common-problems page with the current token and hands the returned res_url to the
 * callback field. The reply is parsed through CommonProblemTypeToken. A failure is only logged, so
 * the callback hears nothing in that case.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestCommomProblemBean;
import com.syvotia.evcharge.http.result.CommomProblemBeanResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

public class CommonProblemPresent {
    public Context context;
    /**
     * Not set by the constructor; the owner assigns it before loading.
     */
    public CompositeDisposable disposables;
    public String logTag = "NormalProblemPresent";


    public CommonProblemPresent(Context context) {
        this.context = context;
    }


    /**
     * callback must be set before the reply arrives, since onSuccess calls it without a null
     * check.
     */
    public void loadCommonProblems() {
        RequestCommomProblemBean requestBean = new RequestCommomProblemBean();
        requestBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new CommonProblemResponseCallback(),
                requestBean, new CommonProblemTypeToken().getType(), null, context);
    }

    private class CommonProblemResponseCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            CommomProblemBeanResultBean commomProblemBeanResultBean =
                    (CommomProblemBeanResultBean) data;
            callback.onUrlReceived(commomProblemBeanResultBean.getRes_url());
            Log.d(logTag, "success");
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "fail");
            Log.d(logTag, "code = " + code + "msg = " + msg);
        }
    }

    public CommonProblemCallback callback;

    public interface CommonProblemCallback {
        public void onUrlReceived(String url);
    }


}
