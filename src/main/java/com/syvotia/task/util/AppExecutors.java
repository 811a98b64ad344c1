package com.syvotia.task.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors of the task module.
 */
public class AppExecutors {

    private static final Executor DISK_IO = Executors.newSingleThreadExecutor();

    /**
     * One thread, so database and file work runs in the order it was queued.
     */
    public static Executor diskIO() {
        return DISK_IO;
    }
}
