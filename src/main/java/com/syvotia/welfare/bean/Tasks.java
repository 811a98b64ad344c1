/*
 * One task inside a TaskCards entry as sent by the server: ids, the texts for its titles and
 * button, the coin reward, a status and the limits pair. The getters return the fields unchanged,
 * so the meaning of status, or of limits against limitsMax, is left to the code that reads them.
 * String fields absent from the response stay null.
 */
package com.syvotia.welfare.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class Tasks implements Serializable {

    public int taskId;

    public int taskTypeId;

    public int moduleId;

    public String mainTitle;

    public String subTitle;

    public String buttonTitle;

    public int coin;

    public int status;

    public int limits;

    public int limitsMax;

    public int unit;

    public int getTaskId() {
        return taskId;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getCoin() {
        return coin;
    }

    public int getStatus() {
        return status;
    }

    public int getLimits() {
        return limits;
    }

    public int getLimitsMax() {
        return limitsMax;
    }

    public int getUnit() {
        return unit;
    }
}
