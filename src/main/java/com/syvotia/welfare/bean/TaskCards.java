/*
 * Holds one card of tasks from the task response. TaskRootBean keeps a list of these, and each
 * card lists its Tasks. Fields missing from the response stay null or zero.
 */
package com.syvotia.welfare.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the server response.
 */
public class TaskCards implements Serializable {

    public String cardTitle;

    public int cardType;

    public int remainDays;

    public ArrayList<Tasks> tasks;

    public String getCardTitle() {
        return cardTitle;
    }

    public int getCardType() {
        return cardType;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public ArrayList<Tasks> getTasks() {
        return tasks;
    }
}
