// Stand-in for the CmGame mini-game SDK (not served): init keeps the app id and host, the game list
// is a small built-in catalogue, and a started game is a plain screen over the foreground activity
// that sends the SDK's game state broadcasts (start, update, exit) and its callbacks.
package com.cmcm.cmgame;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.view.CmGameTopView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CmGameSdk {
    /** The built-in catalogue: game id, name. */
    static final String[][] GAMES = {{"g1001", "Puzzle"}, {"g1002", "Runner"}};

    private static CmGameTopView topView;
    private static com.cmcm.cmgame.gamedata.a_2 initConfig;
    private static Application app;
    private static WeakReference<Activity> foreground = new WeakReference<>(null);
    private static IAppCallback clickCallback;
    private static IGamePlayTimeCallback playTimeCallback;
    private static IGameExitInfoCallback exitInfoCallback;

    /** Init: keeps the config (app id, host) and follows which activity is in front. */
    public static void a(Application application, com.cmcm.cmgame.gamedata.a_2 config, d_2 imageLoader) {
        if (app != application) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) { foreground = new WeakReference<>(activity); }
                public void onActivityCreated(Activity activity, Bundle state) { }
                public void onActivityStarted(Activity activity) { }
                public void onActivityPaused(Activity activity) { }
                public void onActivityStopped(Activity activity) { }
                public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                public void onActivityDestroyed(Activity activity) { }
            });
        }
        app = application;
        initConfig = config;
    }

    /** SDK version. */
    public static String e() {
        return "standin";
    }

    /** Init result info: the config given at init, or null before. */
    public static com.cmcm.cmgame.gamedata.a_2 c() {
        return initialised() ? initConfig : null;
    }

    /** The SDK's state lasts as long as the app process: a host that starts a new app starts it uninitialised. */
    private static boolean initialised() {
        try {
            return app != null && app == Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return app != null;
        }
    }

    static List<GameInfo> games() {
        List<GameInfo> games = new ArrayList<>();
        for (String[] game : GAMES) {
            games.add(new GameInfo(game[0], game[1], ""));
        }
        return games;
    }

    /** Requests the game info list: the catalogue once the SDK is initialised. */
    public static void a(com.cmcm.cmgame.b.a_2 callback) {
        if (callback != null) {
            callback.a(c() == null ? new ArrayList<GameInfo>() : games(), false);
        }
    }

    static void click(String gameId, String name) {
        if (clickCallback != null) {
            clickCallback.gameClickCallback(name, gameId);
        }
        b(gameId);
    }

    /** Starts a game by id on a screen over the foreground activity; unknown ids start nothing. */
    public static void b(String gameId) {
        Activity activity = foreground.get();
        String name = null;
        for (String[] game : GAMES) {
            if (game[0].equals(gameId)) {
                name = game[1];
            }
        }
        if (c() == null || activity == null || name == null) {
            throw new IllegalStateException("game " + gameId + " cannot start");
        }
        final String gameName = name;
        final long startedAt = SystemClock.elapsedRealtime();
        final Dialog screen = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(gameName);
        Button exit = new Button(activity);
        exit.setText("Exit");
        exit.setOnClickListener(v -> {
            long playTime = SystemClock.elapsedRealtime() - startedAt;
            state(gameId, gameName, "update", playTime);
            state(gameId, gameName, "exit", playTime);
            if (playTimeCallback != null) {
                playTimeCallback.gamePlayTimeCallback(gameId, (int) (playTime / 1000));
            }
            if (exitInfoCallback != null) {
                exitInfoCallback.gameExitInfoCallback("{\"gameId\":\"" + gameId + "\",\"playTime\":" + playTime / 1000 + "}");
            }
            screen.dismiss();
        });
        layout.addView(title);
        layout.addView(exit);
        screen.setContentView(layout);
        screen.show();
        state(gameId, gameName, "start", 0);
    }

    private static void state(String gameId, String gameName, String state, long playTime) {
        Intent intent = new Intent("cmgamesdk_game_state");
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        intent.putExtra("game_type", 0);
        intent.putExtra("launch_from", "standin");
        intent.putExtra("game_state", state);
        intent.putExtra("play_time", playTime);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    public static CmGameTopView d() {
        return topView;
    }

    public static void a(CmGameTopView view) {
        topView = view;
    }

    public static void setGameClickCallback(IAppCallback callback) {
        clickCallback = callback;
    }

    public static void removeGameClickCallback() {
        clickCallback = null;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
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
        exitInfoCallback = callback;
    }

    public static void removeGameExitInfoCallback() {
        exitInfoCallback = null;
    }

    public static void setGameListReadyCallback(c_2 callback) {
    }

    public static void removeGameListReadyCallback() {
    }
}
