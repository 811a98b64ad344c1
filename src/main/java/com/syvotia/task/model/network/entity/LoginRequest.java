/*
 * Holds the user data that a login sends. The Builder sets user name, openId, platform, head image
 * and nick name; the request's own setters add the union id, address, sex, age, constellation and
 * token. Any field left unset stays null or 0.
 */
package com.syvotia.task.model.network.entity;

/**
 * What a login sends about the user. Platform 1 is a WeChat login, 4 a login by the host app's
 * own user name. The field names are also the JSON names when the request is serialised.
 */
public class LoginRequest {
    /**
     * This field can be set only through the Builder, because the request itself has no setter for
     * it.
     */
    private String userName;
    private String openId;
    /**
     * The lower-case spelling is kept as written, and it also fixes the field's JSON name.
     */
    private String unionid;
    private int platform;
    private String headerImg;
    private String nickName;
    private String address;
    private int sex;
    private int age;
    private int constellation;
    /**
     * The token is set on a request after building, because the Builder has no field for it.
     */
    private String token;

    public String getUserName() {
        return userName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fields that the Builder does not cover keep their defaults until the built request's setters
     * are called. For example, new Builder().setPlatform(4).setUserName(name).build() gives
     * platform 4, openId null and sex 0.
     */
    public static class Builder {
        /**
         * userName and openId are public fields and also have chained setters; either way, build
         * copies them.
         */
        public String userName;
        public String openId;
        private int platform;
        private String headerImg;
        private String nickName;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        /**
         * A new request each call; later changes to the builder do not reach it.
         */
        public LoginRequest build() {
            LoginRequest request = new LoginRequest();
            // The builder can write the request's private fields directly because it is nested
            // inside LoginRequest.
            request.userName = userName;
            request.openId = openId;
            request.platform = platform;
            request.headerImg = headerImg;
            request.nickName = nickName;
            return request;
        }
    }
}
