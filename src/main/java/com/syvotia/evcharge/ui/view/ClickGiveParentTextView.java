/*
 * An AppCompatTextView that adds no behaviour of its own and has only the constructor used when
 * inflating from layout XML.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickGiveParentTextView extends AppCompatTextView {
    public ClickGiveParentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
