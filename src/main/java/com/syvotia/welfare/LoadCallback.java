/*
 * Declares two callbacks: one for a finished load and one for requesting more.
 */
package com.syvotia.welfare;

public interface LoadCallback {
    void onLoadFinished();

    void onLoadMore();
}
