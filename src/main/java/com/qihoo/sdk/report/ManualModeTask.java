/*
 * Passes the manual-mode flag to QHConfig.access$4100 under the action name "ACTION__MANUAL_MODE",
 * without waiting for an identifier.
 */
package com.qihoo.sdk.report;

import android.content.Context;

final class ManualModeTask extends ConditionalTask {
    final Context context;
    final boolean enabled;

    ManualModeTask(Context context, boolean enabled) {
        super(false);
        this.context = context;
        this.enabled = enabled;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        QHConfig.access$4100(context, "ACTION__MANUAL_MODE", enabled);
    }
}
