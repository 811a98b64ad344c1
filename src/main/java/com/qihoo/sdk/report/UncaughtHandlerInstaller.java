/*
 * Installs the shared CrashHandler as the process-wide default uncaught-exception handler. The
 * previous default is saved in the handler first, so it stays reachable.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.CrashHandler;

final class UncaughtHandlerInstaller extends ConditionalTask {
    final Context context;

    UncaughtHandlerInstaller(Context context) {
        super(false);
        this.context = context;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        QHStatAgent.crashHandler = CrashHandler.getInstance();
        CrashHandler crashHandler = QHStatAgent.crashHandler;
        crashHandler.context = this.context;
        // This must come before the set call, or the saved value would be the CrashHandler itself.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
