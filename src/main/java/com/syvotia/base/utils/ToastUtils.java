/*
 * Shows a long toast while keeping at most one on screen, cancelling the previous one before
 * showing the next.
 */
package com.syvotia.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 统一Toast，连续点击只会显示一个Toast
 */
public class ToastUtils {

	private static Toast toast;

	public static void show(Context context, String msg) {
		try {
			// A null context or empty message shows nothing. Any exception is printed and
			// swallowed.
			if (null != context && !TextUtils.isEmpty(msg)){
				if (null != toast) {
					toast.cancel();
				}
				toast = Toast.makeText(context, "" , Toast.LENGTH_LONG);
				toast.setText(msg);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
