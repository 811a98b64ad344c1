/*
 * Confirmation screen shown after a feedback submission. It stamps the current time into a
 * formatted string and shows the report type taken from the launching intent. Three buttons share
 * one click handler: home opens a module through ModuleNavigation, and finish and back both close
 * the screen.
 */
package com.syvotia.evcharge.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.EvchargeBaseActivity;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.evcharge.utils.TimeUtils;

public class FeedbackSuccessActivity extends EvchargeBaseActivity implements View.OnClickListener{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_abnormal_feedback_success);
        View homeView = findViewById(R.id.evcharge_feedback_homepage);
        homeView.setOnClickListener(this);
        View finishView = findViewById(R.id.evcharge_feedback_finish);
        finishView.setOnClickListener(this);
        View backView = findViewById(R.id.evcharge_abnormal_feedback_back);
        backView.setOnClickListener(this);
        TextView timeText = findViewById(R.id.evcharge_feedback_time);
        // The time shown is when this screen was created, not a time supplied by the sender, so
        // recreating the activity refreshes it.
        String currentTime = TimeUtils.formatDateTime(System.currentTimeMillis());
        String content = getString(R.string.evcharge_help_abnormal_feedsuccess_time, currentTime);
        timeText.setText(content);
        Intent intent = getIntent();
        if (intent != null){
            // Reads the "reportType" extra; when it is absent, getStringExtra returns null and the
            // type label is set from that null.
            String reportType = intent.getStringExtra("reportType");
            TextView typeTextView = findViewById(R.id.evcharge_feedback_type);
            typeTextView.setText(reportType);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so the home module is not opened twice.
        if (FastClickGuard.isFastClick()){
            return;
        }
        int id = v.getId();
        Log.d("AbnormalFeedback", "id = "+id);
        if (id == R.id.evcharge_feedback_homepage){
            // jump to charge homepage
            ModuleNavigation.getInstance().openModule(14);
        }else if (id == R.id.evcharge_feedback_finish || id == R.id.evcharge_abnormal_feedback_back){
            // Finish and back act the same; neither passes a result back to the caller.
            finish();
        }
    }
}
