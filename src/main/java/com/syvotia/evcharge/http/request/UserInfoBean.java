/*
 * Serializable holder for a user's profile and session data: identity values such as userId,
 * user_no, openId and unionid, the token and anoToken strings, contact and profile details, and
 * two booleans, loginBXPlatform and userReal, both starting false. Every field is public and most
 * have a plain getter and setter, the boolean pair using is-prefixed getters. Nothing here
 * validates or derives values, so each field holds exactly what was last assigned.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    public String address;
    public int age;
    public String anoToken;
    /**
     * birthday is a plain String, so no date parsing or format check happens here; age is a
     * separate int and is not derived from it.
     */
    public String  birthday;
    public String changeAccount;
    public String constellation;
    public String headerImg;
    public boolean loginBXPlatform=false;
    public String mobile;
    /**
     * need_bind is an int, not a boolean; it is 0 until set.
     */
    public int need_bind;
    public String nickName;
    public String openId ;
    /**
     * platform is an int that reads 0 until set, unlike ServerReportRequestBean, whose platform
     * field starts at 2.
     */
    public int platform;

    public boolean isLoginBXPlatform() {
        return loginBXPlatform;
    }

    public void setLoginBXPlatform(boolean loginBXPlatform) {
        this.loginBXPlatform = loginBXPlatform;
    }

    /**
     * Reads userReal, which is declared further down the class; Java lets a method use a field
     * declared after it.
     */
    public boolean isUserReal() {
        return userReal;
    }

    public void setUserReal(boolean userReal) {
        this.userReal = userReal;
    }

    /**
     * Declared between the accessors rather than with the other fields, but it is still
     * initialised to false when each instance is created.
     */
    public boolean userReal =false;
    public int sex;
    /**
     * token and anoToken are separate strings with independent setters; setting one leaves the
     * other untouched.
     */
    public String token;
    public String unionid;
    /**
     * userId is an int, so an absent id reads as 0, while user_no is a String and reads as null.
     */
    public int userId;
    public String user_no;

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnoToken() {
        return anoToken;
    }

    public void setAnoToken(String anoToken) {
        this.anoToken = anoToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getChangeAccount() {
        return changeAccount;
    }

    public void setChangeAccount(String changeAccount) {
        this.changeAccount = changeAccount;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getNeed_bind() {
        return need_bind;
    }

    public void setNeed_bind(int need_bind) {
        this.need_bind = need_bind;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

}
