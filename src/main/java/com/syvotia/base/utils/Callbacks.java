/*
 * Holds a generic single-method callback that receives one result value.
 */
package com.syvotia.base.utils;

public class Callbacks {
    public interface Callback2<T> {
        void onResult(T t);
    }
}
