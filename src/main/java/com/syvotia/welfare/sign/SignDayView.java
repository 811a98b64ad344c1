package com.syvotia.welfare.sign;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.welfare.R;
import com.syvotia.welfare.sign.bean.SignTasks;

/**
 * One day of the sign row: the day's coins over a coin icon and the day number. Days already
 * signed (progress 1 or 2) are dimmed, and today's day is highlighted.
 */
public class SignDayView extends FrameLayout {

    private final TextView coinView;
    private final TextView dayView;

    public SignDayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (44 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        coinView = new TextView(context);
        coinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        coinView.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.welfare_small_coin);
        dayView = new TextView(context);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        dayView.setGravity(Gravity.CENTER);
        content.addView(coinView);
        content.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        content.addView(dayView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * position is the day's index in the row, so the first day shows "1天".
     */
    public void bindTask(SignTasks task, int position) {
        coinView.setText("+" + task.getCoin());
        dayView.setText((position + 1) + "天");
        boolean today = task.getIsSignDay() == 1;
        int color = today ? Color.parseColor("#FFFF4B60") : Color.parseColor("#FF999999");
        coinView.setTextColor(color);
        dayView.setTextColor(color);
        setAlpha(task.getProgress() >= 1 ? 0.5f : 1f);
    }
}
