/*
 * Applies a pay type chosen in TopUpActivity's list: stores it on the activity, updates each
 * entry's selected flag, and hands the list back to the adapter to redraw.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.bean.PayConfigBean;

import java.util.List;

public class TopUpPayTypeSelectListener implements PaytypeListAdapter.OnPayTypeSelectedListener {
    public final TopUpActivity activity;

    public TopUpPayTypeSelectListener(TopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeSelected(int payType) {
        TopUpActivity.setPayType(activity, payType);
        List<PayConfigBean> selectableBeans = TopUpActivity.getPayTypeList(activity);
        // Matching is by pay type value: every entry with that type is selected and all others are
        // cleared. E.g. choosing 2 from types 1, 2 and 3 selects only the middle one.
        for (PayConfigBean bean : selectableBeans) {
            if (bean.getPay_type() == payType) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        //刷新一下
        TopUpActivity.getPayTypeAdapter(activity).setItems(TopUpActivity.getPayTypeList(activity));
    }
}
