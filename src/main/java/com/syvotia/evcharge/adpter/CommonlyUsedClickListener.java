/*
 * Row click handler that passes its adapter and the bean's device number to
 * CommonlyUsedAdapter.onGoCharge. The bean is fixed at construction, so each row needs its own
 * instance.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.ResultCommonlyUsedBean;

public class CommonlyUsedClickListener implements View.OnClickListener {
    public final CommonlyUsedAdapter adapter;
    public final ResultCommonlyUsedBean bean;

    public CommonlyUsedClickListener(CommonlyUsedAdapter adapter, ResultCommonlyUsedBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        CommonlyUsedAdapter.onGoCharge(adapter, bean.getDevice_uniq_no());
    }
}
