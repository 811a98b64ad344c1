/*
 * Builds the sign result dialog in code from the intent extras, each of which defaults to 0 when
 * absent. The extra-reward button depends on today's entry in the locally cached sign data.
 * Tapping it hands that SignTasks to SignVideoActivity and closes this screen. The plain close
 * button instead sends a local broadcast, so only that path leads to the interstitial.
 */
package com.syvotia.welfare.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;
import com.syvotia.welfare.WelfareLocalCache;
import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.sign.bean.SignRootBean;
import com.syvotia.welfare.sign.bean.SignTasks;

/**
 * Sign result: the coins of today's sign ("coin_number") and the days signed in a row ("days").
 * While today's extra reward ("rewardCoinNumber") is still open, a button leads to the sign video.
 * Closing asks the welfare page for the sign interstitial.
 */
public class SignActivity extends WelfareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        int coinNumber = data.getIntExtra("coin_number", 0);
        int rewardCoinNumber = data.getIntExtra("rewardCoinNumber", 0);
        int days = data.getIntExtra("days", 0);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView coinView = new ImageView(this);
        coinView.setImageResource(R.drawable.welfare_big_coin);
        root.addView(coinView);
        // For coin_number 10 this shows "+10" followed by the reward unit.
        root.addView(text("+" + coinNumber + DisplayUtils.getRewardUnit(this), 22));
        root.addView(text(String.format(getString(R.string.welfare_sign_continue_days), "" + days), 14));

        final SignTasks todayTask = findTodayTask();
        // The video offer needs all three conditions: a positive reward, a cached task for today,
        // and progress exactly 1. Progress 2, which SignVideoActivity sets after the reward, hides
        // the offer, and so does a missing cache.
        if (rewardCoinNumber > 0 && todayTask != null && todayTask.getProgress() == 1) {
            TextView videoView = text("+" + rewardCoinNumber + DisplayUtils.getRewardUnit(this), 16);
            videoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.welfare_watch_vedio, 0, 0, 0);
            videoView.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SignActivity.this, SignVideoActivity.class);
                    // SignTasks travels as a Serializable extra. SignVideoActivity finishes at
                    // once if the extra is not a SignTasks.
                    intent.putExtra("TASKBEAN", todayTask);
                    startActivity(intent);
                    // Finishing keeps this dialog from reappearing when the video screen closes.
                    finish();
                }
            });
            root.addView(videoView);
        }

        TextView closeView = text(getString(R.string.welfare_ok_string), 16);
        closeView.setPadding(0, (int) (16 * density), 0, (int) (16 * density));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalBroadcastManager delivers this only to receivers registered in this process
                // for this exact action string. The extra tells the receiver that the request
                // comes from the sign flow.
                Intent intent = new Intent("BROADCAST_ACTION_INTERACTION_ACTION");
                intent.putExtra("video_ad_from", WelfareInteractionAds.Type.SIGN);
                LocalBroadcastManager.getInstance(SignActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        root.addView(closeView);
        setContentView(root);
    }

    /**
     * Returns the first cached task flagged as the sign day. Returns null when the cache, its list
     * or such a task is missing.
     */
    private SignTasks findTodayTask() {
        SignRootBean bean = WelfareLocalCache.getSignData(this);
        if (bean == null || bean.getSignTasks() == null) {
            return null;
        }
        for (SignTasks task : bean.getSignTasks()) {
            if (task.getIsSignDay() == 1) {
                return task;
            }
        }
        return null;
    }

    /**
     * Shared style for every label here: white, centred text at the given size in sp.
     */
    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(this);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(value);
        return view;
    }
}
