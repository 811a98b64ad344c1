package com.syvotia.welfare.withdrawrecord.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the server response.
 */
public class CoinsRecordBean implements Serializable {

    public int total;

    public ArrayList<CoinsRecordItemBean> items;
}
