package com.syvotia.welfare.withdrawrecord.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class CoinsRecordItemBean implements Serializable {

    public String taskTitle;

    public String coinTime;

    public String coin;
}
