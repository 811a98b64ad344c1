/*
 * Builds link-styled license text for callers: createLicenseText stores the given context in a
 * field and then marks one or two phrases as clickable, colored links. Each link opens a
 * LicenseNavigator page by index using that stored context, so a later createLicenseText call
 * changes the context used by links built earlier.
 */
package com.syvotia.main.license;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class UserLicenseManager {

    /**
     * Shared by every span this instance creates and replaced on each createLicenseText call; null
     * until the first call.
     */
    Context context;

    /**
     * 点击条款中添加点击事件
     *
     * @param licenseText 完整文案
     * @param usLicense   用户条款文本
     * @param prLicense   隐私政策文本
     */
    private SpannableStringBuilder buildLicenseText(String licenseText,
                                                    String usLicense, String prLicense) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(licenseText);
        int[] idx1;
        int[] idx2;
        ForegroundColorSpan usLicenseforegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));//字体颜色
        ForegroundColorSpan prLicenseforegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));//字体颜色
        // With no privacy phrase, the single link uses index 3, which is personalizedAdIndex in
        // LicenseNavigator; a phrase not found in the text gets no span.
        if (prLicense == null) {
            idx1 = indexRange(licenseText, usLicense);
            if (idx1[0] >= 0) {
                // 只有一个链接时打开个性化广告页面
                spannableString.setSpan(new MyClickableSpan(3), idx1[0], idx1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(usLicenseforegroundColorSpan, idx1[0], idx1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            // Unlike LicenseView, each span is set only when its phrase is found, so a missing
            // phrase never throws here; the privacy link uses secondIndex (1) and the user link
            // defaultIndex (0).
            idx1 = indexRange(licenseText, usLicense);
            idx2 = indexRange(licenseText, prLicense);
            // 先添加隐私政策链接，再添加用户协议链接
            if (idx2[0] >= 0) {
                spannableString.setSpan(new MyClickableSpan(LicenseNavigator.secondIndex), idx2[0], idx2[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(prLicenseforegroundColorSpan, idx2[0], idx2[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (idx1[0] >= 0) {
                spannableString.setSpan(new MyClickableSpan(LicenseNavigator.defaultIndex), idx1[0], idx1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(usLicenseforegroundColorSpan, idx1[0], idx1[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    private class MyClickableSpan extends ClickableSpan {
        int linkType;

        MyClickableSpan(int linkType) {
            super();
            this.linkType = linkType;
        }

        @Override
        public void onClick(View widget) {
            LicenseNavigator.openLicensePage(context, linkType);
        }
    }

    /**
     * Returns [begin, end) of the first match; begin is -1 when absent, which the callers check
     * before setting spans.
     */
    private int[] indexRange(String mText, String mKeyword) {
        int begin = mText.indexOf(mKeyword);
        int end = begin + mKeyword.length();
        return new int[]{begin, end};
    }

    public SpannableStringBuilder createLicenseText(Context mContext, String licenseText,
                                                    String usLicense, String prLicense) {
        context = mContext;
        SpannableStringBuilder s = buildLicenseText(licenseText, usLicense, prLicense);
        return s;
    }

}
