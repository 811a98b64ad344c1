package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class NovelWelfareVideoResult implements Serializable {

    public int status;

    public int progress;

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
