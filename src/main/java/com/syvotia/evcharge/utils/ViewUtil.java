/*
 * View helpers for throttling repeated clicks and showing an enabled or disabled state.
 */
package com.syvotia.evcharge.utils;

import android.view.View;

public class ViewUtil {

	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// The timestamp is shared by all callers. A call within 500 ms of the last accepted one
		// returns true and leaves the timestamp unchanged, so calls at 0, 300 and 600 ms give
		// false, true, false.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 设置view的透明度和可点击状态
	 */
	public static void setEnabled(View view, boolean enabled) {
		if (enabled) {
			view.setAlpha(1f);
			view.setClickable(true);
		} else {
			view.setAlpha(0.3f);
			view.setClickable(false);
		}
	}
}
