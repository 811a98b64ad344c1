/*
 * Shows the common questions page in an X5 web view. onCreate shows either the web view or the
 * no-network layout, configures the view, and asks CommonProblemPresent to load. The presenter
 * sends the page address back through onUrlReceived, which loads it. The retry button goes through
 * reload to refreshContent, which checks the network again and asks for the page again. onDestroy
 * detaches and destroys the web view before calling super.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.presenter.CommonProblemPresent;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class NormalProblemActivity extends EvchargeBaseActivity implements View.OnClickListener, CommonProblemPresent.CommonProblemCallback {

    public WebView webView;
    public String url;
    public RelativeLayout noNetworkLayout;
    public TextView retryButton;
    public CommonProblemPresent contentPresenter;
    public String pageTitle = null;
    public String TAG="NormalProblemActivity1";

    public static void reload(NormalProblemActivity activity) {
        activity.refreshContent();
    }

    public static String getTag(NormalProblemActivity activity) {
        return activity.TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.evcharge_quest_answer_layout);
        webView = (WebView) findViewById(R.id.webview_layout);

        noNetworkLayout = findViewById(R.id.without_net_layout);
        // Network availability is checked once here, using EasyHttp's context, and decides which
        // of the two views starts visible.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(EasyHttp.getContext());
        if (networkAvailable) {
            noNetworkLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        retryButton = (TextView) findViewById(R.id.relash_view);
        retryButton.setOnClickListener(new NormalProblemClickListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        // JavaScript and DOM storage are switched on for the loaded page. The page also fits the
        // screen width through the overview and wide viewport modes.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new NormalProblemWebViewClient(this));

        contentPresenter = new CommonProblemPresent(this);
        // The callback is assigned directly, so the presenter's address result reaches
        // onUrlReceived on this activity.
        contentPresenter.callback = this;
        // The load request is sent whether or not the network check passed. Only view visibility
        // depends on that check.
        contentPresenter.loadCommonProblems();
        setPageTitle(getResources().getString(R.string.evcharge_user_q_a));
        View topLayout = findViewById(R.id.top_bar);
        TextView tv_title = topLayout.findViewById(R.id.topbar_name);
        // A null or blank title leaves the title text that the layout already has.
        if (pageTitle != null && pageTitle.trim().length() > 0) {
            tv_title.setText(pageTitle);
        }

        View ivBack = topLayout.findViewById(R.id.topbar_image);
        ivBack.setOnClickListener(new NormalProblemBackListener(this));

        // super.onCreate runs last, after the views, the web settings and the presenter request
        // are in place.
        super.onCreate(savedInstanceState);
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes the screen, but the key is still passed to super, and super's result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is taken out of its parent before it is stopped, cleared and destroyed.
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
    public void onUrlReceived(String url) {
        // The address is kept in url and logged before it loads into the web view.
        this.url = url;
        Log.d(TAG, "URI = " + url);
        webView.loadUrl(this.url);
    }

    public final void refreshContent() {
        // Only with a network does it switch back to the web view and ask the presenter for the
        // address again. Without one it just shows the no-network layout.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(EasyHttp.getContext());
        if (!networkAvailable) {
            // 没有网络，不加载页面
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            // 有网络，加载页面
            noNetworkLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // 加载页面
            contentPresenter.loadCommonProblems();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
