package com.syvotia.task;

//数据变更Action
public class AccountBroadcastActions {
    // 登录成功Action
    public static final String LOGIN_SUCC_ACTION = "BROADCAST_ACCOUNT_LOGIN_SUCC_ACTION";

}
