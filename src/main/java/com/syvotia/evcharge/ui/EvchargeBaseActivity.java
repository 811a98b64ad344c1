/*
 * Applies the shared window styling for these screens on creation. It sets the navigation and
 * status bar colours through EvchargeUtils, then configures ImmersionBar with a transparent status
 * bar, dark icons, content fitted to system windows and navigation colour base_color_bar.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotia.base.activity.BaseActivity;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.gyf.immersionbar.ImmersionBar;

public class EvchargeBaseActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvchargeUtils.setNavigationBarColor(this,getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(EvchargeBaseActivity.this, R.color.evcharge_transparent);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.base_color_bar)
                .init();
    }
}
