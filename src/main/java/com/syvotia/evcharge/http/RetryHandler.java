package com.syvotia.evcharge.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a request that failed on the network is sent again up to MAX_RETRIES times,
 * RETRY_DELAY_MS apart. Any other error, or the last network error, goes on to the subscriber.
 */
public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 1000L;

    private final String operation;
    private int retryCount = 0;

    public RetryHandler(String operation) {
        this.operation = operation;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                if (throwable instanceof IOException && ++retryCount <= MAX_RETRIES) {
                    Log.d("RetryHandler", operation + " retry " + retryCount + ": " + throwable.getMessage());
                    return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
