/*
 * Click listener that passes its message bean to the adapter's callback as a delete request; the
 * callback is cast to MessageDeleteCallback without a check, so any other callback type throws
 * ClassCastException.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.ui.MessageDeleteCallback;

public class MessageDetailClickListener implements View.OnClickListener {

    public final MessageListAdapter adapter;
    public final MessageBean bean;

    public MessageDetailClickListener(MessageListAdapter adapter, MessageBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        MessageListAdapter.MessageCallback callback = MessageListAdapter.getCallback(adapter);

        ((MessageDeleteCallback) callback).onDelete(bean);
    }

}
