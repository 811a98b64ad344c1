/*
 * Plain holder of one login_info row. LoginInfoDao fills it through the setters when reading and
 * reads the public fields directly when writing, so both paths must change together with the
 * table's columns.
 */
package com.syvotia.task.model.entity;

/**
 * One stored login, a row of the login_info table. isLogin is 1 for the current login.
 */
public class LoginInfo {
    /**
     * This is the primary key of login_info; a write replaces any stored row that has the same id.
     */
    public int accountId;
    public String openId;
    public int platform;
    public String data;
    public int isNew;
    public String gToken;
    public int appId;
    /**
     * The DAO's queries count only 1 as current; any other value means the row is not the current
     * login.
     */
    public int isLogin;
    public String registeredTime;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setgToken(String gToken) {
        this.gToken = gToken;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setRegisteredTime(String registeredTime) {
        this.registeredTime = registeredTime;
    }
}
