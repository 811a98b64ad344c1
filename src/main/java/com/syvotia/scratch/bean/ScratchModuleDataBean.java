package com.syvotia.scratch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Config of the scratch module (module 4) as parsed by Gson. indate is the validity in seconds,
 * and cdnPrefix the prefix of every image path in the tasks.
 */
public class ScratchModuleDataBean implements Serializable {
    public int moduleStrategyId;
    public int taskStrategyId;
    public int indate;
    public long updatedAt;
    public long countdown;
    public int scratchType;
    public String cdnPrefix;
    public List<ScratchTaskBean> scratchTasks;
}
