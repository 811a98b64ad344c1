/*
 * Touch handler on a message row's horizontal scroll view that snaps the row open or closed when
 * the finger lifts. The choice depends on the scroll offset, the delete view's width and whether
 * the message is already marked open. The message's open flag is then updated to match the snap.
 */
package com.syvotia.evcharge.adpter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvotia.evcharge.bean.MessageBean;
import com.syvotia.evcharge.ui.view.MyHorizontalScrollView;

public class MessageSwipeScrollTouchListener implements View.OnTouchListener {
	public final MyHorizontalScrollView sv;
	public final MessageListAdapter.MyViewHolder holder;
	public final int position;
	public final MessageListAdapter adapter;

	public MessageSwipeScrollTouchListener(MessageListAdapter adapter, MyHorizontalScrollView sv, MessageListAdapter.MyViewHolder holder, int position) {
		this.sv = sv;
        this.adapter = adapter;
		this.holder = holder;
        this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			int scollX = sv.getScrollX();
			int actionW = holder.deleteView.getWidth();
			Log.d("MessageListAdapter", "scrollX = " + scollX + " actionW = " + actionW);
			if (((MessageBean) MessageListAdapter.getMessageList(adapter).get(position)).isHasLeft()) {
				// An open row closes once scrollX + 100 is below twice the delete width; with a
				// 200 px delete view it closes when scrollX is under 300.
				if (scollX + 100 < actionW * 2) {
					sv.smoothScrollTo(0, 0);
					((MessageBean) MessageListAdapter.getMessageList(adapter).get(position)).setHasLeft(false);
				} else {
					((MessageBean) MessageListAdapter.getMessageList(adapter).get(position)).setHasLeft(true);
					// smoothScrollTo clamps to the scroll range, so 1000 scrolls as far right as
					// the row allows.
					sv.smoothScrollTo(1000, 0);
				}

			} else {
				// A closed row opens once it is dragged to a third of the delete width; with a 200
				// px delete view that means scrollX of 66 or more.
				if (scollX < actionW / 3) {
					sv.smoothScrollTo(0, 0);
					((MessageBean) MessageListAdapter.getMessageList(adapter).get(position)).setHasLeft(false);
				} else {
					((MessageBean) MessageListAdapter.getMessageList(adapter).get(position)).setHasLeft(true);
					sv.smoothScrollTo(1000, 0);
				}

			}
			// Consuming ACTION_UP keeps the scroll view's own onTouchEvent from handling the
			// release; other actions pass through.
			return true;
		}
		return false;
	}
}
