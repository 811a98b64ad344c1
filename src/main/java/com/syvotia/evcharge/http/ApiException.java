package com.syvotia.evcharge.http;

/**
 * A failed request as HttpDataFetcher reports it: the code and the message to show.
 */
public class ApiException extends Exception {
    public String code;
    public String displayMessage;

    public ApiException(Throwable throwable, String code) {
        super(throwable);
        this.code = code;
    }
}
