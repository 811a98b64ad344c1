// Stand-in for the Reaper ad SDK (not served): entry to the SDK's ReaperApi once the SDK is initialised.
package com.fighter.loader;

public class ReaperInit {

    private static final ReaperApi sApi = new ReaperApi();

    public static ReaperApi getReaperApi() {
        return sApi;
    }
}
