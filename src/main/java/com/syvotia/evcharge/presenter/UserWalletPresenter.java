/*
 * Loads the user's wallets and related payment settings through three requests that share the
 * stored token: queryUserWallets, queryUniPayInfo and queryCanRefund. The wallet callback sets
 * flags in UserInfoManager from the wallet count. When no wallet is chosen yet, it saves the first
 * wallet's code and short name as the choice, then shows the list through walletView.
 * queryCanRefund reads that saved code back and keeps the refund result as a boolean preference.
 * UniPay results go to uniPayListener when it is set.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestUniPayInfoBean;
import com.syvotia.evcharge.http.request.RequestUserWalletBeans;
import com.syvotia.evcharge.http.request.refund.RequestCanRefundBean;
import com.syvotia.evcharge.http.result.ResultUniPayInfoBean;
import com.syvotia.evcharge.http.result.UserWalletResultItemBean;
import com.syvotia.evcharge.http.result.refund.ResultCanRefundBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UserWalletPresenter {
    public String logTag = "UserWalletPresent";
    public Context context;

    /**
     * WalletCallback calls this without a null check on both paths, so it must be set before a
     * queryUserWallets response arrives.
     */
    public WalletView walletView;
    public CompositeDisposable disposables;

    /**
     * This is optional, because UniPayCallback skips the report when it is null.
     */
    public UniPayListener uniPayListener;

    public UserWalletPresenter(Context context) {
        this.context = context;
    }

    public interface WalletView {
        void showWalletList(List<UserWalletResultItemBean> walletList);

        void showWalletState(boolean state);
    }

    public interface UniPayListener {
        void onUniPayInfoLoaded(ResultUniPayInfoBean bean);

        void onUniPayInfoFailed(String code, String msg);
    }

    /**
     * This request takes its operation code from the caller, whereas queryCanRefund reads the
     * saved wallet code.
     */
    public void queryUniPayInfo(String current_operation_code) {
        RequestUniPayInfoBean bean = new RequestUniPayInfoBean();
        bean.setOperation_code(current_operation_code);
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new UniPayCallback(),
                                                       bean, new UniPayInfoTypeToken(this).getType(),
                                                       null, context);
    }

    private class UniPayCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            // UniPayInfoTypeToken supplies the type, so the payload arrives as a
            // ResultUniPayInfoBean.
            ResultUniPayInfoBean bean = (ResultUniPayInfoBean) successData;
            Log.d(logTag, "GetUniPayInfoSuccess");
            if (uniPayListener != null) {
                uniPayListener.onUniPayInfoLoaded(bean);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "GetUniPayInfoFail");

            if (uniPayListener != null) {
                // The failure code and message pass through unchanged, so the listener can tell
                // failures apart.
                uniPayListener.onUniPayInfoFailed(code, msg);
            }
        }
    }

    public void queryUserWallets() {
        RequestUserWalletBeans bean = new RequestUserWalletBeans();
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables,
                                                       new UserWalletPresenter.WalletCallback(), bean,
                                                       new UserWalletListTypeToken(this).getType(),
                                                       null, context);
    }

    private class WalletCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            List<UserWalletResultItemBean> wallets = (List<UserWalletResultItemBean>) successData;

            // With 0 wallets, both flags are cleared and showWalletState(true) is called, and
            // nothing is saved or listed.
            if (wallets.size() == 0) {
                UserInfoManager.getInstance().setLocationEnabled(false);
                UserInfoManager.getInstance().setHasCoupon(false);
                walletView.showWalletState(true);
                return;
            }else if (wallets.size() == 1) {
                UserInfoManager.getInstance().setLocationEnabled(false);
                UserInfoManager.getInstance().setHasCoupon(true);
            } else {
                // With 2 or more wallets, for example 3, both flags are on.
                UserInfoManager.getInstance().setLocationEnabled(true);
                UserInfoManager.getInstance().setHasCoupon(true);
            }

            String wallet_code = SharedPrefsHelper.getInstance(context).getPrefs().getString(
                    "evcharge_user_choose_wallt_code","");
            // The first wallet becomes the default only when no code is saved yet, and an existing
            // choice is kept as it is.
            if ("".equals(wallet_code)) {
                SharedPrefsHelper.getInstance(context).putString(
                        "evcharge_user_choose_wallt_code",
                        wallets.get(0).getOperation_code());
                SharedPrefsHelper.getInstance(context).putString(
                        "evcharge_user_choose_wallt_short",
                        wallets.get(0).getOperation_short());

            }


            // UserInfoManager receives the new list along with the context.
            UserInfoManager.getInstance().updateWalletList(wallets, context);

            // The view is shown the list read back from UserInfoManager, not the raw response
            // list.
            walletView.showWalletList(UserInfoManager.getInstance().getWalletList());
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "fail");
            // A failure reports false, while an empty list reports true.
            walletView.showWalletState(false);
        }
    }



    public void queryCanRefund(){
        RequestCanRefundBean bean = new RequestCanRefundBean();
        String token = UserInfoManager.getInstance().getToken();
        bean.setToken(token);
        // This reads the code that WalletCallback saves, so it depends on a wallet having been
        // chosen or defaulted first.
        String current_operation_code = SharedPrefsHelper.getInstance(context).getPrefs().getString(
                "evcharge_user_choose_wallt_code", "");
        bean.setOperation_code(current_operation_code);
        HttpDataFetcher.getInstance()
                       .requestWithTypes(disposables, new RefundCheckCallback(), bean,
                                         new CanRefundResponseType(this).getType(), null, context);
    }

    private class RefundCheckCallback implements HttpCallback {

        @Override
        public void onSuccess(Object successData) {
            ResultCanRefundBean bean = (ResultCanRefundBean) successData;
            // A refund_switch of 1 stores true, and any other value, for example 0, stores false.
            SharedPrefsHelper.getInstance(context).putBoolean(
                    SharedPrefsHelper.KEY_REFUND_ITEM_CHECK, bean.getRefund_switch() == 1);

        }

        /**
         * A failed check writes nothing, so the last saved refund flag stays in place.
         */
        @Override
        public void onFail(String code, String msg) {
        }
        }
    }
