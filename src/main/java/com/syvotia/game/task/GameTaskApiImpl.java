/*
 * Tracks daily play time and launch counts for a chosen set of game ids and reports progress to
 * one shared listener. fetchGameTaskList must run first: it stores the ids, registers this object
 * for game exit info and installs a local broadcast receiver for game state intents. Start
 * broadcasts count a launch, update broadcasts store the latest play time in seconds, and exit
 * broadcasts credit that stored time and report events. Exit info strings with a positive level
 * add one pass. Totals live under game_task_time_<id> and game_task_num_<id>, which
 * getGameInitData reads back from MMKV.
 */
package com.syvotia.game.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.game.GameManager;
import game.count.DailyCountUtil;
import game.task.GameExitInfo;
import game.task.GameTaskApi;
import game.task.GameTaskRecord;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.syvotia.report.BReport;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GameTaskApiImpl implements GameTaskApi, IGameExitInfoCallback {
  public static final String TAG = "GameTaskApiImpl";

  /**
   * Replaced on each fetchGameTaskList call; the earlier receiver is unregistered first, so
   * repeated calls do not leave old receivers listening.
   */
  public BroadcastReceiver gameStateReceiver;
  /**
   * Seconds from the latest update broadcast; reset to 0 after each exit is handled.
   */
  public int playTime = 0;
  /**
   * Id from the most recent game state broadcast of any state; gameExitInfoCallback credits the
   * pass to it.
   */
  public String currentGameId;
  /**
   * Ids that count toward tasks; the playGame methods ignore every other id.
   */
  public ArrayList<String> gameIds = new ArrayList<>();

  /**
   * Static, so the one listener set by registerListener is shared by every instance and replaced
   * on each call; it may be null, and each progress path checks for that.
   */
  public static TaskProgressListener callback;

  /**
   * INSTANCE is created when the holder class is first initialized on the first getInstance call,
   * and class initialization keeps it from being built twice.
   */
  public static class SingletonHolder {
    public static final GameTaskApiImpl INSTANCE = new GameTaskApiImpl();

    public static GameTaskApiImpl getInstance() {
      return INSTANCE;
    }
  }

  public static GameTaskApiImpl getInstance() {
    return SingletonHolder.getInstance();
  }

  public GameTaskApiImpl() {
  }

  private String loadGameInfoList() {
    CmGameSdk.a(new GameInfoFetchCallback(this));
    return null;
  }

  /**
   * Builds one GameTaskRecord per tracked id from the stored daily seconds and launch count, with
   * 0 as the last argument. It returns null, not an empty list, when no ids are tracked, and a
   * missing key decodes to an empty string before getDailyCount.
   */
  public ArrayList<GameTaskRecord> getGameInitData() {
    if (gameIds.isEmpty()) {
      return null;
    }
    ArrayList<GameTaskRecord> gameTaskRecords = new ArrayList<>();
    for (String gstring : gameIds) {
      String gtString = MmkvStore.getInstance().getMmkv().decodeString("game_task_time_" + gstring, "");
      int seconds = DailyCountUtil.getDailyCount(gtString);
      BLog.d(TAG, "getGameInitData: secondsStr=" + gtString + ",seconds=" + seconds);
      gtString = MmkvStore.getInstance().getMmkv().decodeString("game_task_num_" + gstring, "");
      int num = DailyCountUtil.getDailyCount(gtString);
      BLog.d(TAG, "getGameInitData: numStr=" + gtString + ",num=" + num);
      GameTaskRecord instance = new GameTaskRecord(gstring, seconds, num, 0);
      gameTaskRecords.add(instance);
    }
    return gameTaskRecords;
  }

  @Override
  public void gameExitInfoCallback(String s) {
    BLog.i(TAG, "gameExitInfoCallback: gameExitInfo=" + s);
    // The id comes from currentGameId, the last broadcast's game, not from the exit info string.
    playGamePass(currentGameId, s);
  }

  @Override
  public void fetchGameTaskList(final Context context, ArrayList<String> gids) {
    // A null list leaves the previous ids, exit callback and receiver untouched.
    if (gids == null) {
      return;
    }
    // The new ids replace the earlier set rather than extending it.
    if (!gameIds.isEmpty()) {
      gameIds.clear();
    }
    gameIds.addAll(gids);
    CmGameSdk.setGameExitInfoCallback(this);
    registerGameStateReceiver(context);
  }

  /**
   * Listens for cmgamesdk_game_state intents on the app-local broadcast manager.
   */
  private void registerGameStateReceiver(final Context context) {
    if (gameStateReceiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(gameStateReceiver);
    }
    gameStateReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String gameId = intent.getStringExtra("game_id");
        String gameName = intent.getStringExtra("game_name");
        String launchFrom = intent.getStringExtra("launch_from");
        int gameType = intent.getIntExtra("game_type", 0);
        String gameState = intent.getStringExtra("game_state");
        // play_time arrives in milliseconds and is cut to whole seconds, e.g. 45999 becomes 45;
        // this local shadows the playTime field.
        int playTime = (int)(intent.getLongExtra("play_time", 0) / 1000);
        // Set before the state check, so every state updates the id that gameExitInfoCallback
        // uses.
        currentGameId = gameId;
        BLog.i(TAG, "GameStateBroadcast::gameId:" + gameId + " gameName:" + gameName + " gameType:" + gameType + " gameState:" + gameState + " playTime：" + playTime + " launchFrom：" + launchFrom);
        if (TextUtils.equals("exit", gameState)) {
          // Credits the field value stored by the last update broadcast, not the exit intent's own
          // play_time.
          countPlayTimeInternal(context, gameId, GameTaskApiImpl.this.playTime);
          reportGameEventInternal(context, "Game_GameExit", gameId, gameName);
        } else if (TextUtils.equals("start", gameState)) {
          reportGameEventInternal(context, "Game_GameEnter", gameId, gameName);
          GameManager.reportTaskNum(context, gameId);
          GameTaskApiImpl.this.playGameNum(gameId);
        } else if (TextUtils.equals("update", gameState)) {
          // Only update broadcasts change the stored time, so an exit with no update since the
          // last reset credits 0.
          GameTaskApiImpl.this.playTime = playTime;
        }
      }
    };
    LocalBroadcastManager.getInstance(context).registerReceiver(gameStateReceiver, new IntentFilter("cmgamesdk_game_state"));
  }

  private void countPlayTimeInternal(Context context, String gameId, int playTime) {
    BLog.d(TAG, "countPlayTime: playTime=" + playTime);
    // Only sessions longer than 30 seconds count toward the task
    if (playTime > 30) {
      long seconds = playTime;
      // Task time is reported for any game id; playGameTime then keeps only tracked ids.
      GameManager.reportTaskTime(context, seconds);
      this.playGameTime(gameId, seconds);
    }
    // The reset happens whether or not the time was credited: 30 seconds is dropped, 31 is
    // reported, and the next session starts from 0.
    this.playTime = 0;
  }

  private void reportGameEventInternal(Context context, String gameExit, String gameid, String gameName) {
    BReport.get().onEvent(
            context,
            10,
            new BReport.ReportEvent.Builder(gameExit)
                    .putAttribute("gameId", gameid)
                    .putAttribute("gameName", gameName)
                    .build());
  }

  /**
   * For a tracked id with positive seconds, adds them to the daily total and forwards only this
   * session's seconds, not the total, to the listener. The long is cast to int for storage.
   */
  public void playGameTime(String gid, long seconds) {
    if (gameIds.contains(gid) && seconds > 0) {
      int count = DailyCountUtil.addDailyShowCount("game_task_time_" + gid, (int) seconds);
      BLog.d(TAG, "playGameTime: gameId=" + gid + ",seconds=" + seconds + ",totalSeconds=" + count);
      if (callback != null) {
        callback.onSecondsProgress(gid, seconds);
      }
    }
  }

  /**
   * Adds one launch to today's count for a tracked id and reports a step of 1 through
   * onLevelProgress.
   */
  public void playGameNum(String gid) {
    if (gameIds.contains(gid)) {
      int count = DailyCountUtil.addDailyShowCount("game_task_num_" + gid, 1);
      BLog.d(TAG, "playGameNum: gameId=" + gid + ",num=" + count);
      if (callback != null) {
        callback.onLevelProgress(gid, 1);
      }
    }
  }

  /**
   * Counts one pass when the exit info JSON holds a level above 0. Untracked ids, empty strings
   * and strings without the text level count nothing.
   */
  public void playGamePass(String gid, String s) {
    if (!gameIds.contains(gid)) {
      return;
    }
    if (TextUtils.isEmpty(s)) {
      return;
    }
    int level = 0;
    // Only strings containing the text level are parsed with Gson; all others keep level 0.
    if (s.contains("level")) {
      GameExitInfo exitInfo = new Gson().fromJson(s, GameExitInfo.class);
      level = exitInfo.getLevel();
    }
    BLog.d(TAG, "playGamePass: gameId=" + gid + ",level=" + level);
    if (level > 0) {
      if (callback != null) {
        callback.onNumProgress(gid, 1);
      }
    }
  }

  /**
   * When the user is not logged in, starting waits for LoginStartGameCallback after login, which
   * needs an Activity context; any other context returns without starting. Logged-in users go
   * straight to CmGameSdk.b.
   */
  @Override
  public void fetchGameTaskData(Context context, String gameId) {
    BLog.d(TAG, "startGame: gameId=" + gameId);
    Activity finalActivity = null;
    if (!GameManager.isLogin(context)) {
      if (context instanceof Activity) {
        finalActivity = (Activity) context;
      }
      if (finalActivity == null) {
        return;
      }
      BLog.d(TAG, "startGame: finalActivity=" + finalActivity);
      GameManager.login(finalActivity, new LoginStartGameCallback(this, gameId));
      return;
    }
    // Any Throwable from CmGameSdk.b is caught and shown as a long toast with the game_start_error
    // string.
    try {
      CmGameSdk.b(gameId);
    } catch (Throwable throwable) {
      Toast.makeText(context, context.getResources().getString(R.string.game_start_error), Toast.LENGTH_LONG).show();
      BLog.e(TAG, "startGame: ", throwable);
    }
  }

  @Override
  public void registerListener(TaskProgressListener taskProgressListener) {
    GameTaskApi.TaskProgressListener listener = taskProgressListener;
    // Writes the static field, replacing any earlier listener for all instances.
    callback = listener;
  }

  public TaskProgressListener getCallback() {
    return callback;
  }
}
