/*
 * Public string fields, one per device or app detail, carried by the CM config request. @Keep
 * stops the code shrinker from renaming or removing them, so their names stay the same when
 * serialised.
 */
package com.syvotia.videofeed.conf.bean;

import androidx.annotation.Keep;

/**
 * Device info sent (RC4 encoded) with the CM config request.
 */
@Keep
public class CmCfgRequest {
    public String mac;
    public String m1;
    public String brand;
    public String solution;
    public String model;
    public String pkgName;
    public String netType;
    public String mcc;
    public String clientTime;
    public String appVersion;
    public String oaid;
    public String uuid;
    public String osVersion;
    public String osBuildRelease;
    public String popChannelId;
}
