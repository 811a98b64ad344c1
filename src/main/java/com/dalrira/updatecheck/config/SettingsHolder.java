/*
 * Builds the update check request from app and device data, POSTs it as JSON, and turns the
 * response into a DownloadInfo. Each answer also updates Prefs: "nrt" holds the time of the next
 * automatic check, and KEY_CACHED holds the raw offer JSON so loadCached() can rebuild the same
 * DownloadInfo later without a network call. Both paths share parse(), which also derives the
 * local apk path.
 */
package com.dalrira.updatecheck.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.FileUtils;
import com.dalrira.updatecheck.util.Logger;
import com.dalrira.updatecheck.util.Prefs;
import com.syvotia.common.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the update server and keeps its last offer.
 * <p>
 * Request: POST of a JSON object to CHECK_API. Response: {"code": int, "msg": string,
 * "interval": minutes until the next automatic check, "data": {the offer}}; code 0 carries an
 * offer, 120001 and 120002 say there is none. The server is the test server (or the
 * debug.bricks.server.url one) while the app's debug.bricks.test.server switch is on.
 */
public class SettingsHolder {
    private static final String TAG = "SettingsHolder";

    public static final String BASE_URL = "https://update.example";
    public static final String TEST_BASE_URL = "https://test-update.example";
    public static final String CHECK_API = "/api/v1/update/check";

    /** Prefs key of the last offer (the "data" JSON). */
    private static final String KEY_CACHED = "cdi";

    /**
     * A custom server url replaces the test base only while the test switch is on; in release mode
     * BASE_URL is always used.
     */
    static String getCheckUrl() {
        String base = BASE_URL;
        if (CommonUtils.requestTestServer()) {
            base = TEST_BASE_URL;
            String custom = CommonUtils.getCustomServerUrl();
            if (!TextUtils.isEmpty(custom)) {
                base = custom;
            }
        }
        return base + CHECK_API;
    }

    /**
     * Asks the server for an update. Stores the next automatic check time ("nrt") and the offer;
     * an answer of "no update" drops the stored offer. Throws when the server cannot be reached
     * or answers with something else than JSON.
     */
    public DownloadInfo query(Context context, String oaid, String productKey, String appId,
                              String channelId, String userId, int versionCode, String versionName,
                              String signature) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("app_id", appId);
        body.put("product_key", productKey);
        body.put("oaid", oaid);
        body.put("channel", channelId);
        body.put("user_id", userId);
        body.put("package_name", context.getPackageName());
        body.put("version_code", versionCode);
        body.put("version_name", versionName);
        body.put("signature", signature);
        body.put("model", Build.MODEL);
        body.put("brand", Build.BRAND);
        body.put("sdk_int", Build.VERSION.SDK_INT);

        String url = getCheckUrl();
        Logger.info(TAG, "query " + url);
        // A body that is not JSON throws JSONException here, before anything in Prefs is changed.
        JSONObject resp = new JSONObject(post(url, body.toString()));
        int code = resp.optInt("code", -1);
        int interval = resp.optInt("interval", 0);
        // Minutes are turned into an absolute time in ms. For example, an interval of 30 stores
        // now + 1,800,000. With no interval or a value of 0 or less, the old "nrt" value is kept.
        if (interval > 0) {
            Prefs.getInstance().put("nrt", System.currentTimeMillis() + interval * 60000L);
        }
        JSONObject data = resp.optJSONObject("data");
        // Other codes, such as errors, leave the stored offer untouched. Only the two "no update"
        // codes remove it.
        if (code == 0 && data != null) {
            Prefs.getInstance().putString(KEY_CACHED, data.toString());
        } else if (code == 120001 || code == 120002) {
            Prefs.getInstance().remove(KEY_CACHED);
        }
        // Runs even when "data" is missing, so the caller always gets a DownloadInfo. Without an
        // offer it holds only defaults plus the result code.
        DownloadInfo info = parse(context, data);
        info.setResultCode(code);
        return info;
    }

    /**
     * The last offer, or null when none is stored.
     */
    public DownloadInfo loadCached(Context context) {
        // The stored value is the "data" object exactly as the server sent it, so it parses the
        // same way as a live answer.
        String cached = Prefs.getInstance().getString(KEY_CACHED);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        try {
            return parse(context, new JSONObject(cached));
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    private static DownloadInfo parse(Context context, JSONObject data) {
        DownloadInfo info = new DownloadInfo();
        if (data == null) {
            return info;
        }
        info.setTaskId(data.optLong("task_id"));
        // With no package name in the offer, the app's own package is used.
        info.setPackageName(data.optString("package_name", context.getPackageName()));
        info.setVersionCode(data.optInt("version_code"));
        info.setVersionName(data.optString("version_name"));
        info.setTitle(data.optString("title"));
        info.setUpdateContent(data.optString("content"));
        info.setFileSize(data.optLong("file_size"));
        info.setFileHash(data.optString("file_md5"));
        info.setDownloadUrl(data.optString("download_url"));
        info.setSignature(data.optString("signature"));
        info.setImageUrl(data.optString("image_url"));
        // Missing fields fall back to the optX defaults (0, false or an empty string), except
        // update_type, which falls back to 1.
        info.setUpdateType(data.optInt("update_type", 1));
        info.setForceUpdate(data.optInt("force_update"));
        info.setForcePopup(data.optBoolean("force_popup"));
        info.setMaxPopupTimes(data.optInt("max_popup_times"));
        info.setPopupInterval(data.optInt("popup_interval"));
        info.setPrepareDownloadEnabled(data.optBoolean("prepare_download"));
        info.setPrepareDownloadDelayMinutes(data.optInt("prepare_download_delay"));
        info.setDownloadMode(data.optInt("download_mode"));
        // The apk path is derived from task id and version code, for example task 7 and version 42
        // give "7_42.apk" in the download directory. Equal offers therefore point to the same
        // file, and a stored offer finds the apk a live one downloaded.
        info.setFilePath(new File(FileUtils.getDownloadDir(context),
                info.getTaskId() + "_" + info.getVersionCode() + ".apk").getAbsolutePath());
        return info;
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an IOException, so query() never parses an error
            // page.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http code " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                // The whole response is buffered in memory and decoded as UTF-8.
                return bos.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs after both the success path and the throw paths, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
