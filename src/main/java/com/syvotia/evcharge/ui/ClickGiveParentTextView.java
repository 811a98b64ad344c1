package com.syvotia.evcharge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickGiveParentTextView extends AppCompatTextView {
    public ClickGiveParentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Report the touch as a click but leave the event unconsumed for the parent
        this.performClick();
        return false;
    }
}
