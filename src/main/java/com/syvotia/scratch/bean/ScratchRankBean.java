package com.syvotia.scratch.bean;

/**
 * One entry of the scratch ranking returned by the rank request.
 */
public class ScratchRankBean {
    public String nickName;
    public String headerImg;
    public float scratchedCoin;
}
