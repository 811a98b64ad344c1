// Stand-in for the Reaper ad SDK (not served): extension values attached to ad requests; kept only.
package com.fighter.loader;

public class ExtendParamSetter {

    private static final String[] EXT = new String[9];

    public static void setExt1(String value) {
        EXT[1] = value;
    }

    public static void setExt2(String value) {
        EXT[2] = value;
    }

    public static void setExt3(String value) {
        EXT[3] = value;
    }

    public static void setExt4(String value) {
        EXT[4] = value;
    }

    public static void setExt5(String value) {
        EXT[5] = value;
    }

    public static void setExt6(String value) {
        EXT[6] = value;
    }

    public static void setExt7(String value) {
        EXT[7] = value;
    }

    public static void setExt8(String value) {
        EXT[8] = value;
    }
}
