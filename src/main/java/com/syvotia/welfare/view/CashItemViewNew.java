/*
 * Builds a selectable tile in code: a centered column with a large amount text over a small gray
 * summary. It sits on a rounded white background whose border color follows the selected state.
 * setEnabled also dims the tile, and any object can be stored with setBindObject and read back
 * later.
 */
package com.syvotia.welfare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cash amount on the withdraw page: the amount over a short summary, with a border that
 * turns highlighted while selected. The bound withdraw item travels with the view.
 */
public class CashItemViewNew extends FrameLayout {

    private final TextView titleView;
    private final TextView summaryView;
    private Object bindObject;

    public CashItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        summaryView.setTextColor(Color.parseColor("#FF999999"));
        summaryView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        content.addView(summaryView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        float density = context.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The selected entry must
        // therefore come before the empty set, which matches every state; in the reverse order the
        // red border would never show.
        background.addState(new int[]{android.R.attr.state_selected}, border(Color.parseColor("#FFFF4B60"), density));
        background.addState(new int[]{}, border(Color.parseColor("#FFDDDDDD"), density));
        setBackground(background);
    }

    /**
     * Makes a white rounded rectangle with a colored outline; at density 2 the corner radius is 12
     * px and the stroke 2 px.
     */
    private static GradientDrawable border(int color, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(6 * density);
        drawable.setStroke((int) (1 * density), color);
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled tiles are drawn at half opacity on top of the framework's disabled state.
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * The value is kept as a plain reference with no type check; whoever calls getBindObject casts
     * it back to what was stored.
     */
    public void setBindObject(Object bindObject) {
        this.bindObject = bindObject;
    }

    public Object getBindObject() {
        return bindObject;
    }
}
