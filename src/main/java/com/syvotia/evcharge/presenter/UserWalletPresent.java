/*
 * Requests the user's wallet balance and passes the result to a UserWallteListen. getHttp sends
 * the token held by UserInfoManager. On success the total balance is copied into UserInfoManager
 * before the listener's process is called; on failure the listener's fail is called. initListen
 * must be called before a response arrives, because both callback paths use the listener without a
 * null check.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestUserWalletBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;

public class UserWalletPresent {

    private Context mContext;

    private CompositeDisposable compositeDisposable;

    private UserWallteListen listen;

    public interface UserWallteListen{//钱包页面请求余额的回调
        void process(UserWalletResultItemBean bean);//回调值
        void fail();//请求失败，回调
    }

    private String TAG = "UserWalletPresent";

    public UserWalletPresent(Context context){
        this.mContext = context;
    }

    public void getHttp(){
        BaseRequestBean mRequestBean = new RequestUserWalletBean();
        mRequestBean.setToken(UserInfoManager.getInstance().getToken());
        UserWalletPresentCallBack callBack = new UserWalletPresentCallBack();
        // The generic type is captured here so the response can be parsed as ResponseBaseBean of
        // UserWalletResultItemBean.
        Type type = new TypeToken<ResponseBaseBean<UserWalletResultItemBean>>() {}.getType();
        HttpDataFetcher.getInstance().requesetData(compositeDisposable, callBack, mRequestBean, type,null);
    }


    private class UserWalletPresentCallBack implements NetCallBack{

        @Override
        public void success(Object response) {
            UserWalletResultItemBean bean = (UserWalletResultItemBean)response;
            // The balance is stored in UserInfoManager first, so it is already updated when
            // process runs.
            UserInfoManager.getInstance().setTotal_amount(bean.getTotal_balance());
            listen.process(bean);
        }

        @Override
        public void fail(String status, String msg) {
            Log.d(TAG,"fail");
            listen.fail();
        }

        @Override
        public void complete() {

        }
    }

    public void initListen(UserWallteListen listen){
        this.listen = listen;
    }

}
