/*
 * Builds a custom event named "__DC_PUSH__" from a property map, then either sends it now or
 * stores it locally. It waits for the identifier first, initializes ReportManager and ReportCache
 * if needed, and stops when permission bit 16 is not granted. In recorder, manual or safe mode,
 * the event is saved at level L5 without a send attempt. Otherwise a failed send is saved the same
 * way, unless performance level 2 is set.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.cache.ReportCache;
import com.qihoo.sdk.report.core.EventBuilder;
import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.StorageUtil;
import com.qihoo.sdk.report.storage.ReportManager;

import java.util.HashMap;

import org.json.JSONObject;

final class SendCustomEventTask extends ConditionalTask {
    final Context context;
    final long eventTime;
    final HashMap properties;
    final long priority;

    SendCustomEventTask(Context context, HashMap hashMap, long eventTime, long priority) {
        super(true);
        this.context = context;
        this.properties = hashMap;
        this.eventTime = eventTime;
        this.priority = priority;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        try {
            if (!ReportManager.isInitialized()) {
                ReportManager.init(this.context);
            }
            if (!ReportCache.isInitialized()) {
                ReportCache.init(this.context);
            }
            if (!StorageUtil.getPermissions(this.context).isGranted(16)) {
                ReportUtil.logWarning("QHStatAgent", "Qdas SDK  没有开通'自定义事件'权限，如需开通，请联系数据中心", null);
                return;
            }
            JSONObject event = EventBuilder.buildEvent(this.context, "__DC_PUSH__", null, this.properties, 1, null, null, this.eventTime);
            if (QHConfig.isRecorderMode() || QHConfig.isManualMode(this.context) || QHConfig.isSafeModel(this.context)) {
                ReportManager.save(this.context, event, false, QHStatAgent.DataUploadLevel.L5);
                return;
            }
            // Priority 1 or 3 maps to 1, and any other priority maps to 0. For example, priority 2
            // passes 0.
            if (!QHStatAgent.access$7600(this.context, "event", event, (this.priority == 1 || this.priority == 3) ? 1L : 0L) && !QHConfig.isPerformanceLevel(2)) {
                ReportUtil.logDebug("QHStatAgent", "发送失败，加入本地缓存");
                ReportManager.save(this.context, event, false, QHStatAgent.DataUploadLevel.L5);
            }
        } catch (Throwable e) {
            // Errors go to QHStatAgent.onError only when flag bit 2 is set in the config flags.
            // They are always logged.
            if (ReportUtil.isFlagSet(StorageUtil.getConfigFlags(), 2)) {
                QHStatAgent.onError(this.context, ReportUtil.stackTraceOf(e), "dcsdk");
            }
            ReportUtil.logError("QHStatAgent", "", e);
        }
    }
}
