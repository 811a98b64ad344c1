/*
 * Restarts the QkDictionaryView slide toward targetTop: it records the current top and bottom as
 * the start, passes the remaining distance to calcAnimFraction, and resets the frame counter that
 * DictionaryAnimCallback advances.
 */
package com.dalrira.androidx.widget;

import android.graphics.RectF;

class DictionaryAnimStarter implements Runnable {
	final QkDictionaryView dictionaryView ;
	final float targetTop ;

	DictionaryAnimStarter(QkDictionaryView dictionaryView,float targetTop) {
		super();
		this.dictionaryView = dictionaryView ;
		this.targetTop = targetTop ;
	}

	@Override
	public void run() {
		if (dictionaryView.mLastPos == null)
			dictionaryView.mLastPos = new RectF();
		dictionaryView.mLastPos.top = dictionaryView.mCurPos.top;
		dictionaryView.mLastPos.bottom = dictionaryView.mCurPos.bottom;
		dictionaryView.calcAnimFraction(targetTop - dictionaryView.mCurPos.top);
		// A new frame loop is queued only when the previous one has ended; a running loop keeps
		// going and picks up the reset counter and new start position.
		if (dictionaryView.mIsOver)
			dictionaryView.mAnimHandler.sendEmptyMessage(0);
		dictionaryView.mAnimCount = 0;
		dictionaryView.mIsOver = false;

	}
}
