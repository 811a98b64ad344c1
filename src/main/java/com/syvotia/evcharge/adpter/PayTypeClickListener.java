package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.bean.PayConfigBean;

/**
 * Click handler for one pay type row that reports the bound bean's pay type.
 */
public class PayTypeClickListener implements View.OnClickListener{
    public final PaytypeListAdapter.PayTypeViewHolder holder;
    public final PayConfigBean bean;
    public PayTypeClickListener(PaytypeListAdapter.PayTypeViewHolder holder, PayConfigBean bean) {
        this.holder=holder;
        this.bean=bean;
    }

    @Override
    public void onClick(View v) {
        // Passes the bean's pay type, not the row position, to the listener.
        holder.adapter.listener.onPayTypeSelected(bean.getPay_type());
    }
}
