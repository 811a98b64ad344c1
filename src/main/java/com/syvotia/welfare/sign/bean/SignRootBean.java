/*
 * Carries the sign module's data as read-only getters: two strategy ids, the signed day count, the
 * next reward, and the lists of sign tasks and ad configs.
 */
package com.syvotia.welfare.sign.bean;

import com.syvotia.welfare.bean.AdConfigs;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the server response.
 */
public class SignRootBean implements Serializable {

    public int moduleStrategyId;

    public int taskStrategyId;

    public int signDays;

    public int nextCoin;

    /**
     * Gson leaves a list field null when its key is absent from the JSON, so readers can get null
     * here as well as an empty list.
     */
    public ArrayList<SignTasks> signTasks;

    public ArrayList<AdConfigs> adConfigs;

    public int getModuleStrategyId() {
        return moduleStrategyId;
    }

    public int getTaskStrategyId() {
        return taskStrategyId;
    }

    public int getSignDays() {
        return signDays;
    }

    public int getNextCoin() {
        return nextCoin;
    }

    public ArrayList<SignTasks> getSignTasks() {
        return signTasks;
    }

    public ArrayList<AdConfigs> getAdConfigs() {
        return adConfigs;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string; each list appears through ArrayList.toString, and a null
        // list prints as "null".
        return "SignRootBean{" +
                "moduleStrategyId=" + moduleStrategyId +
                ", taskStrategyId=" + taskStrategyId +
                ", signDays=" + signDays +
                ", nextCoin=" + nextCoin +
                ", signTasks=" + signTasks +
                ", adConfigs=" + adConfigs +
                '}';
    }
}
