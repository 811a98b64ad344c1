/*
 * Serializable user profile whose snake_case field names match the keys of the login record JSON.
 * It has plain getters and setters with no validation. Fields not filled in stay null for Strings
 * and 0 for ints.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

/**
 {
 "record": {
 "nick_name": "user",
 "head_img": "http://xxxx",
 "age": 1,
 "sex": 1,
 "address": "北京",
 "user_id": 1000,
 "open_id": "OPEN_ID",
 "purse": {
 "exp_points": 0,   //积分
 "balance": 0.0000,  //余额
 "existing_points": 100,
 "balance_amount": 0.0000
 },
 "platform"
 }
 }
 */
public class ResultLoginBean implements Serializable {
    /**
     * The purse object in the JSON has no field in this class, so the balance and points values
     * are not held here.
     */
    private String nick_name;
    private String head_img;
    private String address;
    private int age;
    /**
     * Integer code whose value meanings are not defined in this class.
     */
    private int sex;
    private String open_id;
    /**
     * A 32-bit int, which holds sample values such as 1000 without overflow.
     */
    private int user_id;
    /**
     * The platform key appears in the sample JSON without a value, so this field stays 0 unless it
     * is set.
     */
    private int platform;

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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


}
