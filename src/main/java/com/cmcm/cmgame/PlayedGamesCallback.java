/*
 * Adds stored play times to the loaded GameInfo list and then forwards that list to the wrapped
 * callback.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

final class PlayedGamesCallback implements GameDataManager.GameDataCallback {
    /**
     * The raw PlayGameBean records read by loadLastPlayed, which supply the lastPlayTime values.
     */
    final List list;
    final GameDataManager.GameDataCallback callback;

    PlayedGamesCallback(List list, GameDataManager.GameDataCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onGameInfoLoaded(List<GameInfo> gameInfos) {
        // The play times are filled in before forwarding, so the callback receives games that
        // already carry them.
        LastPlayManager.fillLastPlayTime(gameInfos, list);
        GameDataManager.GameDataCallback callback = this.callback;
        if (callback != null) {
            callback.onGameInfoLoaded(gameInfos);
        }
    }
}
