package com.syvotia.evcharge.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns request failures into the code and message HttpDataFetcher passes to onFail.
 */
public class ExceptionHandler {
    /** Any failure not listed below. */
    public static final String UNKNOWN = "1000";
    /** The response could not be parsed. */
    public static final String PARSE_ERROR = "1001";
    /** The server could not be reached (DNS, connect, timeout, broken stream). */
    public static final String NETWORK_ERROR = "1002";

    /**
     * A non-2xx response keeps its HTTP status as the code.
     */
    public static ApiException handleException(Throwable e) {
        ApiException apiException;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            apiException = new ApiException(e, String.valueOf(httpException.code()));
            apiException.displayMessage = "network_error";
        } else if (e instanceof JsonParseException) {
            apiException = new ApiException(e, PARSE_ERROR);
            apiException.displayMessage = "parse_error";
        } else if (e instanceof IOException) {
            apiException = new ApiException(e, NETWORK_ERROR);
            apiException.displayMessage = "network_error";
        } else {
            apiException = new ApiException(e, UNKNOWN);
            apiException.displayMessage = "exception_occur";
        }
        return apiException;
    }

    /**
     * A response that was read but did not succeed: the server's code and message, or UNKNOWN and
     * "exception_occur" when the body could not be parsed or carried no message.
     */
    public static ApiException handleResponseException(ResponseBaseBean response) {
        ApiException apiException = new ApiException(null, null == response ? UNKNOWN : response.code);
        apiException.displayMessage = (null == response || TextUtils.isEmpty(response.message)) ? "exception_occur" : response.message;
        return apiException;
    }
}
