/*
 * Callback contract through which the welfare module is handed a context, or a context together
 * with its host fragment.
 */
package com.syvotia.welfare;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 告知福利模块上下文和fragment
 */
public interface WelfareNavigator {
    void onContextReady(Context context);
    void onContextFragmentReady(Context context, Fragment fragment);
}
