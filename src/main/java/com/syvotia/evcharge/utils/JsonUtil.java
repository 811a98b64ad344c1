/*
 * Wraps fastjson to parse JSON into typed objects or lists and to serialize objects with a fixed
 * set of output features. One extra method logs the login-related fields of an object by passing
 * it through Gson and then org.json.
 */
package com.syvotia.evcharge.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 操作,封装fastJson
 */
public class JsonUtil {
    /**
     * Null lists are written as [], null numbers as 0 and null booleans as false. Repeated
     * references are written out in full instead of as reference markers, and dates are written
     * through a date format.
     */
    private final static SerializerFeature[] features = {
            SerializerFeature.WriteNullListAsEmpty,
            SerializerFeature.WriteNullNumberAsZero,
            SerializerFeature.WriteNullBooleanAsFalse,
            SerializerFeature.DisableCircularReferenceDetect,
            SerializerFeature.WriteDateUseDateFormat};

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, TypeReference<T> ref) {
        return JSON.parseObject(json, ref);
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return JSON.parseObject(json, clz);
    }

    public static <T> T fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<Object> fromJsonList(String json, Type[] types) {
        return JSON.parseArray(json, types);
    }

    /**
     * platform and token are read with the strict getters, so if either is missing the
     * JSONException is caught and nothing is logged. A non-empty token appears only as ***.
     */
    public static void getJson(Object obj) {
        try {
            String json = new Gson().toJson(obj);
            JSONObject object = new JSONObject(json);
            Log.d("evlogin",
                    "\topenId = " + object.optString("openId") +
                    "\tplatform = " + object.getInt("platform") +
                    "\ttoken = " + (object.getString("token").isEmpty() ? "" : "***") +
                    "\theaderImg = " + object.optString("headerImg") +
                    "\tnickName = " + object.optString("nickName") +
                    "\timgPath = " + object.optString("imgPath") +
                    "\tage = " + object.optString("age") +
                    "\tsex = " + object.optString("sex") +
                    "\tchangeAccount = " + object.optString("changeAccount") +
                    "\tconstellation = " + object.optString("constellation"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String toJson(Object object) {
        return toJson(object, null);
    }

    /**
     * A null dateFormat keeps fastjson's default date output; otherwise every date is written with
     * the given pattern.
     */
    public static String toJson(Object object, String dateFormat) {
        if (dateFormat == null) {
            return JSON.toJSONString(object, features);
        }
        return JSON.toJSONStringWithDateFormat(object, dateFormat, features);
    }
}
