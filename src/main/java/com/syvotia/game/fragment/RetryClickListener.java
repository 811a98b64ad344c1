/*
 * Handles the retry button on the loading screen: with no network it only shows a toast, and
 * otherwise it restarts the one-second countdown to UpdateNetDataTask.
 */
package com.syvotia.game.fragment;

import android.view.View;
import android.widget.Toast;

import com.syvotia.game.R;
import com.syvotia.game.view.OnMultiClickListener;
import com.syvotia.http.utils.NetworkUtil;

public class RetryClickListener extends OnMultiClickListener {
    public final GameLoadingFragment fragment;

    public RetryClickListener(GameLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMultiClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(GameLoadingFragment.contextOf(fragment))) {
            Toast.makeText(v.getContext(), v.getContext().getString(R.string.game_network_unavailable), Toast.LENGTH_LONG).show();
        } else {
            // Removing before posting keeps a single pending check, even after repeated presses or
            // when a network broadcast has already queued one.
            GameLoadingFragment.handlerOf(fragment).removeCallbacks(GameLoadingFragment.netDataTaskOf(fragment));// 先移除前面残留的线程任务。
            GameLoadingFragment.handlerOf(fragment).postDelayed(GameLoadingFragment.netDataTaskOf(fragment), 1000);
        }
    }
}
