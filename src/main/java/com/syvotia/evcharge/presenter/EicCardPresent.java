/*
 * Loads, binds and unbinds the user's electronic cards and pushes each result into the matching
 * screen. Each public method builds a request bean carrying the token from UserInfoManager and
 * hands it to HttpDataFetcher with its own callback. List results feed view, bind results feed
 * cardListView and unbind results feed cardDetailView, each cast to a UI callback type. A
 * successful unbind calls loadEicCards again through the activity's binder, so the list refreshes.
 * Callers set the public view fields and disposables after construction.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.RequestBindEicCardBean;
import com.syvotia.evcharge.http.request.RequestEicCardBean;
import com.syvotia.evcharge.http.request.RequestUnBindEicCardBean;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.EletricCardActivity;
import com.syvotia.evcharge.ui.EletricCardBindCallback;
import com.syvotia.evcharge.ui.EletricCardCallback;
import com.syvotia.evcharge.ui.ElectricCardCallback;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * EletricCardActivity 相关Presenter
 */
public class EicCardPresent {

    public String tag = "EietricCardPresenter";
    public Context context;
    public CompositeDisposable disposables;

    /**
     * Each of the three view slots is null-checked before use. A slot left null makes its kind of
     * response drop silently, except the unbind "-1000" toast, which shows regardless.
     */
    public EletricCardView view;
    public EicCardListView cardListView;
    public EicCardDetailView cardDetailView;

    public interface EicCardListView {
    }

    public interface EletricCardView {
    }

    public interface EicCardDetailView {
    }

    public EicCardPresent(Context context) {
        this.context = context;
    }


    /**
     * The operation code comes from the argument or, when that is null, from the saved preference.
     * Example: loadEicCards(null) with an empty saved value sends the request with no operation
     * code set.
     */
    public void loadEicCards(String operationCode) {

        RequestEicCardBean requestEicCardBean = new RequestEicCardBean();
        requestEicCardBean.setToken(UserInfoManager.getInstance().getToken());
        // Only null triggers the fallback. An empty string passed in is set on the request as is.
        if (operationCode != null) {
            // 传入了运营商code,则用传入的
            requestEicCardBean.setOperation_code(operationCode);
        } else {
            // 没有传来运营商code, 则读取已保存的运营商code
            if (!"".equals(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", ""))) {
                requestEicCardBean.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code", ""));
            }
        }

        // EicCardListCallback treats the parsed result as a List of ResultEicCardListBean.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new EicCardListCallback(), requestEicCardBean,
                new EicCardListType(this).getType(), null, context);
    }

    /**
     * Plain request with no result type. UnbindEicCardCallback reads the reply as a
     * ResponseBaseBean and checks its code itself.
     */
    public void unbindEicCard(String cardNum, String operationCode) {

        RequestUnBindEicCardBean unBindEicCardBean = new RequestUnBindEicCardBean();
        unBindEicCardBean.setToken(UserInfoManager.getInstance().getToken());
        unBindEicCardBean.setCard_num(cardNum);
        unBindEicCardBean.setOperation_code(operationCode);

        HttpDataFetcher.getInstance().request(disposables, new UnbindEicCardCallback(), unBindEicCardBean, context);
    }

