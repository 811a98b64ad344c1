// Stand-in for the Reaper ad SDK (not served): API object that hands out ad requesters; every request answers "no ad".
package com.fighter.loader;

public class ReaperApi {

    public boolean isInit() {
        return ReaperAdSDK.isInited();
    }

    public void reportPV(String posId) {
    }

    public AdRequester getAdRequester(String posId) {
        return new AdRequester(posId);
    }
}
