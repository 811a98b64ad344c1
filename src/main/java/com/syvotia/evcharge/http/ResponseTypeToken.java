package com.syvotia.evcharge.http;

import com.google.gson.reflect.TypeToken;

/**
 * Gives the parser the plain envelope ResponseBaseBean with an untyped payload. The fetcher
 * argument is unused.
 */
public class ResponseTypeToken extends TypeToken<ResponseBaseBean<Object>> {

    public ResponseTypeToken(HttpDataFetcher fetcher) {
        super();
    }
}
