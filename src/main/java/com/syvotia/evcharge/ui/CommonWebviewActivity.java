/*
 * Shows a web page in a WebView from the smtt SDK under a top bar, taking the URL, the title and
 * three display flags from the intent. onCreate reads the extras, then initViews applies the web
 * settings, attaches a client, a chrome client and a download listener, loads the URL and
 * registers a ShopPayJsBridge as "jsBridge". Public static accessors give other classes reach into
 * this activity's fields. Results come back through the activity: file-chooser picks in
 * onActivityResult, and permission results forwarded to the ImagePicker. On resume, if the shared
 * pay type has become SHOP_PAY, the bridge's last pay result is pushed into the page as JSON.
 */
package com.syvotia.evcharge.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.base.utils.JsonUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ShopWechatBeforeResultBean;
import com.syvotia.evcharge.manager.ImagePicker;
import com.syvotia.evcharge.manager.ShopPayJsBridge;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.ViewHeightAdjuster;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.FileNotFoundException;

public class CommonWebviewActivity extends EvchargeBaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String targetUrl;
    public String title;
    public Boolean showClose;
    public Context context;
    /**
     * Set through setPermissionPending from outside, and cleared in onRequestPermissionsResult
     * before the result is forwarded to the ImagePicker.
     */
    public boolean permissionPending = false;
    public Boolean showLocalTitle = false;
    public boolean closeToMain = false;

    public ImagePicker permissionManager;
    /**
     * A waiting web file-chooser callback. onActivityResult answers it once for request code 2000
     * and then sets it to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ShopPayJsBridge payJsBridge;


    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, which initViews passes to setAppCacheMaxSize.
     */
    public static long appCacheMaxSize = 20 * 1024 * 1024;

    public String TAG = "CommonWebviewActivity";

    /**
     * Each static helper below takes the activity as an argument, so other classes can read or
     * change its fields and call its methods.
     */
    public static String getTag(CommonWebviewActivity activity) {
        return activity.TAG;
    }

    public static void openExternalApp(CommonWebviewActivity activity, String url) {
        activity.launchExternalApp(url);
    }

    public static String getPageTitle(CommonWebviewActivity activity) {
        return activity.title;
    }

    public static ProgressBar getProgressBar(CommonWebviewActivity activity) {
        return activity.progressBar;
    }

    public static boolean isPermissionPending(CommonWebviewActivity activity) {
        return activity.permissionPending;
    }

    public static ImagePicker getPermissionManager(CommonWebviewActivity activity) {
        return activity.permissionManager;
    }

    public static WebView getWebView(CommonWebviewActivity activity) {
        return activity.webView;
    }

    public static boolean checkWebUrl(CommonWebviewActivity activity, String url) {
        return activity.isWebUrl(url);
    }

    public static Boolean getShowLocalTitle(CommonWebviewActivity activity) {
        return activity.showLocalTitle;
    }

    /**
     * Returns the value it stored, so a caller can assign the flag and test it in one expression.
     */
    public static boolean setPermissionPending(CommonWebviewActivity activity, boolean pending) {
        activity.permissionPending = pending;
        return pending;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_onlinecustomer_activity);
        // targetUrl and title may be null, and the three flags default to false. showLocalTitle is
        // read under the key "showLocalTille", so a sender must use that exact key.
        targetUrl = this.getIntent().getStringExtra("targetUrl");
        title = this.getIntent().getStringExtra("title");
        showClose = this.getIntent().getBooleanExtra("isShowClose", false);
        showLocalTitle = this.getIntent().getBooleanExtra("showLocalTille", false);
        closeToMain = this.getIntent().getBooleanExtra("closeToMain", false);

        // initViews reads showClose, showLocalTitle, title and targetUrl, so it must run after the
        // extras above are read.
        initViews();

        //获取contentView view,RootView
        View contentView = findViewById(android.R.id.content);

        new ViewHeightAdjuster(contentView);

        context = this;
        // permissionManager is only created after initViews has run, so initViews itself must not
        // use it.
        permissionManager = new ImagePicker(this);

        // This resets the shared pay type. onResume only pushes a pay result after something has
        // since switched it to SHOP_PAY.
        Constants.defaultPayType = Constants.PayType.WALLET_RECHARGE;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before the ImagePicker handles the result.
        this.permissionPending = false;
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Consumes the SHOP_PAY marker by setting it back to WALLET_RECHARGE first, so a later
        // resume does not deliver the same result again.
        if(Constants.defaultPayType == Constants.PayType.SHOP_PAY){
            Constants.defaultPayType = Constants.PayType.WALLET_RECHARGE;
            if(payJsBridge!=null){
                ShopWechatBeforeResultBean payBack = payJsBridge.getLastPayResult();
                Log.d(TAG, "setWebViewPayCallBack = "+payBack);
                if (payBack != null) {
                    String json = JsonUtils.toJson(payBack);
                    // The JSON is wrapped in single quotes inside a javascript: URL, so the page's
                    // getNativeData function receives it as one string argument.
                    webView.loadUrl("javascript:getNativeData('"+json+"')");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy. The null check covers an activity whose initViews
        // never assigned the field.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only file-chooser results with request code 2000 are handled, and only while a callback
        // is waiting.
        if (requestCode != 2000) {
            return;
        }

        if (filePathCallback == null) {
            return;
        }

        if (filePathCallback == null) {
            return;
        }
        if (requestCode != 2000) {
            return;
        }
        if (filePathCallback != null) {
            // result stays null when the pick is cancelled or returns no data, and that null is
            // what the callback receives.
            Uri[] result = null;
            // 根据resultCode 判断是否成功
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                try {
                    // The picked content is decoded from the content resolver. A
                    // FileNotFoundException from openInputStream is only printed, and the picked
                    // uri is kept.
                    Bitmap bitmap = uri == null ? null : BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                    // A file that is no image is handed on as it was picked.
                    if (bitmap != null) {
                        // Logged before and after compressByScale, which rescales to exactly 960
                        // wide by 1080 high. For example, a 4000x3000 ARGB_8888 photo goes from
                        // 48,000,000 bytes to 960*1080*4 = 4,147,200 bytes.
                        Log.d("Bitmap", "SizeOld：" + bitmap.getByteCount());
                        // 压缩图片
                        bitmap = ImageUtils.compressByScale(bitmap, 960, 1080);
                        Log.d("Bitmap", "SizeNew：" + bitmap.getByteCount());
                        // The rescaled copy is stored as a new image in MediaStore, and its URI
                        // replaces the picked one in what the page receives.
                        String img = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        uri = Uri.parse(img);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                result = uri == null ? null : new Uri[]{uri};
            }
            // 返回文件uri给web
            filePathCallback.onReceiveValue(result);
            // Cleared after one use, so a later result with no waiting chooser returns early.
            filePathCallback = null;
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // The new intent is only stored and the page is not reloaded, so the WebView keeps what
        // onCreate loaded.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first walks the WebView history. Only when there is no history left does
                // the default handling run, which closes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final boolean isWebUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://") || url.startsWith("file://")) {
            return true;
        }
        return false;
    }


    /**
     * Opens the URL in whatever app resolves ACTION_VIEW for it. If no app resolves, nothing
     * happens, and any exception is only logged.
     */
    public final void launchExternalApp(String targetUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            PackageManager packageManager = getPackageManager();
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * With closeToMain set, it opens the module path "/evcharge/main" before finishing; otherwise
     * it only finishes.
     */
    private void onTopBarCloseClick(View view) {
        if (closeToMain) {
            ModuleNavigation.getInstance().openModulePath("/evcharge/main");
            this.finish();
        } else {
            this.finish();
        }
    }

    public final void initViews() {
        View topBar = findViewById(R.id.top_bar);
        TextView topbarName = (TextView) topBar.findViewById(R.id.topbar_name);
        ImageView topBarClose = (ImageView) topBar.findViewById(R.id.topbar_close);

        progressBar = (ProgressBar) findViewById(R.id.onlinecustomer_progressbar);
        webView = (WebView) findViewById(R.id.webview_layout);

        // showClose is boxed from getBooleanExtra's primitive result, so it is never null here.
        topBarClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // The intent title is shown only when showLocalTitle is set; otherwise this code leaves
        // the bar's text alone.
        if (showLocalTitle && title != null) {
            topbarName.setText(title);
        }
        WebSettings webSettings = webView.getSettings();
        // 此处特别设置，设置webview显示内容的大小，使得原网页可以按照html和css指定的大小显示
        webSettings.setLoadWithOverviewMode(true);
        // 设置WebView是否支持缩放
        webSettings.setSupportZoom(true);
        // 不允许通过file URL加载的js访问其他file URL
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 媒体播放无需用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // 置布局算法为仅使用窄列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置WebView是否可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置WebView是否允许js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The app cache goes in the app-private "cache" directory, with its size capped by
        // appCacheMaxSize.
        webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置缓存大小
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
        // 开启缓存功能
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new CommonWebChromeClient(this, topbarName));
        webView.setDownloadListener(new WebDownloadListener(this));

        // A null targetUrl loads nothing, but the bridge below still gets that null as both of its
        // URLs.
        if (targetUrl != null) {
            webView.loadUrl(targetUrl);
        }

        topBar.findViewById(R.id.topbar_image).setOnClickListener(new CommonWebviewBackClickListener(this));
        topBarClose.setOnClickListener(view -> onTopBarCloseClick(view));

        // Exposed to page script as jsBridge. openedUrl and pageUrl both start at targetUrl, and
        // onResume later reads the bridge's last pay result.
        payJsBridge = new ShopPayJsBridge(this);
        payJsBridge.openedUrl = payJsBridge.pageUrl = targetUrl;
        webView.addJavascriptInterface(payJsBridge, "jsBridge");
    }


}
