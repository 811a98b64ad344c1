/*
 * Launch screen registered with ARouter under /app/Splash that hands most of its work to a
 * SplashActivityDelegate built over the apash_content_rl view. onCreate creates the delegate only
 * when this activity is the root of its task, so the lifecycle forwarders check mDelegate for null
 * first.
 */
package com.syvotia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.main.ui.SplashActivityDelegate;
import com.chuanglan.shanyan_sdk.a_2;
import com.renledor.evc.R;

@Route(path = "/app/Splash")
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    SplashActivityDelegate mDelegate;

    private void initOneKeyLogin() {
        a_2.b().a(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener(this));
    }

    private void setFullscreen(){
        // Below API 30 the older system UI flags hide the status and navigation bars, and
        // immersive sticky lets a swipe show them briefly; on newer versions this method changes
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it closes at once with no visible
        // transition and leaves mDelegate null.
        if (!isTaskRoot()) {
            finish();
            overridePendingTransition(R.anim.ttdp_anim_no_anim, R.anim.ttdp_anim_no_anim);
            return;
        }
        setContentView(R.layout.app_activity_splash);
        setFullscreen();
        mDelegate = new SplashActivityDelegate(this, (ViewGroup) findViewById(R.id.apash_content_rl));
        // The delegate receives the saved state here and then each lifecycle callback below, each
        // time after the superclass call.
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDelegate != null) {
            mDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDelegate != null) {
            mDelegate.onStop();
        }
    }
}
