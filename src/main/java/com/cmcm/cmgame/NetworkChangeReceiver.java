/*
 * Listens for connectivity broadcasts for a GameView. The static GameView.networkAvailable is set
 * by the first broadcast, and later broadcasts compare against it to detect a reconnection.
 */
package com.cmcm.cmgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.utils.NetworkUtils;

/**
 * 网络状态变化广播接收器
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final GameView view;

    NetworkChangeReceiver(GameView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        // Any other action is ignored, including a null action.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            Logger.log("gamesdk_GameView", "onReceive action: " + action + " isNetworkAvailable: " + isNetworkAvailable);
            // Only a null value is set here. A first offline broadcast stores false, and the next
            // online one then counts as a reconnection.
            if (GameView.networkAvailable == null) {
                GameView.networkAvailable = isNetworkAvailable;
            }

            // While offline, nothing else happens, and neither the flag nor the view is touched.
            if (!isNetworkAvailable) {
                return;
            }

            // 网络重连，重置联网成功标志
            if (!GameView.networkAvailable) {
                // onNetworkRestored runs once per change from false to true, because the flag is
                // set to true right after it.
                CmGameSdk.onNetworkRestored();
                GameView.networkAvailable = true;
            }

            // Each broadcast that reports an available network reaches the view, not only
            // reconnections.
            view.onNetworkConnected();
        }
    }
}
