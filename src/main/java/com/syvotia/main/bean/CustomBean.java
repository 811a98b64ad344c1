package com.syvotia.main.bean;

/**
 * One page of the guide banner.
 */
public class CustomBean {

    private int imageRes;

    public int getImageRes() {
        return imageRes;
    }
}
