/*
 * Shows the exit console screen. It hands the screen a result callback, preloads a banner ad into
 * its ad container and reports that the exit dialog was shown.
 */
package com.syvotia.main.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.syvotia.main.R;
import com.syvotia.main.views.ExitConsoleView;
import com.syvotia.main.wanhui.BannerAdManager;
import com.syvotia.report.BReport;

public class ExitHandlerActivity extends AppCompatActivity{

    private static final String TAG = "ExitHandlerActivity";

    private void setupViews() {
        ExitConsoleView parent = findViewById(R.id.parent);
        parent.setCallback(new ExitDialogResultCallback(this));
        final ViewGroup adContainer = findViewById(R.id.exit_ad_container);
        BannerAdManager.getInstance().preloadBanner(this, new BannerAdCallback(this, adContainer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since setupViews looks up its views by id.
        setContentView(R.layout.main_exit_console_layout);
        setupViews();
        BReport.get().onEvent(this, 0, "main_exit_dlg_show");
    }
}
