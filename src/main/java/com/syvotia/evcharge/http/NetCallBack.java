/*
 * Callback for network request results: success with data, or failure with code and message, plus
 * a completion signal.
 */
package com.syvotia.evcharge.http;

public interface NetCallBack {

    /**
     * success
     */
    void success(final Object data);

    /**
     * 访问失败
     */
    void fail(String code, String msg);

    void complete();
}
