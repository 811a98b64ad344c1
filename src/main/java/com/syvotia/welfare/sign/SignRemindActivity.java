/*
 * Builds a small confirm dialog in code, with a title and two buttons. Confirming saves the
 * reminder switch as off, deletes the calendar events that match the reminder description on a
 * background executor, and returns RESULT_OK. Cancelling just closes, leaving the default canceled
 * result and the switch unchanged.
 */
package com.syvotia.welfare.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.task.util.AppExecutors;
import com.syvotia.welfare.CalendarHelper;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.WelfarePrefs;

/**
 * Opened while the sign reminder is on: confirming turns it off and removes the reminder events
 * from the calendar; the caller re-reads the switch on return.
 */
public class SignRemindActivity extends WelfareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding((int) (24 * density), (int) (24 * density), (int) (24 * density), (int) (24 * density));
        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("关闭签到提醒？");
        root.addView(titleView);
        TextView confirmView = button("关闭", density);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is written before the calendar work starts. The saved state is
                // therefore off even if the deletion fails, or is still running when the caller
                // reads it.
                new WelfarePrefs().setSignSwitch(getApplicationContext(), false);
                // The description is built here on the UI thread and held in a final local, so the
                // background task deletes events by this same text.
                final String title = CalendarHelper.buildRemindDescription(getApplicationContext());
                // Calendar access runs on the disk IO executor, which keeps it off the UI thread.
                // It uses the application context because this activity finishes right after
                // posting the task.
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        CalendarHelper.deleteCalendarEvent(getApplicationContext(), title);
                    }
                });
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(confirmView);
        TextView cancelView = button("取消", density);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancelView);
        setContentView(root);
    }

    private TextView button(String text, float density) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#FFFF4B60"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        view.setText(text);
        return view;
    }
}
