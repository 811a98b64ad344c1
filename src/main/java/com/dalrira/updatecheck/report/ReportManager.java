/*
 * Builds event maps for each step of an update and hands them to the app's UpdateEventCallback.
 * Each report method starts from baseMap, which adds the ids set by init, setChannelId and
 * setUserId plus the offer's identity, then adds its own keys and passes the map to report. Until
 * start() runs, report queues events in pending; start() sends the queue in order, and later
 * events go straight to send. An event that reaches send without a callback or context is only
 * logged and is not kept.
 */
package com.dalrira.updatecheck.report;

import android.content.Context;

import com.dalrira.updatecheck.helper.UpdateEventCallback;
import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the steps of an update (check, popup answer, download, install, first start) into events
 * for the app's event callback. Events raised before start() are kept and sent by start().
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    /**
     * One shared instance, created when the class loads, so the ids and the queue are the same for
     * every caller.
     */
    private static final ReportManager instance = new ReportManager();

    private Context context;
    private String appId;
    private String channelId;
    private String userId;
    private UpdateEventCallback eventCallback;
    private boolean started = false;
    /**
     * Each entry is {eventId, map}; the list is also the lock that guards started.
     */
    private final List<Object[]> pending = new ArrayList<>();

    public static ReportManager getInstance() {
        return instance;
    }

    public void setEventCallback(UpdateEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void init(Context context, String appId, String channelId, String userId) {
        // The application context is kept so that the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channelId = channelId;
        this.userId = userId;
    }

    public void start() {
        List<Object[]> events;
        // started is set and the queue emptied under the same lock report takes, so each event is
        // either queued before this copy or sent directly afterwards, and none is left behind in
        // the queue. Sending happens outside the lock, so a slow callback does not hold it.
        synchronized (pending) {
            started = true;
            events = new ArrayList<>(pending);
            pending.clear();
        }
        // A second call finds the queue empty and sends nothing.
        for (Object[] e : events) {
            send((String) e[0], (Map<String, String>) e[1]);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A finished query; manual is true for a check the user started.
     */
    public void reportCheck(DownloadInfo info, boolean manual) {
        Map<String, String> map = baseMap(info);
        // A null info gives an empty result; otherwise the server code is sent, e.g. "0" for an
        // offered update.
        map.put("result", info == null ? "" : String.valueOf(info.getResultCode()));
        map.put("manual", manual ? "1" : "0");
        report("check", map);
    }

    /**
     * The answer to the update popup: "1" update, "0" cancel.
     */
    public void reportCheckResult(DownloadInfo info, String checkResult, boolean flag) {
        Map<String, String> map = baseMap(info);
        map.put("result", checkResult);
        map.put("manual", flag ? "1" : "0");
        report("popup", map);
    }

    /**
     * A check whose offer was turned down locally (reason "13": signature mismatch, "2": not newer
     * than installed).
     */
    public void reportResult(DownloadInfo info, boolean success, long costTime, String reason, boolean manual) {
        Map<String, String> map = baseMap(info);
        map.put("success", success ? "1" : "0");
        map.put("cost", String.valueOf(costTime));
        map.put("reason", reason);
        map.put("manual", manual ? "1" : "0");
        report("result", map);
    }

    public void reportResult(DownloadInfo info, boolean success, String reason, boolean manual) {
        reportResult(info, success, 0L, reason, manual);
    }

    public void reportDownloadStart(DownloadInfo info, boolean foreground) {
        Map<String, String> map = baseMap(info);
        map.put("foreground", foreground ? "1" : "0");
        report("download_start", map);
    }

    public void reportDownload(DownloadInfo info, boolean success, long costTime, String reason, boolean foreground) {
        Map<String, String> map = baseMap(info);
        map.put("success", success ? "1" : "0");
        map.put("cost", String.valueOf(costTime));
        map.put("reason", reason);
        map.put("foreground", foreground ? "1" : "0");
        report("download", map);
    }

    public void reportInstall(DownloadInfo info, boolean success, String reason, boolean flag) {
        Map<String, String> map = baseMap(info);
        map.put("success", success ? "1" : "0");
        map.put("reason", reason);
        map.put("manual", flag ? "1" : "0");
        report("install", map);
    }

    public void reportActive(DownloadInfo info, boolean success, boolean flag) {
        Map<String, String> map = baseMap(info);
        map.put("success", success ? "1" : "0");
        map.put("manual", flag ? "1" : "0");
        report("active", map);
    }

    private Map<String, String> baseMap(DownloadInfo info) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns an id that is not set yet into the text "null", so the key is
        // always present. Values are read when the event is raised, so an event queued before
        // setUserId keeps the user it had then.
        map.put("app_id", String.valueOf(appId));
        map.put("channel", String.valueOf(channelId));
        map.put("user", String.valueOf(userId));
        // Without info, only the three ids are sent.
        if (info != null) {
            map.put("task_id", String.valueOf(info.getTaskId()));
            map.put("pkg", String.valueOf(info.getPackageName()));
            map.put("vc", String.valueOf(info.getVersionCode()));
            map.put("vn", String.valueOf(info.getVersionName()));
        }
        return map;
    }

    private void report(String eventId, Map<String, String> map) {
        synchronized (pending) {
            if (!started) {
                // The map is kept by reference and sent unchanged later by start().
                pending.add(new Object[]{eventId, map});
                return;
            }
        }
        send(eventId, map);
    }

    private void send(String eventId, Map<String, String> map) {
        Logger.debug(TAG, eventId + " " + map);
        UpdateEventCallback callback = eventCallback;
        // The callback is read once into a local, so a concurrent setEventCallback cannot change
        // it between the check and the call. Events without a callback or a context are dropped
        // here after logging.
        if (callback != null && context != null) {
            callback.onEvent(context, eventId, map);
        }
    }
}
