/*
 * Receives loaded game info from GameDataManager and passes it on through ThreadUtils.post to a
 * GameListCallback.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.callback.GameListCallback;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ThreadUtils;

import java.util.List;

final class GameInfoCallback implements GameDataManager.GameDataCallback {
    final GameListCallback callback;

    GameInfoCallback(GameListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGameInfoLoaded(List<GameInfo> gameInfos) {
        // Delivery is wrapped in a GameListTask, so the callback runs where ThreadUtils.post
        // schedules it, not on the loading thread.
        ThreadUtils.post(new GameListTask(this, gameInfos));
    }
}
