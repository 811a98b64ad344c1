// Stand-in for the QDAS device-id SDK (not served): nothing to set up without it.
package com.qihoo.sdk.qhdeviceid;

public class QHDevice {
    public static void init(String appKey, String name, int flags, boolean debug) {
    }
}