    public void bindEicCard(String cardNum, String operationCode) {

        RequestBindEicCardBean bindEicCardBean = new RequestBindEicCardBean();
        bindEicCardBean.setToken(UserInfoManager.getInstance().getToken());
        bindEicCardBean.setCard_num(cardNum);
        bindEicCardBean.setOperation_code(operationCode);

        // BindEicCardCallback casts the parsed result to ResultEicCardListBean and hands it to
        // onBindSuccess.
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new BindEicCardCallback(), bindEicCardBean,
                new EicCardListTypeToken(this).getType(), null, context);
    }

    private class EicCardListCallback implements HttpCallback {

        @Override
        public void onSuccess(Object result) {

            List<ResultEicCardListBean> cardListBean = (List<ResultEicCardListBean>) result;
            // A null result or an unset view leaves the screen untouched, including its current
            // lists.
            if (null != cardListBean && null != view) {
                EletricCardCallback callback = (EletricCardCallback) view;
                // Both lists are cleared before refilling, so a reload replaces the earlier split
                // instead of appending to it. pendingCards is set to the result list itself.
                callback.activity.boundCards.clear();
                callback.activity.unboundCards.clear();
                callback.activity.pendingCards = cardListBean;
                // For an empty list the empty-state layout is shown and the list hidden;
                // updateCardList runs only for a non-empty list.
                if (callback.activity.pendingCards.size() == 0) {
                    callback.activity.nullLayout.setVisibility(View.VISIBLE);
                    callback.activity.cardList.setVisibility(View.GONE);
                } else {
                    // split the cards by status: status 1 goes to the first list, everything else to the second
                    for (ResultEicCardListBean bean : callback.activity.pendingCards) {
                        // Example: cards with statuses 1, 0 and 2 put one card in boundCards and
                        // two in unboundCards, keeping their response order.
                        if (bean.getStatus() == 1) {
                            callback.activity.boundCards.add(bean);
                            continue;
                        }
                        callback.activity.unboundCards.add(bean);
                    }
                    callback.activity.updateCardList();
                }
            }
        }

        /**
         * A list-load failure is reported through onBindError on the list screen's callback, not a
         * separate list-error method.
         */
        @Override
        public void onFail(String code, String msg) {
            Log.d(tag,  "getEicCardRecordFail");
            Log.d(tag, "code = " + code + "msg = " + msg);
            if (null != view) {
                ((EletricCardCallback) view).onBindError(code, msg);
            }
        }
    }

    private class BindEicCardCallback implements HttpCallback {

        @Override
        public void onSuccess(Object result) {

            ResultEicCardListBean bindResult = (ResultEicCardListBean)result;
            // Without a cardListView, the bind result is dropped.
            if (null != cardListView) {
                ((EletricCardBindCallback) cardListView).onBindSuccess(bindResult);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(tag,  "bindEicCardFail");
            Log.d(tag, "code = " + code + "msg = " + msg);
            if (null != cardListView) {
                ((EletricCardBindCallback) cardListView).onBindFail(code, msg);
            }
        }
    }

    private class UnbindEicCardCallback implements HttpCallback {

        @Override
        public void onSuccess(Object result) {

            // With no detail view, the reply is ignored before the result is even read.
            if (null == cardDetailView) {
                return;
            }
            ResponseBaseBean unbindResult = (ResponseBaseBean)result;
            if (null != unbindResult) {
                // Code "0" means the unbind succeeded. The card list is reloaded with the
                // activity's operation code so the card drops out. Any other code goes to
                // onError.
                if (unbindResult.getCode().equals("0")) {
                    ElectricCardCallback callback = (ElectricCardCallback) cardDetailView;
                    // If the activity's operatorCode is null, loadEicCards falls back to the saved
                    // operator code from preferences.
                    callback.activity.binder.loadEicCards(callback.activity.operatorCode);
                } else {
                    ((ElectricCardCallback) cardDetailView).onError(unbindResult.getCode(), unbindResult.getMsg());
                }
            }
        }

        @Override
        public void onFail(String code, String msg) {
            // Code -1000 calls ToastUtils.showShort with the network-unavailable string and returns; the detail
            // view is not told.
            if (code.equals("-1000")) {
                // 没有网络
                ToastUtils.showShort(context.getString(R.string.evcharge_net_unavailable));
                return;
            }
            // Any failure code other than "-1000" reaches onError only when a detail view is set.
            if (null != cardDetailView) {
                ((ElectricCardCallback) cardDetailView).onError(code, msg);
            }
        }
    }

}
