package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class DayResultBean implements Serializable {

    public int status;

    public int progress;

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
