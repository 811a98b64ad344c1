/*
 * Wraps any upstream observable so that an error is replaced by the source HttpResponseFunc builds
 * from it, giving one error path to compose onto requests.
 */
package com.syvotia.http.transformer;

import com.syvotia.http.func.HttpResponseFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

public class HandleErrTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        return upstream.onErrorResumeNext(new HttpResponseFunc());
    }
}
