/*
 * Wraps a text in a SpannableStringBuilder and colours the first occurrence of a title green; the
 * link variant also attaches a clickable span that opens WebViewClickActivity on an agreement
 * page. Each build call stores its Context in the shared field. Every span created here reads that
 * field and the enabled flag only when clicked, so a later build call or a change to enabled also
 * affects spans built earlier. The span classes choose the page title and the Chinese or English
 * page through isChineseLocale.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.WebViewClickActivity;
import com.syvotia.evcharge.utils.FastClickGuard;

import java.util.Locale;

/**
 * 可点击文字
 */
public class AgreementSpanBuilder {
	/**
	 * Overwritten by each build call and used by all spans for the intent and string lookups, so a
	 * build call must run before any span is clicked.
	 */
	public Context context;
	/**
	 * Checked at click time; while false, every span here ignores clicks.
	 */
	public boolean enabled = true;

	/**
	 * Returns the start and end of the first match; e.g. content "Read the Agreement" and text
	 * "Agreement" give {9, 18}. With no match the start is -1, which callers check before setting
	 * spans.
	 */
	public final int[] findRange(String content, String text) {
		int index = content.indexOf(text);
		return new int[] { index, index + text.length() };
	}

	public SpannableStringBuilder buildHighlightText(Context context, String content, String title, String agreement) {

		this.context = context;

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(content);

		ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff08d269"));

		int[] position = findRange(content, title);

		if (position[0] >= 0) {
			// EXCLUSIVE_INCLUSIVE lets text inserted right after the title take on the colour.
			builder.setSpan(color, position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return builder;
	}

	public SpannableStringBuilder buildLinkText(Context context, String content, String title, String agreement) {

		this.context = context;

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(content);

		ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#ff08d269"));

		int[] position = findRange(content, title);

		if (position[0] >= 0) {
			// The agreement string is the page the click opens; both spans cover the same range,
			// so the clickable text is also the green text.
			builder.setSpan(new UrlSpan(2, agreement), position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(color, position[0], position[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return builder;
	}

	public class AgreementSpan extends ClickableSpan {
		public int type;

		public AgreementSpan(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View widget) {
			if (FastClickGuard.isFastClick()) {
				return;
			}

			if (!enabled) {
				return;
			}

			Intent intent = new Intent(context, WebViewClickActivity.class);
			Uri uri = null;

			// Types 0, 1 and 2 select the user agreement, privacy policy and recharge agreement;
			// the locale picks the Chinese or English page, while the title string is the same in
			// both branches.
			if (isChineseLocale()) {
				if (type == 0) {
					intent.putExtra("title", context.getString(R.string.evcharge_web_user_agreement));
					uri = Uri.parse("https://protocol.provider.example/evcharge/user-agreement.html");
				} else if (type == 1) {
					intent.putExtra("title", context.getString(R.string.evcharge_web_privacy_policy));
					uri = Uri.parse("https://protocol.provider.example/evcharge/privacy-policy.html");
				} else if (type == 2) {
					intent.putExtra("title", context.getString(R.string.evcharge_setting_recharge_agreement));
					uri = Uri.parse("https://protocol.provider.example/evcharge/recharge-agreement.html");
				}
			} else {
				if (type == 0) {
					intent.putExtra("title", context.getString(R.string.evcharge_web_user_agreement));
					uri = Uri.parse("https://protocol.provider.example/evcharge/user-agreement-en.html");
				} else if (type == 1) {
					intent.putExtra("title", context.getString(R.string.evcharge_web_privacy_policy));
					uri = Uri.parse("https://protocol.provider.example/evcharge/privacy-policy-en.html");
				} else if (type == 2) {
					intent.putExtra("title", context.getString(R.string.evcharge_setting_recharge_agreement));
					uri = Uri.parse("https://protocol.provider.example/evcharge/recharge-agreement-en.html");
				}
			}
			intent.setData(uri);
			context.startActivity(intent);
		}
	}

	public class PersonalizedAdSpan extends ClickableSpan {

		public PersonalizedAdSpan(int type) {
		}

		@Override
		public void onClick(View widget) {
			if (FastClickGuard.isFastClick()) {
				return;
			}

			if (!enabled) {
				return;
			}

			Intent intent = new Intent(context, WebViewClickActivity.class);
			Uri uri = null;

			if (isChineseLocale()) {
				intent.putExtra("title", context.getString(R.string.evcharge_setting_personal));
				uri = Uri.parse("https://protocol.provider.example/evcharge/personalized-ad.html");
			} else {
				intent.putExtra("title", context.getString(R.string.evcharge_setting_personal));
				uri = Uri.parse("https://protocol.provider.example/evcharge/personalized-ad-en.html");
			}
			intent.setData(uri);
			context.startActivity(intent);
		}
	}

	public boolean isChineseLocale() {
		// True for a default locale of zh or zh_CN, or any whose string contains zh_CN, such as
		// zh_CN_#Hans; zh_TW gives false.
		return Locale.getDefault().equals(Locale.CHINA)
				|| Locale.getDefault().toString().contains("zh_CN")
				|| Locale.getDefault().toString().contains("zh-CN")
				|| Locale.getDefault().equals(Locale.CHINESE);
	}

	private class UrlSpan extends ClickableSpan {

		public String url;

		public UrlSpan(int type, String url) {
			this.url = url;
		}

		@Override
		public void onClick(View view) {

			if (FastClickGuard.isFastClick()) {
				return;
			}

			if (!enabled) {
				return;
			}

			Intent intent = new Intent(context, WebViewClickActivity.class);

			// The title is always the recharge agreement string, whatever url points to.
			intent.putExtra("title", context.getString(R.string.evcharge_setting_recharge_agreement));
			// 未指定地址时按语言打开默认的充值协议
			intent.setData((url == null) ? (isChineseLocale() ? Uri.parse("https://protocol.provider.example/evcharge/recharge-agreement.html")
					: Uri.parse("https://protocol.provider.example/evcharge/recharge-agreement-en.html")) : Uri.parse(url));
			context.startActivity(intent);
		}
	}

}
