/*
 * On a finger down, closes the first message row other than this one that is marked open: it
 * clears that message's flag, asks the adapter to rebind the row and consumes the event. Touches
 * on the open row itself, or when no row is open, pass through.
 */
package com.syvotia.evcharge.adpter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvotia.evcharge.bean.MessageBean;

public class MessageSwipeTouchListener implements View.OnTouchListener {
	public final MessageListAdapter adapter;
	public final int position;

	public MessageSwipeTouchListener(MessageListAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
            Log.d("MessageListAdapter", "ACTION_DOWN");
			for (int i = 0; i < MessageListAdapter.getMessageList(adapter).size(); i++) {
				if (((MessageBean) MessageListAdapter.getMessageList(adapter).get(i)).isHasLeft()) {
					if (i == position)
						result = false;
					else {
                        ((MessageBean) MessageListAdapter.getMessageList(adapter).get(i)).setHasLeft(false);
						adapter.notifyItemChanged(i);
						result = true;
					}
					// Stops at the first open message found, so at most one row closes per touch.
					break;
				}
			}
		}
		return result;
	}
}
