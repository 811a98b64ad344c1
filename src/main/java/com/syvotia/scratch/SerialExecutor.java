/*
 * Runs each command one at a time on a single background thread, in submission order.
 */
package com.syvotia.scratch;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SerialExecutor implements Executor {

    public final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }
}
