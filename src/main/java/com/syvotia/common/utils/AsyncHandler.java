/*
 * Every delayed task shares one daemon thread, so tasks run one at a time in order of due time,
 * and a slow task holds back the rest. The thread does not keep the process alive.
 */
package com.syvotia.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for delayed work off the main thread.
 */
public class AsyncHandler {

    private static final ScheduledExecutorService sExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "AsyncHandler");
        thread.setDaemon(true);
        return thread;
    });

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sExecutor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
