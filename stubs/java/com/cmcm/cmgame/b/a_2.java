// Stand-in for the CmGame mini-game SDK (not served): game info list callback.
package com.cmcm.cmgame.b;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface a_2 {
    void a(List<GameInfo> list, boolean fromCache);

    void a(Throwable throwable);
}
