/*
 * Builds a full-screen layout in code on a translucent black background: a large coin image, the
 * earned amount followed by the reward unit, and an OK label. The whole root is a single click
 * target that sends a local broadcast and then finishes.
 */
package com.syvotia.welfare.welfaretask;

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
import com.syvotia.welfare.ads.WelfareInteractionAds;

/**
 * Shows the coins just earned by a task ("coinNumber" extra); a tap anywhere closes it and asks
 * the welfare page for the task interstitial.
 */
public class CoinRewardActivity extends WelfareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, and the text then shows "+0" followed by the unit.
        int coinNumber = getIntent().getIntExtra("coinNumber", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // An alpha of 0x99 out of 0xFF, about 60 percent, leaves the screen behind faintly
        // visible.
        root.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView coinView = new ImageView(this);
        coinView.setImageResource(R.drawable.welfare_big_coin);
        root.addView(coinView);
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText("+" + coinNumber + DisplayUtils.getRewardUnit(this));
        root.addView(textView);
        TextView okView = new TextView(this);
        okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okView.setTextColor(Color.WHITE);
        okView.setGravity(Gravity.CENTER);
        okView.setText(R.string.welfare_ok_string);
        root.addView(okView);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string must match the receiver's intent filter exactly; the extra
                // marks the request as coming from a task.
                Intent intent = new Intent("BROADCAST_ACTION_INTERACTION_ACTION");
                intent.putExtra("video_ad_from", WelfareInteractionAds.Type.TASK);
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(CoinRewardActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        setContentView(root);
    }
}
