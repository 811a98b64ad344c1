package com.syvotia.scratch.bean;

import java.io.Serializable;

/**
 * One ad slot of a scratch task. modulePosId names the slot (e.g. "4_video_adv_101"),
 * advPositionId is the ad position requested for it and rate the percentage chance of showing it.
 * Serializable so it can travel as the "adconfig" intent extra.
 */
public class AdConfigBean implements Serializable {
    public String modulePosId;
    public int advPositionId;
    public int rate;
}
