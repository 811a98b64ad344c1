package com.syvotia.http.func;

import com.syvotia.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Turns any stream error into an ApiException error, so subscribers see one error type.
 */
public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ApiException.handleException(throwable));
    }
}
