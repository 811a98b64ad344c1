/*
 * Holds a CommonlyUsedActivity reference for the adapter callback and declares no methods of its
 * own.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.CommonlyUsedAdapter;

public class CommonlyUsedListener implements CommonlyUsedAdapter.CommonlyUsedCallback {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedListener(CommonlyUsedActivity activity) {
        this.activity = activity;
    }
}
