/*
 * Click handler for the guide welfare dialog that swaps two layouts and fills a text view with a
 * styled summary string. The text comes from the dialog's context. The first "0.3" in it gets a
 * larger size and its own colour, while the text before and after it shares a smaller size and
 * another colour. All three view fields are used without checks, so they must be non-null by the
 * time of the click.
 */
package com.syvotia.evcharge.ui.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

public class GuideWelfareSummaryListener implements View.OnClickListener {

    @NonNull
    public final GuideWelfareDialog dialog;

    @Nullable
    public final LinearLayout hiddenLayout;

    @Nullable
    public final LinearLayout shownLayout;

    @Nullable
    public final TextView summaryText;

    public GuideWelfareSummaryListener(@NonNull GuideWelfareDialog dialog, @Nullable LinearLayout hiddenLayout, @Nullable LinearLayout shownLayout, @Nullable TextView summaryText) {
        this.dialog = dialog;
        this.hiddenLayout = hiddenLayout;
        this.shownLayout = shownLayout;
        this.summaryText = summaryText;
    }

    @Override
    public void onClick(View view) {
        // One layout is hidden and the other shown before the text is built.
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.setVisibility(View.VISIBLE);
        String wholeString = GuideWelfareDialog.getDialogContext(dialog).getString(R.string.evcharge_guide_summary);
        SpannableString span = new SpannableString(wholeString);
        try {
            int wholeLength = wholeString.length();
            // If "0.3" is absent, indexOf returns -1 and the first setSpan throws. The catch then
            // leaves the plain, unstyled string to be shown.
            int leftLength = wholeString.indexOf("0.3");
            // 3 is the length of "0.3". For a 12-character string with the match at index 5, the
            // spans cover 0–5, 5–8 and 8–12.
            int rightLength = leftLength + 3;
            // The second argument true makes the sizes dp: 16 around the match and 20 for the
            // match itself.
            span.setSpan(new AbsoluteSizeSpan(16, true), 0, leftLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(20, true), leftLength, rightLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(16, true), rightLength, wholeLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The colour spans reuse the same three ranges, with one colour shared by the parts
            // before and after the match.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")), 0, leftLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffF53947")), leftLength, rightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")), rightLength, wholeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }

        // This call sits outside the try, so the text is shown whether or not the styling
        // succeeded.
        summaryText.setText(span);
    }
}
