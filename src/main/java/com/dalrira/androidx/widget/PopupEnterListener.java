/*
 * Listens to a QKPopouWindow enter animation. As it starts, it passes the content view and the
 * value 32 to addSystemUiFlags; without a content view nothing happens, and end and repeat are
 * ignored.
 */
package com.dalrira.androidx.widget;

import android.view.View;
import android.view.animation.Animation;

class PopupEnterListener implements Animation.AnimationListener {
	final QKPopouWindow popupWindow;
	PopupEnterListener(QKPopouWindow popupWindow) {
		super();
		this.popupWindow = popupWindow ;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		View view = popupWindow.getContentView() ;
		if(view != null){
			popupWindow.addSystemUiFlags(view,32);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
