package com.syvotia.config.base;

/**
 * An ad position of the base config: the app's position name (e.g. "0_openapp_adv_401"), the ad
 * SDK's position id and the minimum interval between two shows, in seconds.
 */
public class AdConfig {

    private String modulePosId;
    private long advPositionId;
    private int interval;

    public String getModulePosId() {
        return modulePosId;
    }

    public long getAdvPositionId() {
        return advPositionId;
    }

    public int getInterval() {
        return interval;
    }
}
