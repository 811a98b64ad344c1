/*
 * loadWallets sends the stored login token through HttpDataFetcher, and WalletListCallback routes
 * the parsed reply to view. The constructor does not set disposables; it is passed to the fetcher
 * as it stands, so the caller should assign it before loadWallets.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestUserWalletBeans;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.manager.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 我的钱包页面Presenter. It loads the user's wallets and hands them to view, which must be set
 * before loadWallets.
 */
public class MyWalletPresenter {
    public String logTag = "MyWalletPresenter";
    public Context context;
    public CompositeDisposable disposables;
    public WalletView view;

    public MyWalletPresenter(Context context) {
        this.context = context;
    }

    public interface WalletView {
        void showWallets(List<UserWalletResultItemBean> wallets);

        void hideLoading();
    }

    public void loadWallets() {
        RequestUserWalletBeans bean = new RequestUserWalletBeans();
        bean.setToken(UserInfoManager.getInstance().getToken());
        // UserWalletListTypeToken tells the fetcher what to parse the payload into, which is why
        // onSuccess can cast it to a list.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new WalletListCallback(), bean,
                new UserWalletListTypeToken(this).getType(), null, context);
    }

    private class WalletListCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            List<UserWalletResultItemBean> wallets = (List<UserWalletResultItemBean>) data;
            // A null or empty list goes to the view unchanged; showWallets must handle both.
            view.showWallets(wallets);
        }

        @Override
        public void onFail(String code, String msg) {
            // The code and message are only logged; the view is just told to stop its loading
            // state.
            Log.d(logTag, "code = " + code + "msg = " + msg);
            view.hideLoading();
        }
    }
}
