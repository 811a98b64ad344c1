/*
 * Receives a deep-link intent, shows a layout briefly, passes the intent to the DeepLinkRouter
 * singleton for routing and reporting, then finishes itself with no transition animation.
 */
package com.syvotia.main.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvotia.main.R;

/**
 * 跳转Uri的activity
 */
public class DeepLinkActivity extends Activity {
    private static final String TAG = "DeepLinkActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_deep_link);

        Intent intent = getIntent();

        // A null intent skips routing entirely, so nothing is reported.
        if (intent != null) {
            DeepLinkRouter.getInstance().handleOpen(this, intent);
        }

        // 关闭切换动画后直接结束当前Activity
        overridePendingTransition(0, 0);
        finish();
    }

}
