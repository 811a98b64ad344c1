/*
 * Login payload with the same profile fields as RequestBindWechat plus use_platform and user_id.
 * It implements Serializable directly instead of extending BaseRequestBean. It therefore has no
 * toMap, no toString override, no token, track_id or version fields, and no setToken.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;

/**
 * description ： 微信登录入参
 */
public class RequestLoginUserInfo implements Serializable {

    public int platform;
    public String open_id;
    public String union_id;
    public String nick_name;
    public int age;
    public int sex;
    public String address;
    public String head_img;
    /**
     * Unlike the base class, this field has no "2" default and stays null until setUse_platform is
     * called.
     */
    public String use_platform;
    /**
     * user_id, platform, age and sex are ints and default to 0.
     */
    public int user_id;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpen_id() {
        return open_id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSex() {
        return sex;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getUse_platform() {
        return use_platform;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUse_platform(String use_platform) {
        this.use_platform = use_platform;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
