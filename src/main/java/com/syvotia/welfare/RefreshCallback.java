/*
 * Single callback a caller invokes to ask its listener to refresh.
 */
package com.syvotia.welfare;

public interface RefreshCallback {

    void onRefresh();

}
