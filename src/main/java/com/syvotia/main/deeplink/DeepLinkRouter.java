package com.syvotia.main.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.syvotia.common.utils.BLog;
import com.syvotia.main.product.Features;
import com.dalrira.pushnotification.PushHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * PUSH跳转处理，Uri解析表
 */
public final class DeepLinkRouter {
    private static final String LOG_TAG = "b";

    /** URI scheme */
    private static final String SCHEME = "bricks";

    /** URI host */
    private static final String HOST = AppUtils.getAppPackageName();

    private final static class InstanceHolder {
        private static final DeepLinkRouter INSTANCE = new DeepLinkRouter();
    }

    public static DeepLinkRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 添加解析表，将URI与目标Activity路径进行绑定
     */
    private static final Map<String, String> routes = new HashMap<>();

    private DeepLinkRouter() {
        // 在这里添加其它URI目标
        addRoute("/main", "/app/Splash");
    }

    private void addRoute(String path, String route) {
        routes.put(path, route);
    }

    /**
     * 点击打开响应
     */
    public void handleOpen(Context context, Intent intent) {
        String action = intent.getAction();
        BLog.d(LOG_TAG, "open action: " + action);
        // isAdOnOpen defaults to 1 and taskid to 0 when absent; isAdOnOpen is only logged, while
        // msgid and taskid are also forwarded to the report.
        int isAdOnOpen = intent.getIntExtra("isAdOnOpen", 1);
        String msgId = intent.getStringExtra("msgid");
        long taskId = intent.getLongExtra("taskid", 0L);
        String data = intent.getStringExtra("data");

        BLog.d(LOG_TAG, "open, showAd=" + isAdOnOpen + ",msgid=" + msgId + ",taskid=" + taskId + ",data=" + data);

        boolean isHandlerSuccessful = handleUri(context, intent);

        // 上报Deeplink打开结果
        if (Features.isPushSupport(context)) {
            String shownResult;
            String resultDesc;
            if (isHandlerSuccessful) {
                shownResult = "1";
                resultDesc = "";
            } else {
                shownResult = "0";
                resultDesc = "invalid params";
            }
            PushHelper.reportShow(context, taskId, msgId,
                    "event_show_Open_Deeplink", shownResult, resultDesc);
        }
    }

    private boolean handleUri(Context context, Intent intent) {
        // 以下支持DP跳转
        try {
            Uri data = intent.getData();

            BLog.d(LOG_TAG, "open: " + data);

            if (data == null) {
                return false;
            }

            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();

            BLog.d(LOG_TAG, "scheme: " + scheme);
            BLog.d(LOG_TAG, "host: " + host);
            BLog.d(LOG_TAG, "path: " + path);

            if (scheme == null || host == null || path == null || !scheme.equals(SCHEME) || !host.equals(HOST)) {
                BLog.e(LOG_TAG, "illegal uri");
                return false;
            }
            // A path absent from routes yields null here; whatever ARouter then throws is caught
            // below and becomes false.
            Postcard postcard = ARouter.getInstance().build(routes.get(path));
            // Every query parameter is passed as a string extra; for a repeated name
            // getQueryParameter returns the first value, so later duplicates are lost.
            for (String name : data.getQueryParameterNames()) {
                postcard.withString(name, data.getQueryParameter(name));
            }
            // Added after the query parameters, so a query parameter named data is overwritten by
            // the intent's data extra, which may be null.
            postcard.withString("data", intent.getStringExtra("data"));
            postcard.navigation();
            BLog.d(LOG_TAG, "start activity: " + postcard.getDestination());

            Bundle extras = postcard.getExtras();

            if (extras != null) {
                BLog.d(LOG_TAG, "extras: " + extras);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
