/*
 * Shows the app's name, version and icon, and closes when the top bar icon is pressed. Five quick
 * taps on the app icon open the sample activity, but only when the "debug.bricks.log.enable"
 * system property reads "true".
 */
package com.syvotia.main.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.common.utils.BaseClassProxy;
import com.syvotia.main.R;
import com.syvotia.main.sample.SampleMainActivity;

public class AboutActiviy extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;
    /**
     * Count of consecutive icon taps, each within 400 ms of the previous one.
     */
    int clickCount = 0;
    long lastClickTime = 0;

    private void handleIconClick() {
        final ComponentName sampleActivity = new ComponentName(this, SampleMainActivity.class);
        long thisClickTime = System.currentTimeMillis();
        // A tap within 400 ms of the last one extends the run, and a slower tap restarts it at 1.
        // For example, taps at 0, 300, 600, 900 and 1200 ms reach 5, while a gap of 500 ms drops
        // the count back to 1.
        if (thisClickTime - lastClickTime < 400) {
            clickCount ++;
        }
        else {
            clickCount = 1;
        }
        lastClickTime = thisClickTime;

        if (clickCount >= 5 && Boolean.parseBoolean(BaseClassProxy.SystemProperties_get("debug.bricks.log.enable", "false"))) {

            Intent intent = new Intent(this, SampleMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Reset after opening, so another five quick taps are needed to open it again.
            clickCount = 0;
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(AppUtils.getAppName());
        subTitleView = (TextView) findViewById(R.id.sub_title);
        subTitleView.setText(getResources().
                getString(R.string.main_setting_version) + " : " + AppUtils.getAppVersionName());
        ImageView imageView = findViewById(R.id.icon);
        imageView.setBackgroundResource(AppUtils.getAppIconId(getPackageName()));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.top_bar_icon) {
            finish();
        }
        else if (id == R.id.icon) {
            handleIconClick();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar and navigation bar styling is set up before the content view is inflated.
        com.gyf.immersionbar.ImmersionBar.with(this).
                statusBarColor(R.color.main_setting_background).navigationBarColor(R.color.main_color_bar).
                autoDarkModeEnable(true).fitsSystemWindows(true).init();
        setContentView(R.layout.main_activity_setting_about);

        initViews();
    }
}
