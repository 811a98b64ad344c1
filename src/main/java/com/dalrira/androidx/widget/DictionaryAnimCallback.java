/*
 * Runs the QkDictionaryView slide animation and the dialog timeout from handler messages, reading
 * and writing the view's fields directly.
 */
package com.dalrira.androidx.widget;

import android.os.Handler;
import android.os.Message;

class DictionaryAnimCallback implements Handler.Callback {
	final QkDictionaryView dictionaryView ;
	DictionaryAnimCallback(QkDictionaryView dictionaryView) {
		super();
		this.dictionaryView = dictionaryView ;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// hide the dialog 1500 ms after it was last shown
			case 1:
				// Compared against the latest show time, so a timeout queued by an earlier show
				// does nothing if the dialog was shown again since.
				if (System.currentTimeMillis() - dictionaryView.mLastShowTime >= 1500L) {
					dictionaryView.mDialog.dismiss();
				}
				break;
			// draw the next animation frame
			case 0: {
				// Each frame advances mAnimCount and queues the next one 16 ms later until the
				// count reaches 19 or mIsOver is set; the frame that stops the loop still places
				// mCurPos at mLastPos plus mYOffset for that count.
				if (!dictionaryView.mIsOver && ++dictionaryView.mAnimCount < 19)
					dictionaryView.mAnimHandler.sendEmptyMessageDelayed(0, 16);
				else
					dictionaryView.mIsOver = true;
				dictionaryView.mCurPos.top = dictionaryView.mLastPos.top + dictionaryView.mYOffset[dictionaryView.mAnimCount];
				dictionaryView.mCurPos.bottom = dictionaryView.mLastPos.bottom + dictionaryView.mYOffset[dictionaryView.mAnimCount];
				dictionaryView.invalidate();
			}
			default:
		}
		return true;
	}
}
