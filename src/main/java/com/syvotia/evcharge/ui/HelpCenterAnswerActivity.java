/*
 * Shows one help question in detail, with the top bar title, question title and body read from the
 * intent extras "top_title", "title" and "body". The back key or the top bar icon (through
 * HelpCenterBackListener) finishes the activity.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

/**
 * Description : 帮助问题详情
 */
public class HelpCenterAnswerActivity extends EvchargeBaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView bodyView;
    public String titleText;
    public String bodyText;
    public String topBarTitle;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes explicitly and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and views are set up before super.onCreate, which is called last in this method.
        setContentView(R.layout.evcharge_help_answer_layout);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        topBarTitle = intent.getStringExtra("top_title");
        // A missing extra yields null, which a TextView shows as empty text.
        titleText = intent.getStringExtra("title");
        bodyText = intent.getStringExtra("body");
        titleView = findViewById(R.id.body_title);
        bodyView = findViewById(R.id.body_major);
        titleView.setText(titleText);
        bodyView.setText(bodyText);
        // This local shadows the field of the same name: here it is the top bar container, while
        // the field keeps the question title view.
        View titleView = findViewById(R.id.top_bar);
        TextView top = titleView.findViewById(R.id.topbar_name);
        top.setText(topBarTitle);
        ImageView topbarImage = titleView.findViewById(R.id.topbar_image);
        topbarImage.findViewById(R.id.topbar_image).setOnClickListener(new HelpCenterBackListener(this));
        super.onCreate(savedInstanceState);
    }
}
