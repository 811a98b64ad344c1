/*
 * Fetches the detail list of one electric card and hands it to the card details screen.
 * loadCardDetail sends the operation code, card number and session token through HttpDataFetcher
 * with a list type token. CardDetailCallback then casts cardDetailView to
 * ElectricCardDetailsCallback with no null check, so that view must be set before the reply
 * arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.view.View;

import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestElectcardDetailBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.ElectricCardDetailsActivity;
import com.syvotia.evcharge.ui.ElectricCardDetailsCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ElectricCardDetailPresenter {

    public String logTag = "ElectricCardDetailPresent";
    public Context context;
    /**
     * Passed unchanged to requestWithTypes; this class never assigns it.
     */
    public CompositeDisposable disposables;

    // Views
    public ElectricCardDetailView cardDetailView;

    public ElectricCardDetailPresenter(Context context) {
        this.context = context;
    }

    public void loadCardDetail(String operationCode, String cardNum) {
        RequestElectcardDetailBean bean = new RequestElectcardDetailBean();
        bean.setOperation_code(operationCode);
        bean.setCard_num(cardNum);
        bean.setToken(UserInfoManager.getInstance().getToken());
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new CardDetailCallback(),
                bean, new ElectcardDetailListTypeToken(this).getType(), null, context);
    }

    private class CardDetailCallback implements HttpCallback {
        @Override
        public void onSuccess(Object data) {
            List list = (List) data;
            // Null and empty lists both reach the view as null, so the view handles a single
            // no-data case.
            if (list != null && list.size() != 0) {
                ((ElectricCardDetailsCallback) cardDetailView).onElectricCardDetailsLoaded(list);
            } else {
                ((ElectricCardDetailsCallback) cardDetailView).onElectricCardDetailsLoaded(null);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            EvchargeUtils.logDebug(logTag, "fail");
            EvchargeUtils.logDebug(logTag, "code = " + code + "msg = " + msg);
            // Code -1000 returns before touching the screen, so the current layout stays; any
            // other code shows the null layout and hides the list.
            if ("-1000".equals(code)) {
                return;
            }
            ElectricCardDetailsCallback callback = (ElectricCardDetailsCallback) cardDetailView;
            ElectricCardDetailsActivity.getNullLayout(callback.activity).setVisibility(View.VISIBLE);
            ElectricCardDetailsActivity.getListView(callback.activity).setVisibility(View.GONE);
        }
    }

    /**
     * Empty marker interface; the callbacks cast the field to ElectricCardDetailsCallback.
     */
    public interface ElectricCardDetailView {
    }
}
