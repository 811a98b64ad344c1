/*
 * Receives discount-purchase results from DiscountPresenter. A successful purchase opens the
 * activity's result dialog with the total value and package name. An error shows a long toast.
 */
package com.syvotia.evcharge.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultDiscountBuyResultBean;
import com.syvotia.evcharge.presenter.DiscountPresenter;

public class DiscountBuyCallback implements DiscountPresenter.BuyResultView {

    public final DiscountChargeActivity activity;

    public DiscountBuyCallback(DiscountChargeActivity activity) {
        this.activity = activity;
    }

    public void onDiscountBought(ResultDiscountBuyResultBean resultDiscountBuyResultBean) {
        // A null result bean is ignored and no dialog opens.
        if (resultDiscountBuyResultBean != null) {
            DiscountChargeActivity.openBuyResultDialog(activity, resultDiscountBuyResultBean.getDiscount_total_value(),
                    resultDiscountBuyResultBean.getPackage_name());
        }
    }

    public void onDiscountBuyError(String code, String message) {
        // Code "-1000" shows the local no-network string instead of the server message. code must
        // be non-null, since equals is called on it.
        if (code.equals("-1000")) {
            ToastUtils.showLong(activity.getResources().getString(R.string.evcharge_net_unavailable));
        } else {
            ToastUtils.showLong(message);
        }
    }
}
