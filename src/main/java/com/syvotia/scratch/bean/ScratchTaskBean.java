package com.syvotia.scratch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One scratch task of the module config: its ad slots and the materials that become cards.
 */
public class ScratchTaskBean implements Serializable {
    public int taskId;
    public int type;
    public String startTime;
    public int coinThreshold;
    public int autoScratch;
    public List<AdConfigBean> adConfigs;
    public List<MaterialBean> materials;
}
