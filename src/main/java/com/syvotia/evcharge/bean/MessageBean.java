/*
 * Serializable holder for one message: ids, level, title, detail, status, two time strings, a long
 * business id and a hasLeft flag.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

/**
 * 消息
 *
 */

public class MessageBean implements Serializable {
    public int message_id;
    public int user_id;
    public int info_level;
    public String message_detail;
    /**
     * Both time values are kept as strings and are not parsed here.
     */
    public String update_time;
    public String create_time;
    public String message_title;
    public int message_status;
    /**
     * business_id is a long, unlike the int message_id and user_id.
     */
    public long business_id;
    /**
     * hasLeft defaults to false and is one of only two fields with a setter.
     */
    public boolean hasLeft;

    public boolean isHasLeft() {
        return hasLeft;
    }

    public void setHasLeft(boolean hasLeft) {
        this.hasLeft = hasLeft;
    }

    public long getBusiness_id() {
        return business_id;
    }

    /**
     * message_status is the only other field with a setter, so through accessors the status can
     * change while title, detail and ids stay fixed.
     */
    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public int getMessage_id() {
        return message_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getInfo_level() {
        return info_level;
    }

    public String getMessage_detail() {
        return message_detail;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMessage_title() {
        return message_title;
    }

    public int getMessage_status() {
        return message_status;
    }
}
