// Stand-in for the Reaper ad SDK (not served): an ad position request.
package com.fighter.loader.adspace;

public class ReaperAdSpace {

    private final String mAdSpaceId;

    public ReaperAdSpace(String adSpaceId) {
        mAdSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return mAdSpaceId;
    }
}
