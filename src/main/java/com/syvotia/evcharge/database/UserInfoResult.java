/*
 * Serializable holder for one local user record: row id, user id, the UserInfoBean, login status
 * and local modification time, all read and written through plain getters and setters.
 */
package com.syvotia.evcharge.database;

import com.syvotia.evcharge.http.request.UserInfoBean;

import java.io.Serializable;

public class UserInfoResult implements Serializable {
    public int id;
    public String userId;//userId
    /**
     * Serializing this object also writes userinfo, so UserInfoBean must be serializable itself or
     * writing throws NotSerializableException.
     */
    public UserInfoBean userinfo;
    public int loginStatus;
    public long modifyDate;//本地修改日期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfoBean getUserInfoBean() {
        return userinfo;
    }

    public void setUserInfoBean(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }
}
