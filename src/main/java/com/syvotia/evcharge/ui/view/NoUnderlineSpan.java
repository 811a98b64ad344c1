/*
 * Span that keeps text plain: it turns underlining off on the paint and changes nothing else.
 */
package com.syvotia.evcharge.ui.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
