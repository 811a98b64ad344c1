/*
 * Fetches the signed-in user's message list and passes it to the callback given to the
 * constructor. fetchData sends the token from UserInfoManager through HttpDataFetcher, which
 * parses the reply into a list of MessageBean and calls HttpCallback. Each presenter creates and
 * holds its own CompositeDisposable for these requests.
 */
package com.syvotia.evcharge.presenter;

import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestMessageInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MessageListPresenter {

    public interface GetMessagesCallback {
        void onSucces(List<MessageBean> messages);
        void onFail(int errorCode);
    }

    GetMessagesCallback mCallback;

    CompositeDisposable mCompositeDisposable;

    public MessageListPresenter(GetMessagesCallback callback) {
        mCallback = callback;
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call starts a new request; results go only to the callback fixed at construction.
     */
    public void fetchData() {
        BaseRequestBean requestBean = new RequestMessageInfoBean();
        requestBean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requesetData(mCompositeDisposable, new HttpCallback(),
                requestBean,  new TypeToken<ResponseBaseBean<List<MessageBean>>>() {}.getType(), null);
    }

    private class HttpCallback implements NetCallBack {
        @Override
        public void complete() {

        }

        @Override
        public void success(Object data) {
            List<MessageBean> result = (List<MessageBean>) data;
            // The list is passed on unchanged, including when it is empty.
            mCallback.onSucces(result);
        }

        @Override
        public void fail(String code, String msg) {
            // The code must be a numeric string; for example, "-1000" becomes -1000, while a
            // non-numeric code throws NumberFormatException before onFail is reached.
            mCallback.onFail(Integer.valueOf(code));
        }
    }
}
