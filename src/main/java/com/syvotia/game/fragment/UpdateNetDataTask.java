/*
 * Runs the loading screen's network check on the fragment's handler. With no network it shows the
 * no-data layout. With a network it hides that layout and either swaps in the game screen when the
 * SDK is already set up, or starts SDK initialisation and lets NetCheckCallback finish.
 */
package com.syvotia.game.fragment;

import android.view.View;

import app.game.GameInitHelper;

import com.syvotia.common.utils.BLog;
import com.syvotia.http.utils.NetworkUtil;

public class UpdateNetDataTask implements Runnable {
    public final GameLoadingFragment fragment;

    public UpdateNetDataTask(GameLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean isAvailable = NetworkUtil.isNetworkAvailable(GameLoadingFragment.contextOf(fragment));
        BLog.d(GameLoadingFragment.TAG, "mUpdateNetData, networkAvailable: " + isAvailable);
        if (isAvailable) {
            GameLoadingFragment.noDataLayoutOf(fragment).setVisibility(View.GONE);
            if (!GameLoadingFragment.isSdkInitializedOf(fragment)) {
                GameInitHelper.getInstance().initWithCallback(GameLoadingFragment.applicationOf(fragment), new NetCheckCallback(this));
            } else {
                GameLoadingFragment.replaceGameFragmentOf(fragment);
            }
        } else {
            GameLoadingFragment.noDataLayoutOf(fragment).setVisibility(View.VISIBLE);
        }
    }
}
