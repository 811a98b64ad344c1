// Stand-in for the CmGame mini-game SDK (not served): game account callback.
package com.cmcm.cmgame;

public interface a_2 {
    void b(String loginInfo);
}
