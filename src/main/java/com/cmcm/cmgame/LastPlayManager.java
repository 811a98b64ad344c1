/*
 * Keeps at most six recently played games as a JSON list in shared preferences, with the newest
 * entry at the end. saveLastPlay updates that list and broadcasts a change, getLastPlayed reads
 * its tail, and loadLastPlayed turns the ids into GameInfo objects with their play times.
 */
package com.cmcm.cmgame;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.common.log.Logger;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.SdkUtils;
import com.cmcm.cmgame.utils.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理最后播放的游戏
 */
public class LastPlayManager {
    // 最多保留多少个最近玩过的游戏
    private static final int MAXIMUM_LAST_PLAY_GAME = 6;
    /**
     * Shared preferences key under which the list of recently played games is stored as JSON.
     */
    private static final String LASTPLAY_GAMELIST = "LASTPLAY_GAMELIST";

    /**
     * Copies each stored play time onto the GameInfo with the same game id, changing the given
     * list in place and returning it. Only the first matching record is used, games with no match
     * keep their time, and an empty or null input comes back unchanged.
     */
    static List<GameInfo> fillLastPlayTime(List<GameInfo> gameInfos, List<PlayGameBean> playGameBeans) {
        if (ListUtils.isEmpty(gameInfos) || ListUtils.isEmpty(playGameBeans)) {
            return gameInfos;
        }

        for (GameInfo gameInfo : gameInfos) {
            for (PlayGameBean playGameBean : playGameBeans) {
                if (TextUtils.equals(playGameBean.getGameId(), gameInfo.getGameId())) {
                    gameInfo.setLastPlayTime(playGameBean.getLastPlayTime());
                    break;
                }
            }
        }

        return gameInfos;
    }

    /**
     * A missing or empty record still calls back, with an empty list, so callers can tell that
     * loading has finished.
     */
    public static void loadLastPlayed(GameDataManager.GameDataCallback callback) {
        List<PlayGameBean> lastPlayed = getLastPlayed(MAXIMUM_LAST_PLAY_GAME);

        if ((lastPlayed == null) || lastPlayed.isEmpty()) {
            if (callback != null) {
                callback.onGameInfoLoaded(new ArrayList<>());
            }
            return;
        }
        List<String> gameIdList = new ArrayList<>(lastPlayed.size());
        // The ids are walked in reverse so that the newest game comes first; stored [A, B, C]
        // becomes the request [C, B, A].
        for (int i = lastPlayed.size() - 1; i >= 0; i--) {
            gameIdList.add(lastPlayed.get(i).getGameId());
        }
        GameDataManager.loadGames(gameIdList, new PlayedGamesCallback(lastPlayed, callback));
    }

    /**
     * Returns at most maxNum entries by keeping the newest tail of the stored list. An empty key
     * or a parse error gives an empty list.
     */
    public static List<PlayGameBean> getLastPlayed(int maxNum) {
        try {
            String data = SpUtils.getString(LASTPLAY_GAMELIST, "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                List<PlayGameBean> playGameBeans = gson.fromJson(data, new PlayGameListToken().getType());

                // With eight stored games and maxNum 6, subList(2, 8) keeps the last six, which
                // are the newest.
                if (playGameBeans != null && playGameBeans.size() > maxNum) {
                    return playGameBeans.subList(playGameBeans.size() - maxNum, playGameBeans.size());
                } else {
                    return playGameBeans;
                }
            }
        } catch (Exception e) {
            Logger.log("gamesdk_GameData", "fetch last play games error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Moves gameId to the end of the list as the newest play, stamped with the current time. Null
     * ids and durations below 5 are ignored.
     */
    public static void saveLastPlay(String gameId, int duration) {
        if ((gameId == null) || (duration < 5)) {
            return;
        }
        List<PlayGameBean> lastPlayed = getLastPlayed(MAXIMUM_LAST_PLAY_GAME);
        if (lastPlayed == null) { return; }
        if (!lastPlayed.isEmpty()) {
            int foundIndex = -1;
            for (int i = 0; i < lastPlayed.size(); i++) {
                if (TextUtils.equals(lastPlayed.get(i).getGameId(), gameId)) {
                    foundIndex = i;
                    break;
                }
            }

            // Removing an earlier record first keeps each game id in the list only once.
            if (foundIndex != -1) {
                lastPlayed.remove(foundIndex);
            }
            PlayGameBean newPlay = new PlayGameBean();
            newPlay.setGameId(gameId);
            newPlay.setLastPlayTime(System.currentTimeMillis());
            lastPlayed.add(newPlay);
        } else {
            // 没有最近游玩记录
            PlayGameBean newPlay = new PlayGameBean();
            newPlay.setGameId(gameId);
            newPlay.setLastPlayTime(System.currentTimeMillis());
            lastPlayed.add(newPlay);
        }
        // Only one entry can be added per call, so dropping a single oldest entry keeps the cap.
        // From [A..F], saving G gives seven entries and then [B..G].
        if (lastPlayed.size() > MAXIMUM_LAST_PLAY_GAME) {
            // remove first (oldest)
            lastPlayed.remove(0);
        }
        if (lastPlayed.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(lastPlayed);
            SpUtils.putString(LASTPLAY_GAMELIST, data);
            // The cmgamesdk_notifychange broadcast is sent only after the new list is saved, and
            // it needs the app context to be set.
            if (SdkUtils.getAppContext() != null) {
                LocalBroadcastManager.getInstance(SdkUtils.getAppContext()).sendBroadcast(new Intent("cmgamesdk_notifychange"));
            }
            for (PlayGameBean bean : lastPlayed) {
                Logger.log("gamesdk_GameData", "gameId: " + bean.getGameId());
            }
        }

    }
}
