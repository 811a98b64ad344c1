package com.dalrira.androidx.widget;

import android.os.Handler;
import android.os.Message;

class TimePickerMessageHandler extends Handler {
	final QKTimePicker timePicker ;
	/**
	 * Handler() binds to the calling thread's Looper, so the handler must be built on the thread
	 * meant to receive messages.
	 */
	TimePickerMessageHandler(QKTimePicker timePicker) {
		super();
		this.timePicker = timePicker ;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what){
			// picked value changed
			case QKTimePicker.MSG_PICKED:
			{
				// This branch matches MSG_PICKED in TimePickerScrollHandler. The picked value is
				// reported on whichever handler receives the message.
				timePicker.respondPickedValueChanged(msg.arg1, msg.arg2, msg.obj);
			}
			break;
			// layout request
			case QKTimePicker.MSG_REQUEST_LAYOUT:
				timePicker.requestLayout();
				break;
			default:
		}
	}
}
