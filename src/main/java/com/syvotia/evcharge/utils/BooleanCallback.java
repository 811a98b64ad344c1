/*
 * Callback through which BooleanObserver passes on each Boolean item.
 */
package com.syvotia.evcharge.utils;

public interface BooleanCallback {
    void onResult(Boolean result);
}
