/*
 * Implements the ShanYan SDK's custom click callback with an empty onClick, so clicks do nothing.
 */
package com.syvotia.evcharge.utils;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class ShanYanClickListener implements ShanYanCustomInterface {

    @Override
    public void onClick(Context context, View view) {
    }
}
