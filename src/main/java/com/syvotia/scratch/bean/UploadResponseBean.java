package com.syvotia.scratch.bean;

/**
 * Response of the scratch reward report: the coins credited and the balance after crediting.
 */
public class UploadResponseBean {
    public int rewardAmount;
    public int coinRemain;
}
