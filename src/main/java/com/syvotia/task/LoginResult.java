package com.syvotia.task;

/**
 * Outcome of exchanging a WeChat auth code: code 0 is success, otherwise message tells why.
 */
public class LoginResult {
    public int code;
    public String message;

    public LoginResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
