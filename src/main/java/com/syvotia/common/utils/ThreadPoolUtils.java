/*
 * execute finds or creates the pool for a module id in a concurrent map and hands it the task.
 * Stored pools are never shut down, and their daemon threads are numbered from 1 per module, e.g.
 * module-3-1, module-3-2.
 */
package com.syvotia.common.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work per module: each module id gets its own cached pool, whose threads are named
 * after the module id.
 */
public class ThreadPoolUtils {

    private static final ConcurrentHashMap<Integer, ExecutorService> sExecutors = new ConcurrentHashMap<>();

    public static void execute(int moduleId, Runnable runnable) {
        ExecutorService executor = sExecutors.get(moduleId);
        // Two threads can both miss here. putIfAbsent keeps only the first pool, and the other,
        // which has run nothing, is shut down, so each id keeps one pool.
        if (executor == null) {
            ExecutorService created = Executors.newCachedThreadPool(new ModuleThreadFactory(moduleId));
            executor = sExecutors.putIfAbsent(moduleId, created);
            if (executor == null) {
                executor = created;
            } else {
                created.shutdown();
            }
        }
        executor.execute(runnable);
    }

    private static final class ModuleThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        ModuleThreadFactory(int moduleId) {
            prefix = "module-" + moduleId + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 0, so incrementAndGet names the first thread with suffix 1.
            Thread thread = new Thread(r, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
