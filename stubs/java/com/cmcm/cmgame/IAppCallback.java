// Stand-in for the CmGame mini-game SDK (not served): game click callback.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameName, String gameId);
}
