package com.syvotia.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotia.base.activity.BaseActivity;
import com.syvotia.main.R;
import com.syvotia.main.views.WeakWebView;

@Route(path = "/main/WebView")
public class UserWebActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "UserWebActivity";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout webViewLayout;
    private WeakWebView webView;
    private String url, title;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        // The web view is created from the application context rather than this activity and is
        // added to the layout in code.
        webView = new WeakWebView(getApplicationContext());
        webView.setWebCallback(new UserWebClient(this, this));
        webViewLayout.addView(webView);
        loadContent(url);
    }


    private void loadContent(String url) {
        // A null address leaves the page blank. An empty string is not null, so it reaches
        // loadData.
        if (url == null) {
            return;
        }
        // The "http" prefix also matches https addresses. A string such as "<p>hi</p>" goes to
        // loadData as HTML.
        if (url.startsWith("http") || url.startsWith("file://")) {
            webView.loadUrl(url);
        } else {
            webView.loadData(url, "text/html", "UTF_8");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow's id is handled; clicks on other views are ignored.
        if (v.getId() == R.id.go_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.gyf.immersionbar.ImmersionBar.with(this)
                .statusBarColor(R.color.main_setting_background)
                .navigationBarColor(R.color.main_color_bar)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.main_activity_userweb);
        if (getIntent() != null) {
            // The data URI takes priority, and the "webViewInfo" extra is used only when the data
            // is null or empty.
            url = getIntent().getDataString();
            if (TextUtils.isEmpty(url))
                url = getIntent().getStringExtra("webViewInfo");
            title = getIntent().getStringExtra(TITLE_KEY);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is taken out of its parent before destroy, since WebView.destroy expects a
            // view already detached from the hierarchy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Loading is stopped, JavaScript is disabled and history and children are cleared
            // before destroy releases the view.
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
        // Back closes the page instead of stepping back through the web history. Every key, back
        // included, is still passed to the superclass, whose result is returned.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
