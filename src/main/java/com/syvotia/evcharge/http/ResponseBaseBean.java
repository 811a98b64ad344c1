package com.syvotia.evcharge.http;

import java.io.Serializable;

/**
 * The envelope every endpoint answers with: a code ("0" on success), a message and the payload.
 */
public class ResponseBaseBean<T> implements Serializable {
    public String code;
    public String message;
    public T payload;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    public T getData() {
        return payload;
    }
}
