package com.syvotia.base.utils;

import com.google.gson.Gson;

/**
 * Gson helpers for JSON produced inside the app.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Reads JSON that the app wrote itself. Malformed input throws, as with Gson.
     */
    public static <T> T fromLocalJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }
}
