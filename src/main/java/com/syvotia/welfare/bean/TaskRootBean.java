/*
 * Top level of the task response: the counters, the ad configurations and the list of task cards,
 * each holding its tasks. All fields are public and the getters return them unchanged. A list
 * absent from the response is null rather than empty, so callers must check it before iterating.
 */
package com.syvotia.welfare.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the server response.
 */
public class TaskRootBean implements Serializable {

    public int cd;

    public int remainCd;

    public int coin;

    public int moduleStrategyId;

    public int taskStrategyId;

    public ArrayList<AdConfigs> adConfigs;

    public ArrayList<TaskCards> taskCards;

    public int getCd() {
        return cd;
    }

    public int getRemainCd() {
        return remainCd;
    }

    public int getCoin() {
        return coin;
    }

    public int getModuleStrategyId() {
        return moduleStrategyId;
    }

    public int getTaskStrategyId() {
        return taskStrategyId;
    }

    public ArrayList<AdConfigs> getAdConfigs() {
        return adConfigs;
    }

    public ArrayList<TaskCards> getTaskCards() {
        return taskCards;
    }
}
