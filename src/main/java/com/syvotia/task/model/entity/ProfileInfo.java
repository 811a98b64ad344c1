/*
 * Plain holder of one profile_info row. ProfileInfoDao fills it through the setters when reading
 * and reads it through the getters when writing. ProfileUtil returns a new default instance when
 * nothing is stored, so callers may get accountId 0, age 0, sex 0 and null strings.
 */
package com.syvotia.task.model.entity;

/**
 * The profile of an account, a row of the profile_info table.
 */
public class ProfileInfo {
    /**
     * This id links a profile to its login row; insertOrUpdateProfileInfo replaces any stored
     * profile with the same id.
     */
    private int accountId;
    private String nickName;
    private int age;
    private int sex;
    private String headerImg;
    private String birthday;
    /**
     * Stored in its own username column, apart from nick_name.
     */
    private String username;
    private String localHeadImg;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Path of a head image kept on the device, if any.
     */
    public String getLocalHeadImg() {
        return localHeadImg;
    }

    public void setLocalHeadImg(String localHeadImg) {
        this.localHeadImg = localHeadImg;
    }
}
