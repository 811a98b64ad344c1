package com.syvotia.evcharge.http;

import android.content.Context;

/**
 * Result of a request made through HttpDataFetcher, delivered on the main thread.
 */
public interface HttpCallback {

    /**
     * The server answered with code "0". data is the payload parsed as the request asked.
     */
    void onSuccess(Object data);

    /**
     * Any other server code, or a local failure ("-1000" for no network).
     */
    void onFail(String code, String msg);

    /**
     * HttpDataFetcher hands every parsed response here: code "0" goes to onSuccess with the
     * payload, any other code to onFail with the server message.
     */
    default void onResult(String code, String msg, Context context, Object payload) {
        if ("0".equals(code)) {
            onSuccess(payload);
        } else {
            onFail(code, msg);
        }
    }
}
