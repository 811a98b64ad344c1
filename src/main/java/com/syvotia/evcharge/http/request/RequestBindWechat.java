/*
 * Authorization request with an open id, a union id and profile data (nickname, age, sex, address,
 * head image) plus a platform value, all sent through the inherited toMap.
 */
package com.syvotia.evcharge.http.request;

/**
 * description ： 微信授权接口参数
 */
public class RequestBindWechat extends BaseRequestBean {

    /**
     * This key is separate from the inherited use_platform, so both appear in the map. platform,
     * age and sex are ints and are always sent, as "0" when unset.
     */
    public int platform;
    /**
     * Unlike the base track_id, which setToken fills from UserInfoManager, open_id holds only what
     * setOpen_id stores.
     */
    public String open_id;
    public String union_id;
    public String nick_name;
    public int age;
    public int sex;
    public String address;
    public String head_img;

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
}
