/*
 * Turns a text into a SpannableStringBuilder in which one or two keywords are coloured and
 * clickable, and opens WebViewClickActivity with a page title and agreement page when one is
 * tapped. getWelcomString stores the context that every later tap uses to build and start the
 * intent, so it must run before any span can be tapped. A span's type (0, 1 or 2) and the default
 * locale pick the title and page, and the shared canClick flag can turn all taps off at once.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.WebViewClickActivity;
import com.syvotia.evcharge.utils.ViewUtil;

import java.util.Locale;

public class UserLicenseManager {
    /**
     * Set by getWelcomString and read by every MyClickableSpan in onClick; it stays null until
     * getWelcomString has run.
     */
    Context context;

    /**
     * Returns the [start, end) range of the first match of key, e.g. "Read Terms" with "Terms"
     * gives {5, 10}; when key is absent start is -1, so callers must check index[0] >= 0 before
     * using the range.
     */
    private int[] getIndex(String str, String key) {
        int start = str.indexOf(key);
        int[] retr = {start, start + key.length()};
        return retr;
    }

    private SpannableStringBuilder spannableString(String str, String key1, String key2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);

        // Two colour span objects are needed because setSpan with an object already attached only
        // moves it, so reusing color for the second keyword would uncolour the first.
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#FF08D269"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#FF08D269"));
        // With no second key the single keyword becomes a type 2 span; with two keys, key1 gets
        // type 0 and key2 gets type 1. Only the first match of each key is marked.
        if (key2 == null) {
            int[] index1 = getIndex(str, key1);
            if (index1[0] >= 0) {
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the keyword join the
                // span, while text inserted right before it does not.
                builder.setSpan(new MyClickableSpan(2), index1[0], index1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(color, index1[0], index1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return builder;
        } else {
            int[] index = getIndex(str, key1);
            int[] index_yinsi = getIndex(str, key2);

            if (index_yinsi[0] >= 0) {
                builder.setSpan(new MyClickableSpan(1), index_yinsi[0], index_yinsi[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(color2, index_yinsi[0], index_yinsi[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (index[0] >= 0) {
                builder.setSpan(new MyClickableSpan(0), index[0], index[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(color, index[0], index[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return builder;
        }

    }

    public SpannableStringBuilder getWelcomString(Context context, String stringRes, String key1, String key2) {
        this.context = context;
        return spannableString(stringRes, key1, key2);
    }

    private boolean canClick = true;

    public void setClickable(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * True for zh_CN and for the bare "zh" language; a locale such as zh_TW matches none of the
     * checks, so it gets the English pages.
     */
    public boolean isChineseLocale() {
        return Locale.getDefault().equals(Locale.CHINA) ||
                Locale.getDefault().toString().contains("zh_CN") ||
                Locale.getDefault().toString().contains("zh-CN") ||
                Locale.getDefault().equals(Locale.CHINESE);
    }

    /**
     * Non-static inner class, so each span reads the outer instance's current context and canClick
     * when it is tapped, not the values set when it was created.
     */
    private class MyClickableSpan extends ClickableSpan {

        int mType;

        MyClickableSpan(int type) {
            this.mType = type;
        }

        @Override
        public void onClick(View widget) {
            // The rapid-repeat check runs before the canClick check, so a tap rejected there never
            // reaches the flag.
            if (ViewUtil.isFastDoubleClick()) {
                return;
            }
            if (!canClick) {
                return;
            }
            Intent intent = new Intent(context, WebViewClickActivity.class);
            // Stays null for any type other than 0, 1 or 2, and the activity is then started with
            // no title extra and no data.
            Uri uri = null;
            if (isChineseLocale()) {
                switch (mType) {
                    case 0:
                        intent.putExtra("title", context.getString(R.string.evcharge_web_user_agreement));
                        uri = Uri.parse("https://protocol.example/evcharge/user-agreement.html");
                        break;
                    case 1:
                        intent.putExtra("title", context.getString(R.string.evcharge_web_privacy_policy));
                        uri = Uri.parse("https://protocol.example/evcharge/privacy-policy.html");
                        break;
                    case 2:
                        intent.putExtra("title", context.getString(R.string.evcharge_setting_recharge_agreement));
                        uri = Uri.parse("https://protocol.example/file-manager/user-agreement.html");
                        break;
                }
            } else {
                switch (mType) {
                    case 0:
                        intent.putExtra("title", context.getString(R.string.evcharge_web_user_agreement));
                        uri = Uri.parse("https://protocol.example/evcharge/user-agreement-en.html");
                        break;
                    case 1:
                        intent.putExtra("title", context.getString(R.string.evcharge_web_privacy_policy));
                        uri = Uri.parse("https://protocol.example/evcharge/privacy-policy-en.html");
                        break;
                    // Type 2 opens the same page in both locale branches; only its title comes
                    // from resources.
                    case 2:
                        intent.putExtra("title", context.getString(R.string.evcharge_setting_recharge_agreement));
                        uri = Uri.parse("https://protocol.example/file-manager/user-agreement.html");
                        break;
                }

            }
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

}
