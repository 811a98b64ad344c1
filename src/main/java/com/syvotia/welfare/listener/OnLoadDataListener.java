/*
 * Receives whether a data load succeeded, and the raw JSON element.
 */
package com.syvotia.welfare.listener;

import com.google.gson.JsonElement;

public interface OnLoadDataListener {
    void onLoadResult(boolean success, JsonElement data);
}
