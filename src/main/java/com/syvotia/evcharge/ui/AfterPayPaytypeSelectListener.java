/*
 * Reacts to a pay type picked in the pay type list: it stores a mapped pay type on the
 * AfterPayActivity, marks the matching configs as selected, and pushes the configs back into the
 * adapter so the list redraws.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.PaytypeListAdapter;
import com.syvotia.evcharge.bean.PayConfigBean;

public class AfterPayPaytypeSelectListener implements PaytypeListAdapter.OnPayTypeSelectedListener {
    public final AfterPayActivity activity;
    public AfterPayPaytypeSelectListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeSelected(int payType) {
        // Picked values 0 and 1 are stored as 1 and 2; any other value is stored unchanged, e.g. 3
        // stays 3.
        if (payType == 0) {
            AfterPayActivity.setPayType(activity, 1);
        } else if (payType == 1){
            AfterPayActivity.setPayType(activity, 2);
        } else {
            AfterPayActivity.setPayType(activity, payType);
        }

        // Configs are matched against the raw picked value, not the stored mapped one; every
        // config with another pay type is cleared.
        for (PayConfigBean config : AfterPayActivity.getPayConfigs(activity)) {
            if (config.getPay_type() == payType) {
                config.setSelected(true);
            } else {
                config.setSelected(false);
            }
        }
        //刷新adapter
        AfterPayActivity.getPayTypeAdapter(activity).setItems(AfterPayActivity.getPayConfigs(activity));
    }
}
