/*
 * Builds text whose first occurrence of a title is green and clickable, with a click calling the
 * listener passed to buildLinkText unless FastClickGuard reports a fast click.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * 可点击文字
 */
public class ClickableTextHelper {
	public OnSpanClickListener listener;

	public SpannableStringBuilder buildLinkText(Context context, String agreement, String title, OnSpanClickListener listener) {
		// Each span built here keeps the listener given at the time it was built.
		this.listener = listener;

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(agreement);

		ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff08d269"));

		int index = agreement.indexOf(title);
		int[] position = new int[] { index, index + title.length() };

		builder.setSpan(new LinkSpan(2), position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(color, position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return builder;
	}

	public interface OnSpanClickListener {
		void onAction();
	}

	private class LinkSpan extends ClickableSpan {
		/**
		 * Copied when the span is constructed, so buildLinkText must assign the field before
		 * creating the span.
		 */
		private final OnSpanClickListener clickListener = listener;

		public LinkSpan(int type) {
		}

		@Override
		public void onClick(View view) {
			if (FastClickGuard.isFastClick()) {
				return;
			}

			clickListener.onAction();
		}
	}

}
