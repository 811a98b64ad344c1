// Stand-in for the Tencent GDT (Youlianghui) ad SDK (not served): kinds of ad position.
package com.qq.e.comm.plugin.ad;

public enum AdPosType {
    SPLASH,
    UNIFIED_INTERSTITIAL
}
