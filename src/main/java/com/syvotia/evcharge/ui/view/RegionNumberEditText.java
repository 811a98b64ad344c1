package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Number input limited to a range. A min or max of -1 turns the check off (see RangeTextWatcher).
 */
public class RegionNumberEditText extends AppCompatEditText {

    public int max = -1;
    public int min = -1;

    public RegionNumberEditText(Context context) {
        super(context);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置输入的范围
     */
    public void setRegion(int max, int min) {
        this.max = max;
        this.min = min;
    }

    /**
     * Starts clamping the typed number to the range set by setRegion.
     */
    public void setTextWatcher() {
        addTextChangedListener(new RangeTextWatcher(this));
    }
}
