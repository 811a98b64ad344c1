/*
 * Settles the QKTimePicker after a scroll and reports the pick. MSG_SCROLL checks the scroller
 * again every 32 ms until it finishes. The handler then snaps the first drawn item to an item
 * boundary and queues MSG_PICKED with the previous and new index. That message goes to the
 * main-thread or new-thread handler depending on mRespondChangeInMainThread.
 */
package com.dalrira.androidx.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimePickerScrollHandler extends Handler {
	final QKTimePicker timePicker ;
	TimePickerScrollHandler(QKTimePicker timePicker,Looper looper) {
		super(looper);
		this.timePicker = timePicker ;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// scrolling: wait for the scroller, then settle on the nearest item
			case QKTimePicker.MSG_SCROLL :
			{
				if(!timePicker.mScroller.isFinished()){
					// Scroll state 1 is set while the scroller runs or a snap starts; state 0 is
					// set only when the position already sits on an item boundary.
					if(timePicker.mScrollState == 0)
						timePicker.onScrollStateChange(1);
					timePicker.mHandlerInNewThread.sendMessageDelayed(timePicker.getMsg(QKTimePicker.MSG_SCROLL,0,0,msg.obj),32);
				}else{
					int willPickIndex = 0 ;
					int duration = 0;
					Message finalMessage;
					if(timePicker.mCurrDrawFirstItemY != 0){
						if(timePicker.mScrollState == 0){
							timePicker.onScrollStateChange(1);
						}
						int fractionY;
						// 300 ms for a full item height
						if(timePicker.mCurrDrawFirstItemY < (-timePicker.mItemHeight/2)){
							fractionY = timePicker.mItemHeight + timePicker.mCurrDrawFirstItemY ;
							duration = (int)(fractionY * 300.0F / timePicker.mItemHeight);
							timePicker.mScroller.startScroll(0,timePicker.mCurrDrawGlobalY,0,fractionY,3*duration);
							willPickIndex = timePicker.getWillPickIndexByGlobalY(timePicker.mCurrDrawGlobalY + timePicker.mItemHeight + timePicker.mCurrDrawFirstItemY);
						}else{
							fractionY = timePicker.mCurrDrawFirstItemY ;
							duration = (int) (-fractionY * 300.0F / timePicker.mItemHeight) ;
							timePicker.mScroller.startScroll(0,timePicker.mCurrDrawGlobalY,0,fractionY,3*duration);
							willPickIndex = timePicker.getWillPickIndexByGlobalY(timePicker.mCurrDrawGlobalY + fractionY);
						}
						timePicker.postInvalidate();
						finalMessage = timePicker.getMsg(QKTimePicker.MSG_PICKED, timePicker.mPrevPickedIndex, willPickIndex, msg.obj);
						if(timePicker.mRespondChangeInMainThread)
							timePicker.mHandlerInMainThread.sendMessageDelayed(finalMessage,duration*2);
						else
							timePicker.mHandlerInNewThread.sendMessageDelayed(finalMessage,duration*2);
					}else{
						// Already aligned, so duration is still 0 and the pick is queued with no
						// delay.
						timePicker.onScrollStateChange(0);
						willPickIndex = timePicker.getWillPickIndexByGlobalY(timePicker.mCurrDrawGlobalY);
						finalMessage = timePicker.getMsg(QKTimePicker.MSG_PICKED,timePicker.mPrevPickedIndex,willPickIndex,msg.obj);
						if(timePicker.mRespondChangeInMainThread)
							timePicker.mHandlerInMainThread.sendMessageDelayed(finalMessage,duration*2);
						else
							timePicker.mHandlerInNewThread.sendMessageDelayed(finalMessage,duration*2);
					}
				}

			}
			break;
			// picked value changed
			case QKTimePicker.MSG_PICKED :
			{
				timePicker.respondPickedValueChanged(msg.arg1, msg.arg2, msg.obj);
			}
			break;
			default:
		}
	}
}
