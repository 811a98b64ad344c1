package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for amounts and counts, always drawn in the medium sans font. The app ships no font
 * asset, so the system medium sans family is used.
 */
public class OppoSansFontTextView extends AppCompatTextView {

    public OppoSansFontTextView(Context context) {
        super(context);
        setTypeface(null);
    }

    public OppoSansFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(null);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The argument is ignored, like in the other font text views.
        super.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
