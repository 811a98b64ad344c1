package com.syvotia.welfare.withdraw.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the server response.
 */
public class WithDrawStatusBean implements Serializable {

    public int withdrawId;

    public int money;

    public String title;

    public String subscript;

    public int isApply;

    public ArrayList<ConditionBean> withdrawSets;
}
