// Stand-in for the PagerBottomTabStrip library's message badge (not served): a dot or a red round count, built in code.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RoundMessageView extends FrameLayout {

    private final View mOval;
    private final TextView mMessages;

    private int mMessageNumber;
    private boolean mHasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mOval = new View(context);
        mOval.setBackground(dot);
        int dotSize = (int) (8 * density);
        addView(mOval, new LayoutParams(dotSize, dotSize, Gravity.CENTER));

        GradientDrawable round = new GradientDrawable();
        round.setCornerRadius(9 * density);
        round.setColor(Color.RED);
        mMessages = new TextView(context);
        mMessages.setBackground(round);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mMessages.setGravity(Gravity.CENTER);
        mMessages.setMinWidth((int) (18 * density));
        mMessages.setMinHeight((int) (18 * density));
        int pad = (int) (4 * density);
        mMessages.setPadding(pad, 0, pad, 0);
        addView(mMessages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mOval.setVisibility(GONE);
        mMessages.setVisibility(GONE);
    }

    public void setMessageNumber(int number) {
        mMessageNumber = number;
        if (number > 0) {
            mOval.setVisibility(GONE);
            mMessages.setVisibility(VISIBLE);
            mMessages.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            mMessages.setVisibility(GONE);
            mOval.setVisibility(mHasMessage ? VISIBLE : GONE);
        }
    }

    public void setHasMessage(boolean hasMessage) {
        mHasMessage = hasMessage;
        if (hasMessage) {
            mOval.setVisibility(mMessageNumber > 0 ? GONE : VISIBLE);
        } else {
            mOval.setVisibility(GONE);
        }
    }
}
