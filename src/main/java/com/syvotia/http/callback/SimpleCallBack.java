package com.syvotia.http.callback;

import com.syvotia.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result callback of a request, called on the main thread. The type argument of the subclass
 * decides what onSuccess receives: the body as a String, or the body parsed with Gson.
 */
public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    /** The type argument given to SimpleCallBack by the subclass; String if none is found. */
    public Type getType() {
        Class<?> c = getClass();
        while (c != null && c != SimpleCallBack.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == SimpleCallBack.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return String.class;
    }
}
