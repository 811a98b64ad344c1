/*
 * Lays out one condition row in code: a gray label that fills the width and a trailing state icon.
 * Callers set the text with setTitle and pick the icon with setState.
 */
package com.syvotia.welfare.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.welfare.R;

/**
 * One withdraw condition: its text, followed by a done mark or an arrow.
 */
public class CashConditionView extends LinearLayout {

    private final TextView titleView;
    private final ImageView stateView;

    public CashConditionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Six dp of padding above and below, which is 12 px at density 2, keeps consecutive rows
        // apart.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(Color.parseColor("#FF666666"));
        // Zero width with weight 1 gives the label all the width the icon leaves free, so long
        // text wraps instead of pushing the icon out.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        stateView = new ImageView(context);
        // The icon shows no image until setState is first called.
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * True shows the condition as done.
     */
    public void setState(boolean finished) {
        stateView.setImageResource(finished ? R.drawable.welfare_ic_condition_done : R.drawable.welfare_ic_condition_arrow);
    }
}
