package com.syvotia.task;

/**
 * The WeChat user read with an auth code.
 */
public class WechatUserMsg {
    public String userUid;
    public String userHeadUrl;
    public String userNickName;
    /**
     * 1 male, 2 female, 0 unknown, as WeChat reports it.
     */
    public int userSex;
    public String openId;
    public String unionId;
}
