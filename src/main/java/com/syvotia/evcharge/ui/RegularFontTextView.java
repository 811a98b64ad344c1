/*
 * Text view whose setTypeface(Typeface) discards its argument and loads a bundled font file
 * instead.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *
 * 设置字体时，始终使用Montserrat Regular字体。
 */
public class RegularFontTextView extends androidx.appcompat.widget.AppCompatTextView {

    public RegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The argument is ignored, so even null yields the asset font; the file is loaded again on
        // every call.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular-8.otf");
        super.setTypeface(tf);
    }
}
