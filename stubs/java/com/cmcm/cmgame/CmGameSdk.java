// Stand-in for the CmGame mini-game SDK (not served): the game list is empty and no game is available.
package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.view.CmGameTopView;

public final class CmGameSdk {
    private static CmGameTopView topView;

    /** Init: nothing to start, the SDK is not available. */
    public static void a(Application application, com.cmcm.cmgame.gamedata.a_2 config, d_2 imageLoader) {
    }

    /** SDK version. */
    public static String e() {
        return "";
    }

    /** Init result info: none, the SDK is not available. */
    public static com.cmcm.cmgame.gamedata.a_2 c() {
        return null;
    }

    /** Requests the game info list: always empty. */
    public static void a(com.cmcm.cmgame.b.a_2 callback) {
        if (callback != null) {
            callback.a(new java.util.ArrayList<com.cmcm.cmgame.gamedata.bean.GameInfo>(), false);
        }
    }

    /** Starts a game by id: no game is available. */
    public static void b(String gameId) {
    }

    public static CmGameTopView d() {
        return topView;
    }

    public static void a(CmGameTopView view) {
        topView = view;
    }

    public static void setGameClickCallback(IAppCallback callback) {
    }

    public static void removeGameClickCallback() {
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
    }

    public static void removeGamePlayTimeCallback() {
    }

    public static void setGameAdCallback(b_2 callback) {
    }

    public static void removeGameAdCallback() {
    }

    public static void setGameAccountCallback(a_2 callback) {
    }

    public static void removeGameAccountCallback() {
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
    }

    public static void removeGameExitInfoCallback() {
    }

    public static void setGameListReadyCallback(c_2 callback) {
    }

    public static void removeGameListReadyCallback() {
    }
}
