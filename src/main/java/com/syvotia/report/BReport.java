/*
 * Single entry point through which modules report errors, custom events, page views and activity
 * resume/pause to two backends, QdasReporter and UmengReporter. Each public call wraps its
 * arguments in a Runnable task and posts it to a static DeferredTaskQueue. After preInit enables
 * the queue, tasks build up until init runs them in order and turns queueing off; from then on,
 * tasks run at once on the caller's thread. preInit also builds a bit mask per module from feature
 * config, and the tasks call isReportQdas and isReportUmeng to choose which backend gets each
 * report.
 */
package com.syvotia.report;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.syvotia.base.utils.SdkInfo;
import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.FeatureConfig;
import com.syvotia.config.constant.ConfigData;
import com.syvotia.wrapper.BKManagerSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class BReport implements ReportApi {
    private static final String TAG = "BReport";
    /**
     * Shared by all callers through the singleton; it holds the tasks posted between preInit and
     * init.
     */
    private static DeferredTaskQueue mDeferTask = new DeferredTaskQueue();

    /**
     * 后台友盟上报是否可用开关
     */
    private static boolean sUmengEnable = false;

    /**
     * Set on the first init call, so any later call skips backend init and the flush.
     */
    private static volatile boolean sIsInit = false;

    /**
     * key：moduleId
     * value：isReportUmeng、isReportQdas mask
     */
    private static HashMap<Integer, Integer> sReportType = new HashMap<Integer, Integer>();

    /**
     * Only logs, and only when BLog.LOG_SWITCH is on. For example, "click" triggers the error log
     * while "weather_click" passes. The report goes ahead either way.
     */
    final void checkEventId(String eventId) {
        if (BLog.LOG_SWITCH && !eventId.contains("_")) {
            BLog.e(TAG, "上报的事件id必现已module名+下划线开头，如weather_click, 请修改打点事件命名:" + eventId);
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when get() first touches this class, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ReportApi INSTANCE = new BReport();
    }

    public static ReportApi get() {
        return BReport.SingletonHolder.INSTANCE;
    }

    private BReport() {
    }

    /**
     * 初始化友盟组件
     */
    public static void init(Context context) {
        BLog.d(TAG, "init: ");
        // UmengReporter is initialised only if preInit turned sUmengEnable on. The tasks queued
        // since preInit are then replayed, and flush also turns queueing off, so later reports run
        // directly.
        if (!sIsInit) {
            sIsInit = true;
            BLog.d(TAG, "init: sUmengEnable=" + sUmengEnable);
            if (sUmengEnable) {
                UmengReporter.init(context);
            }
            QdasReporter.init(context);

            mDeferTask.flush(context);
        }
    }

    private static void initReportType(Context context) {
        List<IModuleInit> inits = SdkInfo.getModuleInits(context);
        for (IModuleInit init : inits) {
            // The key is REPORT_TYPE_ plus the upper-cased module name. It is looked up in
            // FeatureConfig, with Config's local value for the same key as the default.
            String key = "REPORT_TYPE_" + ConfigData.getModuleName(init.getModuleId()).toUpperCase();
            String feature = FeatureConfig.getFeatureConfig(key, Config.getReportTypeLocal(key));
            BLog.d(TAG, "initReportType, key=" + key + ", localConfig=" + Config.getReportTypeLocal(key) + ", feature=" + feature);

            // 默认只上报Qdas
            int type = 1;
            // Bit 0x1 selects QdasReporter and bit 0x10 selects UmengReporter. Feature "0" keeps
            // 1. Feature "1" gives 17 (both backends) when sUmengEnable is set, and 1 otherwise.
            // Any other value, including null, gives 16 (UmengReporter only) when sUmengEnable is
            // set, and otherwise keeps 1.
            if (!"0".equals(feature)) {
                if ("1".equals(feature)) {
                    if (sUmengEnable) {
                        type = 17;
                    } else {
                        type = 1;
                    }
                } else {
                    if (sUmengEnable) {
                        type = 16;
                    }
                }
            }

            // A later module with the same id overwrites the earlier entry.
            sReportType.put(init.getModuleId(), type);
        }
    }

    /**
     * Returns false, after an error log, for ids missing from sReportType, including every id
     * while preInit has not yet filled it. Otherwise it tests bit 0x10: types 16 and 17 pass, type
     * 1 does not.
     */
    boolean isReportUmeng(int moduleId) {
        if (!sReportType.containsKey(moduleId)) {
            BLog.e(TAG, "isReportUmeng, moduleId=" + moduleId + " invalid");
            return false;
        }

        return ((sReportType.get(moduleId) & 0x10) == 0x10);
    }

    boolean isReportQdas(int moduleId) {
        // When BKManagerSdk.isIBKMode() is true, every module goes to QdasReporter whatever the
        // map holds. Otherwise bit 0x1 decides: types 1 and 17 pass, 16 does not.
        if (BKManagerSdk.isIBKMode()) {
            return true;
        }

        if (!sReportType.containsKey(moduleId)) {
            BLog.e(TAG, "isReportQdas, moduleId=" + moduleId + " invalid");
            return false;
        }

        return ((sReportType.get(moduleId) & 1) == 1);
    }

    /**
     * 预初始化SDK
     */
    public static void preInit(Context context) {
        // sUmengEnable must be set before initReportType, because the type computation reads it.
        // Enabling the queue at the end holds every report posted from here on until init flushes
        // it.
        sUmengEnable = AppSpec.useUMengReport();
        initReportType(context);
        if (sUmengEnable) {
            UmengReporter.preInit(context);
        }
        QdasReporter.preInit(context);
        mDeferTask.setEnabled(true);
    }

    @Override
    public void onError(Context context, int moduleId, String errorMessage) {
        // Every reporting method only posts a task; whether it runs now or at init depends on the
        // queue state. The task carries this singleton so it can call the package-private routing
        // checks.
        mDeferTask.post(new ErrorMessageTask(this, errorMessage, moduleId, context));
    }

    @Override
    public void onError(Context context, int moduleId, Throwable throwable) {
        mDeferTask.post(new ErrorThrowableTask(this, moduleId, throwable, context));
    }

    @Override
    public void onEvent(Context context, int moduleId, String eventId) {
        mDeferTask.post(new ModuleEventNameTask(this, moduleId, eventId, context));
    }

    @Override
    public void onEvent(Context context, int moduleId, ReportEvent event) {
        mDeferTask.post(new ModuleEventObjectTask(this, moduleId, event, context));
    }

    @Override
    public void onEvent(Context context, int moduleId, String eventId, Map<String, String> map) {
        mDeferTask.post(new ModuleEventMapTask(this, moduleId, eventId, map, context));
    }

    @Deprecated
    @Override
    public void onEvent(Context context, String eventId) {
        // The deprecated overloads without a module id route by event name, through the String
        // versions of isReportQdas and isReportUmeng, and never consult sReportType.
        mDeferTask.post(new EventNameTask(this, eventId, context));
    }

    /**
     * The test is a case-sensitive substring match. "home_News_open" matches, while
     * "home_news_open" does not and instead follows sUmengEnable.
     */
    @Deprecated
    boolean isReportUmeng(String eventId) {
        // 新闻和视频流子模块不上报友盟
        if (eventId.contains("News_") || eventId.contains("VdoFd_")) {
            return false;
        }

        return sUmengEnable;
    }

    /**
     * Together with the Umeng check above, an id that matches neither substring goes to exactly
     * one backend: QdasReporter when sUmengEnable is false, UmengReporter when it is true.
     */
    @Deprecated
    boolean isReportQdas(String eventId) {
        // 新闻和视频流子模块始终上报Qdas
        if (eventId.contains("News_") || eventId.contains("VdoFd_")) {
            return true;
        }

        return !sUmengEnable;
    }

    @Deprecated
    @Override
    public void onEvent(Context context, ReportEvent event) {
        mDeferTask.post(new EventObjectTask(this, event, context));
    }

    @Deprecated
    @Override
    public void onEvent(Context context, String eventId, Map<String, String> map) {
        mDeferTask.post(new EventMapTask(this, eventId, map, context));
    }

    @Override
    public void onPageStart(Context context, int moduleId, String pageName) {
        // A null context is dropped before queueing, because the task calls getApplicationContext
        // on it.
        if (context == null) {
            return;
        }
        mDeferTask.post(new PageStartTask(this, moduleId, pageName, context));
    }

    @Override
    public void onPageEnd(Context context, int moduleId, String pageName) {
        if (context == null) {
            return;
        }
        mDeferTask.post(new PageEndTask(this, moduleId, pageName, context));
    }

    @Override
    public void onResume(Activity activity, int moduleId) {
        // A null activity is dropped before queueing, because the task calls activity.getClass().
        if (activity == null) {
            return;
        }
        mDeferTask.post(new ResumeTask(this, activity, moduleId));
    }

    @Override
    public void onPause(Activity activity, int moduleId) {
        if (activity == null) {
            return;
        }
        mDeferTask.post(new PauseTask(this, activity, moduleId));
    }


    /**
     * Pairs an event id with attributes. Only Builder creates instances, and a Builder that never
     * had putAttribute called yields an empty map rather than null.
     */
    public static final class ReportEvent {
        final String eventId;
        HashMap<String, String> attributes;

        private ReportEvent(String eventId, HashMap<String, String> attributes) {
            this.eventId = eventId;
            this.attributes = attributes == null ? new HashMap<>() : attributes;
        }

        @Override
        public String toString() {
            return "Event{"
                    + eventId
                    + " attrs("
                    + (attributes == null ? "null" : attributes.toString())
                    + ")"
                    + "}";
        }

        public static final class Builder {
            private HashMap<String, String> attributes;
            private String eventId;

            public Builder(String eventId) {
                this.eventId = eventId;
            }

            /**
             * Creates the map on the first attribute. A repeated key keeps the last value, because
             * HashMap.put replaces the old one.
             */
            public Builder putAttribute(String key, String value) {
                if (attributes == null) {
                    attributes = new HashMap<>();
                }
                attributes.put(key, value);
                return this;
            }

            public ReportEvent build() {
                // The Builder's map is handed over, not copied, so later putAttribute calls on
                // this Builder also change the built event.
                return new ReportEvent(eventId, attributes);
            }
        }
    }

    /**
     * Buffers Runnables while enabled and runs them at once otherwise; every state change takes
     * the queue's monitor.
     */
    static class DeferredTaskQueue {
        private static final int MAX_QUEUE_SIZE = 100;
        private ArrayList<Runnable> mPendingTasks = new ArrayList<Runnable>(MAX_QUEUE_SIZE);
        private boolean mEnabled;

        public void post(Runnable task) {
            synchronized (this) {
                // Once the list holds more than MAX_QUEUE_SIZE tasks, further tasks are discarded
                // without running.
                if (mPendingTasks.size() > MAX_QUEUE_SIZE) {
                    return;
                }
                if (mEnabled) {
                    mPendingTasks.add(task);
                    return;
                }
            }
            // Runs outside the lock on the caller's thread, so a slow backend call does not block
            // other threads that are posting.
            task.run();
        }

        public synchronized void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        public synchronized void flush(Context context) {
            // Replays tasks in posting order while holding the lock, so a post from another thread
            // waits until the replay ends. Clearing and disabling afterwards makes later posts run
            // directly.
            for (Runnable task : mPendingTasks) {
                task.run();
            }
            mEnabled = false;
            mPendingTasks.clear();
        }
    }
}
