/*
 * A Gson TypeToken subclass that captures ResponseBaseBean<String>, so the generic type stays
 * available at runtime; its constructor keeps nothing.
 */
package com.syvotia.evcharge.analytics;

import com.syvotia.evcharge.http.ResponseBaseBean;
import com.google.gson.reflect.TypeToken;

public class ResponseBaseStringToken extends TypeToken<ResponseBaseBean<String>> {
    public ResponseBaseStringToken(ServerReporter reporter) {
    }
}
