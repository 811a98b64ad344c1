/*
 * Shows a web page inside a settings screen. Its title and address come from two intent extras,
 * and a WeakWebView is created in code and added to the layout container. The top bar shows the
 * title, and its back image closes the screen.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WeakWebView;

public class SettingWebViewActivity extends EvchargeBaseActivity {

    /**
     * Callers must store the title and the address under these two keys.
     */
    public static String EXTRA_TITLE_NAME = "title_name";
    public static String EXTRA_SETTING_URI = "setting_uri";
    public LinearLayout webviewLayout;
    public WeakWebView webView;
    public String url;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_setting_webview_layout);

        Intent intent = getIntent();

        title = intent.getStringExtra(EXTRA_TITLE_NAME);
        url = intent.getStringExtra(EXTRA_SETTING_URI);

        webviewLayout = findViewById(R.id.webview_layout);
        webView = new WeakWebView(this);
        // The callback is set before loadUrl so it is already in place when the first page starts
        // loading.
        webView.setCallback(new SettingWebViewCallback(this, this));
        webviewLayout.addView(webView);
        webView.loadUrl(url);

        View titlebar = findViewById(R.id.top_bar);
        TextView titleView = titlebar.findViewById(R.id.topbar_name);
        titleView.setText(title);

        View backView = titlebar.findViewById(R.id.topbar_image);
        backView.setOnClickListener(new SettingWebViewCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
