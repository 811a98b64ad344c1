// Stand-in for the CmGame mini-game SDK (not served): game ad action callback.
package com.cmcm.cmgame;

public interface b_2 {
    void a(String gameId, int adType, int adAction, String adChannel);
}
