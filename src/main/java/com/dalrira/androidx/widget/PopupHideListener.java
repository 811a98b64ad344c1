/*
 * Handles the QKPopouWindow hide animation: at the start it calls updateSystemUiFlag with true on
 * the content view if there is one, and at the end it hands control back to the popup's
 * onHideAnimationEnd. Repeats are ignored.
 */
package com.dalrira.androidx.widget;

import android.view.View;
import android.view.animation.Animation;

class PopupHideListener implements Animation.AnimationListener {
	final QKPopouWindow popupWindow ;
	PopupHideListener(QKPopouWindow popupWindow) {
		super();
		this.popupWindow = popupWindow ;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popupWindow.onHideAnimationEnd();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		View contentView = popupWindow.getContentView();
		if (contentView != null) {
			popupWindow.updateSystemUiFlag(popupWindow.getContentView(), true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
