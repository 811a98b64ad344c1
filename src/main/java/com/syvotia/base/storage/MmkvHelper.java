/*
 * Wraps a single multi-process MMKV store and saves maps and objects as JSON text. The store is
 * opened by the private constructor when getInstance first loads the holder class. The static mmkv
 * field is set only there, so getInstance must run before any direct use of mmkv.
 */
package com.syvotia.base.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmkvHelper {
    public static MMKV mmkv;

    public static MmkvHelper getInstance() {
        return MmkvHolder.INSTANCE;
    }


    public static class MmkvHolder{
        public static final MmkvHelper INSTANCE = new MmkvHelper();
    }

    private MmkvHelper() {
        // 初始化配置
        mmkv = MMKV.mmkvWithID("bricks_mmkv", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 获取mmkv
     */
    public MMKV getMmkv() {
        return mmkv;
    }

    /**
     * 保存信息
     */
    public void saveInfo(String key, Map<String, Object> info) {
        // gson拼接数据为arr格式存储
        Gson gson = new Gson();
        // The map is wrapped as a one-element JSON array, e.g. {a=1} is stored as [{"a":1}]. If
        // building the object fails, a null element is stored instead.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        mmkv.encode(key, jsonArray.toString());
    }

    /**
     * 获取信息
     */
    public Map<String, String> getInfo(String key) {
        Map<String, String> lastInfo = new HashMap<>();
        // A missing key or text that cannot be parsed ends in the JSONException catch, which
        // returns the entries collected so far, possibly none.
        String str = mmkv.decodeString(key, "");
        try {
            // 解析字符串转化为map
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // 获取键名
                JSONArray names = object.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        // getString turns non-string values into text, e.g. 1 becomes "1". A later
                        // element with the same name overwrites an earlier one.
                        lastInfo.put(name, object.getString(name));
                    }
                }
            }

        } catch (JSONException e) {
        }

        return lastInfo;
    }

    /**
     * 获取T对象
     */
    public <T> T getObject(String key, Class<T> obj) {
        // Returns null when the key is absent or holds an empty string; otherwise Gson parses the
        // text into the given class.
        String result = mmkv.decodeString(key, (String) null);
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(result, obj);
        }
        return null;
    }

    /**
     * 设置T对象
     */
    public void putObject(String key, Object obj) {
        Gson gson = new GsonBuilder().create();
        String result = gson.toJson(obj);
        mmkv.encode(key, result);
    }

}
