/*
 * Adds a user profile to ResultBaseBean's inherited fields: an int id and an int sex, plus
 * nickname, mobile, birthday and head image URL as strings. The public fields and pass-through
 * accessors return values exactly as they were set. birthday is never parsed, and sex gets no
 * range check here.
 */
package com.syvotia.evcharge.http.result;

public class ResultUserInfoBean extends ResultBaseBean{

    public int user_id;
    public String nick_name;
    public String mobile;
    public String birthday;
    public int sex;
    public String head_url;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
