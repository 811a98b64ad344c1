// Stand-in for the CmGame mini-game SDK (not served): game exit info callback.
package com.cmcm.cmgame;

public interface IGameExitInfoCallback {
    void gameExitInfoCallback(String gameExitInfo);
}
