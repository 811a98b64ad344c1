/*
 * Listens to a QKPopouWindow show animation and, when it starts, calls addSystemUiFlags with the
 * content view and the value 32; a missing content view skips the call, and end and repeat do
 * nothing.
 */
package com.dalrira.androidx.widget;

import android.view.View;
import android.view.animation.Animation;

class PopupShowListener implements Animation.AnimationListener {
	final QKPopouWindow popupWindow ;
	PopupShowListener(QKPopouWindow popupWindow) {
		super();
		this.popupWindow = popupWindow ;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		View view = this.popupWindow.getContentView() ;
		if(view != null) {
			this.popupWindow.addSystemUiFlags(view,32);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
