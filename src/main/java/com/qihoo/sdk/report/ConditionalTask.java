package com.qihoo.sdk.report;

import android.text.TextUtils;

import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.StorageUtil;

/**
 * Base Runnable for the SDK's background tasks. run can first poll for a device identifier and
 * then calls the subclass's execute. Any Throwable from either step is swallowed, so a task
 * failure does not escape the executing thread.
 */
public abstract class ConditionalTask implements Runnable {
    private boolean waitForIdentity;

    public ConditionalTask(boolean wait) {
        this.waitForIdentity = wait;
    }

    @Override
    public void run() {
        try {
            // When asked to, wait up to 5 seconds for the identifier before executing.
            if (TextUtils.isEmpty(ReportUtil.getIdentifier(StorageUtil.getContext())) && waitForIdentity) {
                long time = System.currentTimeMillis();
                // Polls every 500 ms. Because the 5-second limit is checked before each sleep, the
                // wait can run slightly past it. execute still runs if the identifier never
                // appears.
                while (System.currentTimeMillis() - time < 5 * 1000) {
                    if (TextUtils.isEmpty(ReportUtil.getIdentifier(StorageUtil.getContext()))) {
                        Thread.sleep(500);
                    } else {
                        break;
                    }
                }
            }
            execute();
        } catch (Throwable t) {
        }
    }

    public abstract void execute() throws Throwable;

}
