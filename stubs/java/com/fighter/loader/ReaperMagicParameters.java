// Stand-in for the Reaper ad SDK (not served): switch for the SDK's device-parameter module.
package com.fighter.loader;

public class ReaperMagicParameters {
    public static boolean shouldInit = true;
}
