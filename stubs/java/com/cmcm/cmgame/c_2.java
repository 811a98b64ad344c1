// Stand-in for the CmGame mini-game SDK (not served): game list ready callback.
package com.cmcm.cmgame;

public interface c_2 {
    void u();
}
