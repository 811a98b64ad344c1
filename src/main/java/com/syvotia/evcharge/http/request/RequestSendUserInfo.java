/*
 * Request bean that adds a birthday, as text, and sex, as an int, to BaseRequestBean.
 */
package com.syvotia.evcharge.http.request;

public class RequestSendUserInfo extends BaseRequestBean {
    public String birthday;
    public int sex;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
