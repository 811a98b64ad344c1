/*
 * Fetches the user's messages with only the token in the request and passes the outcome to the
 * view. Both callback paths cast view to MessageCheckService.MessageLoadListener, so the view
 * given to the constructor must implement that listener.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;

import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestMessageInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.message.MessageCheckService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MessagePresent {
    public MessageView view;
    public CompositeDisposable disposables;

    public MessagePresent(MessageView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    public void loadMessages(Context context) {
        RequestMessageInfoBean bean = new RequestMessageInfoBean();
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new MessageCallback(), bean, new MessageListTypeToken(this).getType(),null,context);
    }

    public interface MessageView{
    }


    private class MessageCallback implements HttpCallback {
        @Override
        public void onSuccess(Object o) {
            // This unchecked cast relies on the fetcher delivering the list parsed with
            // MessageListTypeToken. A wrong element type would only fail later, when an element is
            // used.
            List<MessageBean> messageBeans = (List<MessageBean>) o;
            ((MessageCheckService.MessageLoadListener)view).onMessagesLoaded(messageBeans);
        }

        @Override
        public void onFail(String errorCode, String msg) {
            ((MessageCheckService.MessageLoadListener)view).onLoadFailed(Integer.valueOf(errorCode));
        }
    }
}
