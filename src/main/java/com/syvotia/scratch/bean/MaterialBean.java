package com.syvotia.scratch.bean;

import java.io.Serializable;

/**
 * One card material of a scratch task. coverImg is relative to the config's cdnPrefix, and
 * scratchImgs is a comma-separated list of gift image paths.
 */
public class MaterialBean implements Serializable {
    public int materialId;
    public String coverText;
    public String coverImg;
    public String scratchImgs;
    public int coin;
    public int coinMultiple;
}
