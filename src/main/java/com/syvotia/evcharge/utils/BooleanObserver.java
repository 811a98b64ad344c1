/*
 * Raw RxJava Observer that casts each emitted item to Boolean and hands it to the callback given
 * at construction. Subscription, error and completion are all ignored, so a failing stream never
 * reaches the callback.
 */
package com.syvotia.evcharge.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public final class BooleanObserver implements Observer {

    public final BooleanCallback callback;

    public BooleanObserver(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {

    }

    @Override
    public void onNext(@NotNull Object t) {
        // A non-Boolean item throws ClassCastException here; with a null callback, items are
        // dropped.
        Boolean result = (Boolean) t;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(@NotNull Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
