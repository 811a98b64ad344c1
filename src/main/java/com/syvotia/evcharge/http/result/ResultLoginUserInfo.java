/*
 * Data holder with no logic: the response parser fills the public fields, and callers read them
 * back through the getters.
 */
package com.syvotia.evcharge.http.result;

import java.io.Serializable;

/**
 * Payload of the login calls: the account and, in migrationInfo, whether it can be migrated.
 */
public class ResultLoginUserInfo implements Serializable {
    public String token;
    public int user_id;
    public String user_no;
    public String open_id;
    public String nick_name;
    public String head_url;
    /**
     * Numeric fields stay 0 when the response leaves them out, so a real 0 cannot be told apart
     * from a missing value.
     */
    public int sex;
    public int age;
    public String birthday;
    public String mobile;
    public boolean is_real_user;
    public int need_bind;
    /**
     * Nested object that stays null when the response has no migrationInfo, so check it before
     * reading from it.
     */
    public ResultCanMigrationResult migrationInfo;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the field unchanged; false also stands for a value the response left out.
     */
    public boolean getIs_real_user() {
        return is_real_user;
    }

    public int getNeed_bind() {
        return need_bind;
    }

    public ResultCanMigrationResult getMigrationInfo() {
        return migrationInfo;
    }
}
