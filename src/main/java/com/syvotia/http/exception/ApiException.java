package com.syvotia.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * The one error type the HTTP layer hands to callbacks: the cause plus an error code. The code is
 * the HTTP status for a non-2xx response, or one of the codes below for local failures.
 */
public class ApiException extends Exception {
    /** Any failure not listed below. */
    public static final int UNKNOWN = 1000;
    /** The response could not be parsed into the expected type. */
    public static final int PARSE_ERROR = 1001;
    /** The request could not reach the server (no network, DNS, connect, timeout). */
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Wraps any throwable; an ApiException is returned as it is. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException) {
            return new ApiException(e, PARSE_ERROR);
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR);
        }
        return new ApiException(e, UNKNOWN);
    }
}
