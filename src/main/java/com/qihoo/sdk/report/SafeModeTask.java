/*
 * Passes the safe-mode flag to QHConfig.access$4100. When safe mode is turned off, it also
 * triggers an upload right away.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.ReportUtil;

final class SafeModeTask extends ConditionalTask {
    final boolean enabled;
    final Context context;

    SafeModeTask(Context context, boolean enabled) {
        super(false);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final void execute() {
        QHConfig.access$4100(this.context, "ACTION_SAFE_MODEL", this.enabled);
        if (!this.enabled) {
            ReportUtil.triggerUpload(this.context, true);
        }
    }
}
