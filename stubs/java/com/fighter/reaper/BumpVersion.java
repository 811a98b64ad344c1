// Stand-in for the Reaper ad SDK (not served): the SDK's version string.
package com.fighter.reaper;

public class BumpVersion {
    public static String value() {
        return "stand-in";
    }
}
