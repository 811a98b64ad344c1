/*
 * Forces any typeface set through setTypeface(Typeface) to the bundled Montserrat Medium asset and
 * ignores the argument; the font file is loaded from assets again on every call.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumFontTextView extends AppCompatTextView {

    public MediumFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Montserrat-Medium-7.otf");
        super.setTypeface(typeface);
    }
}
