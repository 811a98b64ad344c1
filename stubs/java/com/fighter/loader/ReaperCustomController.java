// Stand-in for the Reaper ad SDK (not served): privacy switches of the SDK.
package com.fighter.loader;

public class ReaperCustomController {

    private static boolean sCanUseLocation = true;

    public static void setCanUseLocation(boolean canUseLocation) {
        sCanUseLocation = canUseLocation;
    }
}
