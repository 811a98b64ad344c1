// Stand-in for the Reaper ad SDK (not served): a loaded ad handed to listeners; the stand-in never loads one, so no instance exists.
package com.fighter.loader.listener;

import com.fighter.loader.AdInfoBase;

public interface AdCallBack {
    AdInfoBase getAdInfo();

    String getUUID();

    void destroy();
}
