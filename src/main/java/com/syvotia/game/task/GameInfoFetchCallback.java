/*
 * Turns a list of GameInfo objects into SimpleGameInfo entries holding id, name and square icon
 * URL, serializes them to JSON with Gson and writes the result to the debug log, while the
 * Throwable overload only logs the error. GameTaskApiImpl creates it with itself as owner.
 */
package com.syvotia.game.task;

import com.syvotia.common.utils.BLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import app.game.core.task.SimpleGameInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GameInfoFetchCallback implements com.cmcm.cmgame.b.a_2 {
  public final GameTaskApiImpl owner;

  public GameInfoFetchCallback(GameTaskApiImpl owner) {
    this.owner = owner;
  }

  @Override
  public void a(List<GameInfo> list, boolean b) {
    BLog.d(GameTaskApiImpl.TAG, "printGameInfo getGameInfoList onSuccess: b=" + b);
    // A null or empty list logs only the boolean flag, and nothing is serialized.
    if (list != null && !list.isEmpty()) {
      String gamePrintStr = null;
      ArrayList<SimpleGameInfo> gameInfos = new ArrayList<>();
      for (GameInfo gameInfo : list) {
        String iconUrlSquare = gameInfo.getIconUrlSquare();
        String gameId = gameInfo.getGameId();
        String name = gameInfo.getName();
        gameInfos.add(new SimpleGameInfo(gameId, name, iconUrlSquare));
      }
      Gson gson = new Gson();
      // The token carries the full generic type ArrayList<SimpleGameInfo>, so Gson writes each
      // element as a SimpleGameInfo rather than guessing from the runtime class.
      GameInfoListTypeToken typeToken = new GameInfoListTypeToken(this);
      Type type = typeToken.getType();
      gamePrintStr = gson.toJson(gameInfos, type);
      BLog.d(GameTaskApiImpl.TAG, "printGameInfo getGameInfoList onSuccess: gamePrintStr=" + gamePrintStr);
    }
  }

  @Override
  public void a(Throwable throwable) {
    BLog.d(GameTaskApiImpl.TAG, "printGameInfo getGameInfoList onFailed: throwable=" + throwable);
  }
}
