/*
 * Singleton wrapper over one MMKV instance that stores maps and arbitrary objects as JSON strings.
 * Maps are written as a one-element JSON array wrapping an object and read back by flattening
 * every object in the array, so values come back as strings. Objects round-trip through Gson.
 */
package com.syvotia.base.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MmkvStore {
    private static MMKV mmkv;

    private MmkvStore() {
        // Assigns the static field, so it is set once, when the holder class creates the instance.
        mmkv = MMKV.mmkvWithID("bricks_mmkv", 2);
    }

    private static class Holder {
        private static final MmkvStore INSTANCE = new MmkvStore();
    }

    public static MmkvStore getInstance() {
        return Holder.INSTANCE;
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public void putMap(String key, Map<String, Object> maps) {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(gson.toJson(maps));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array wrapper matches the format getMap parses.
        jsonArray.put(jsonObject1);
        mmkv.encode(key, jsonArray.toString());
    }

    public Map<String, String> getMap(String key) {
        Map<String, String> maps = new HashMap<>();
        String json = mmkv.decodeString(key, "");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray nameArra = jsonObject.names();
                if (nameArra != null) {
                    for (int j = 0; j < nameArra.length(); j++) {
                        String keyS = nameArra.getString(j);
                        // getString turns numbers and booleans into text, e.g. 3 becomes "3"; a
                        // later duplicate key overwrites an earlier one.
                        String value = jsonObject.getString(keyS);
                        maps.put(keyS, value);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return maps;
    }

    public <T> T getObject(String key, Class<T> objClass) {
        String objStr = mmkv.decodeString(key, null);
        // A missing or empty value returns null instead of reaching Gson.
        if (!TextUtils.isEmpty(objStr)) {
            return new GsonBuilder().create().fromJson(objStr, objClass);
        }
        return null;
    }

    public void putObject(String key, Object value) {
        String valueJson = new GsonBuilder().create().toJson(value);
        mmkv.encode(key, valueJson);
    }
}
