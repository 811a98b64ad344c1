package com.syvotia.welfare.invite.bean;

import java.io.Serializable;

/**
 * Filled by Gson from the server response.
 */
public class InviteResult implements Serializable {

    public int code;

    public String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
