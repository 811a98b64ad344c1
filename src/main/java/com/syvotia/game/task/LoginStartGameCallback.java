/*
 * Holds a game id across a login request and, once login reports success, passes that id to
 * CmGameSdk.b; a failed login is only logged with its code and message.
 */
package com.syvotia.game.task;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.common.utils.BLog;
import com.cmcm.cmgame.CmGameSdk;

public class LoginStartGameCallback implements LoginProxy.ILoginInCallBack {
  public final GameTaskApiImpl owner;
  public final String gameId;

  public LoginStartGameCallback(GameTaskApiImpl owner, String gameId) {
    this.owner = owner;
    this.gameId = gameId;
  }

  @Override
  public void success() {
    BLog.d(GameTaskApiImpl.TAG, "success: ");
    CmGameSdk.b(gameId);
  }

  @Override
  public void failed(String message, int errorCode) {
    BLog.d(GameTaskApiImpl.TAG, "failed: errorCode=" + errorCode + "msg=" + message);
  }
}
