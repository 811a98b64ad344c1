// Stand-in for the Reaper ad SDK (not served): information about a loaded ad; the stand-in never loads one.
package com.fighter.loader;

import java.util.HashMap;
import java.util.Map;

public class AdInfoBase {

    private final String mAdPosId;
    private final Map<String, Object> mParams = new HashMap<>();

    public AdInfoBase(String adPosId) {
        mAdPosId = adPosId;
    }

    public String getAdPosId() {
        return mAdPosId;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
