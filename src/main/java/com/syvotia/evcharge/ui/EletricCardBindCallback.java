/*
 * Handles the outcome of binding a card on EletricCardActivity. On success the card gets status 1,
 * goes to the top of the bound list and is shown, and the list replaces the empty layout if the
 * list was hidden. On failure the error code picks the message.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultEicCardListBean;
import com.syvotia.evcharge.presenter.EicCardPresent;

public class EletricCardBindCallback implements EicCardPresent.EicCardListView {
    public final EletricCardActivity activity;
    public EletricCardBindCallback(EletricCardActivity activity) {
        this.activity = activity;
    }

    public void onBindSuccess(ResultEicCardListBean bean) {
        // A null bean on success changes nothing.
        if (bean != null) {
            bean.setStatus(1);
            EletricCardActivity.getBoundCards(activity).add(0, bean);
            EletricCardActivity.getAdapter(activity).setItems(EletricCardActivity.getBoundCards(activity));
            if (EletricCardActivity.getCardList(activity).getVisibility() == View.GONE) {
                EletricCardActivity.getCardList(activity).setVisibility(View.VISIBLE);
                EletricCardActivity.getNullLayout(activity).setVisibility(View.GONE);
            }
        }
    }

    public void onBindFail(String code, String message) {
        // Codes 44 and 45 go to the activity's bind error display, each with its own string; -1000
        // shows the network-unavailable toast; any other code toasts the server message as given.
        // code must not be null, since equals is called on it.
        if (code.equals("44")) {
            activity.showBindError(
                    activity.getResources().getString(R.string.evcharge_error_eicbind_isbind));
        } else if (code.equals("45")) {
            activity.showBindError(
                    activity.getResources().getString(R.string.evcharge_error_eicbind_invalid));
        } else if (code.equals("-1000")) {
            ToastUtils.showShort(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            ToastUtils.showShort(message);
        }
    }
}
