/*
 * Provides the two executors the data sources use: ioExecutor is a fixed pool of three threads for
 * network work, and mainExecutor hands results back on the UI thread.
 */
package com.syvotia.scratch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    public final Executor ioExecutor;
    public final Executor mainExecutor;

    public ExecutorProvider() {
        SerialExecutor serialExecutor = new SerialExecutor();
        ExecutorService executor = Executors.newFixedThreadPool(3);
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        this.ioExecutor = executor;
        this.mainExecutor = mainThreadExecutor;
    }


    public static class MainThreadExecutor implements Executor {
        /**
         * The handler is bound to the main looper, so each command runs on the UI thread in the
         * order it was posted.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

}
