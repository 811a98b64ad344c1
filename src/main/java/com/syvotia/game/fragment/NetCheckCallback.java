/*
 * Receives the result of the SDK initialisation that UpdateNetDataTask starts: on success the
 * loading fragment swaps in the game screen, and on failure it shows the no-data layout.
 */
package com.syvotia.game.fragment;

import android.view.View;

import app.game.GameInitHelper;

public class NetCheckCallback implements GameInitHelper.InitResultListener {
    public final UpdateNetDataTask updateTask;

    public NetCheckCallback(UpdateNetDataTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            GameLoadingFragment.replaceGameFragmentOf(updateTask.fragment);
        } else {
            GameLoadingFragment.noDataLayoutOf(updateTask.fragment).setVisibility(View.VISIBLE);
        }
    }
}
