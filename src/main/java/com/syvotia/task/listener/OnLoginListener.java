package com.syvotia.task.listener;

/**
 * Result of a login, logout or WeChat bind request.
 */
public interface OnLoginListener {
    /**
     * @param code 0 on success
     * @param data what the request produced, or null
     */
    void onSuccess(int code, Object data);

    /**
     * @param code    server or local error code
     * @param message reason, may be null
     */
    void onFailed(int code, Object message);

    /**
     * The login token is no longer valid.
     */
    void onGTokenExpire(int code, Object message);
}
