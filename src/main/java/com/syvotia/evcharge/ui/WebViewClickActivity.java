/*
 * Opens the URL from the launching intent's data in a WeakWebView added to the page at runtime,
 * with the intent's "title" extra as the top-bar name. The web view is built on the application
 * context and torn down by hand in onDestroy, and the back key and the top-bar icon close the
 * page.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.WeakWebView;

public class WebViewClickActivity extends EvchargeBaseActivity implements View.OnClickListener {

    private WeakWebView webView;
    private String url;
    private String title;
    private LinearLayout webviewLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        setContentView(R.layout.evcharge_webview_click_layout);

        TextView topbarName = (TextView) findViewById(R.id.top_bar).findViewById(R.id.topbar_name);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // getDataString returns null when the intent carries no data URI, and that value is
            // passed on to loadUrl below.
            url = intent.getDataString();
            title = intent.getStringExtra("title");
            topbarName.setText(title);
        }
        webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        webView = new WeakWebView(getApplicationContext());
        webView.setCallback(new WebViewClickWebView(this, this));
        webviewLayout.addView(webView);
        webView.loadUrl(url);
        setTopBarTitle(getResources().getString(R.string.evcharge_user_q_a));

        View topbarLayout = findViewById(R.id.top_bar);
        View topbarImage = topbarLayout.findViewById(R.id.topbar_image);
        topbarImage.setOnClickListener(new WebViewBackClickListener(this));
        super.onCreate(savedInstanceState);

    }

    public void setTopBarTitle(String title) {
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent before it is stopped and destroyed, and all of
        // this runs before super.onDestroy.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setVisibility(View.GONE);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
