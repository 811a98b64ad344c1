/*
 * Subclassing Gson's TypeToken keeps ArrayList<SimpleGameInfo> available at runtime for
 * GameInfoFetchCallback's serialization.
 */
package com.syvotia.game.task;

import com.google.gson.reflect.TypeToken;

import app.game.core.task.SimpleGameInfo;

import java.util.ArrayList;

public class GameInfoListTypeToken extends TypeToken<ArrayList<SimpleGameInfo>> {
  public final GameInfoFetchCallback owner;

  public GameInfoListTypeToken(GameInfoFetchCallback owner) {
    this.owner = owner;
  }
}
