/*
 * Keeps one process-wide table from integer ids to install callbacks, and every read and write of
 * it happens under a single lock so threads can register, look up and remove entries at the same
 * time. Passing AUTO_ID makes register take a fresh id from a counter; any other id replaces the
 * callback already stored under it.
 */
package com.dalrira.lib.xutils.pkg;

import android.util.SparseArray;

class CallbackRegistry {
    static final int AUTO_ID = Integer.MIN_VALUE;
    private static int idCounter = 0;
    private static final Object LOCK = new Object();
    private static SparseArray<InstallCallback> callbacks = new SparseArray<InstallCallback>();

    static int register(int id, InstallCallback callback) {
        if (id == AUTO_ID) {
            id = nextId();
        }
        synchronized (LOCK) {
            callbacks.put(id, callback);
            return id;
        }
    }

    static void unregister(int id) {
        synchronized (LOCK) {
            callbacks.delete(id);
        }
    }

    static InstallCallback get(int id) {
        synchronized (LOCK) {
            return callbacks.get(id);
        }
    }

    /**
     * Returns the counter's value before the increment, so the first id is 0 and the counter then
     * holds 1; at Integer.MAX_VALUE the counter jumps to MIN_VALUE instead of overflowing.
     */
    private static int nextId() {
        synchronized (LOCK) {
            if (idCounter == Integer.MAX_VALUE) {
                idCounter = Integer.MIN_VALUE;
            }
            return ++idCounter - 1;
        }
    }
}
