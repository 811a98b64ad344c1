/*
 * Builds a row in code: a small coin icon next to a red label. setSignTask then writes the coin
 * count of the given sign task into the label as "+N".
 */
package com.syvotia.welfare.sign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.welfare.R;
import com.syvotia.welfare.sign.bean.SignTasks;

/**
 * Today's sign reward next to the user info: the coins of today's sign task. Left unchanged
 * while no task is known.
 */
public class UserSignView extends LinearLayout {

    private final TextView coinView;

    public UserSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.welfare_small_coin);
        // The icon is 16dp square, converted with the screen density; at density 3 that is 48 by
        // 48 pixels.
        addView(iconView, new LayoutParams((int) (16 * density), (int) (16 * density)));
        coinView = new TextView(context);
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        coinView.setTextColor(Color.parseColor("#FFFF4B60"));
        addView(coinView);
    }

    public void setSignTask(SignTasks task) {
        if (task == null) {
            return;
        }
        // Concatenation prints the int as is, so coin 20 shows "+20" and a zero coin shows "+0".
        coinView.setText("+" + task.getCoin());
    }
}
