package com.syvotia.task.model.network.entity;

/**
 * The data of a successful login answer; Gson fills the fields by name.
 */
public class LoginResponse {
    private int accountId;
    private String token;
    private int isNew;
    private int appId;
    private String registeredTime;
    private String nickName;
    private int age;
    private int sex;
    private String headerImg;
    private String username;

    public int getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    /**
     * 1 when the server created the account with this login.
     */
    public int getIsNew() {
        return isNew;
    }

    public int getAppId() {
        return appId;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getUsername() {
        return username;
    }
}
