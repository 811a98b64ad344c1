package com.syvotia.config.response;

import com.google.gson.JsonElement;

/**
 * Decrypted envelope of every module-server response: code 0 means success and data holds the
 * result; any other code comes with msg.
 */
public class ResponseBean {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
