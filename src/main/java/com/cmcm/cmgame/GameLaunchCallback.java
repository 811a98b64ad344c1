/*
 * Opens a game as soon as its info has loaded, or tells the user with a short toast that the game
 * is not supported.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.SdkUtils;

import java.util.List;

final class GameLaunchCallback implements GameDataManager.GameDataCallback {
    @Override
    public void onGameInfoLoaded(List<GameInfo> gameInfos) {
        if (ListUtils.isNotEmpty(gameInfos)) {
            // Only the first entry is played, so when several games load, only index 0 is used.
            CmGameSdk.playGame(gameInfos.get(0));
        } else {
            // The toast uses the SDK's app context, because this callback holds no activity.
            Context context = SdkUtils.getAppContext();
            Toast.makeText(context, context.getString(R.string.cmgame_sdk_not_support_game), Toast.LENGTH_SHORT).show();
        }
    }
}
