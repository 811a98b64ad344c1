/*
 * Builds a full-screen layout in code on a translucent black background: a big coin image, the
 * reward text and an OK label. The root is the only click target, and a tap just finishes the
 * screen.
 */
package com.syvotia.welfare.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.welfare.DisplayUtils;
import com.syvotia.welfare.R;
import com.syvotia.welfare.WelfareBaseActivity;

/**
 * Shows the new-user reward coins (REWARD_COIN_KEY extra, text); a tap anywhere closes it.
 */
public class NoviceCoinActivity extends WelfareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The amount arrives as a String; a missing extra gives null, which concatenation prints
        // as "null".
        String coinNumber = getIntent().getStringExtra(NewUserActivity.REWARD_COIN_KEY);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        ImageView coinView = new ImageView(this);
        coinView.setImageResource(R.drawable.welfare_big_coin);
        root.addView(coinView);
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The string is shown as given, with no number formatting; "88" becomes "+88" followed by
        // the reward unit.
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
                // Closing sends no broadcast and starts nothing else.
                finish();
            }
        });
        setContentView(root);
    }
}
