/*
 * Opens the charge state for a message when its row is clicked, after hiding the row's status
 * view. The readLast flag is true only for the row at position 0 whose message_status is 0; every
 * other row sends false. Business id, message id and create time go along unchanged.
 */
package com.syvotia.evcharge.adpter;

import android.util.Log;
import android.view.View;

import com.syvotia.evcharge.bean.MessageBean;

public class MessageItemClickListener implements View.OnClickListener {

    public final MessageListAdapter adapter;
    public final MessageBean bean;
    public final int position;
    public final MessageListAdapter.MyViewHolder holder;


    public MessageItemClickListener(MessageListAdapter adapter, MessageBean bean, int position,
                                    MessageListAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        long business_id = bean.getBusiness_id();
        Log.d("MessageListAdapter", "onclick pos=" + position);
        boolean readLast = (position == 0) && (bean.getMessage_status() == 0);
        holder.statusView.setVisibility(View.GONE);
        MessageListAdapter.startChargeState(adapter, business_id, bean.getMessage_id(), readLast, bean.getCreate_time());
    }

}
