/*
 * Keeps one shared instance holding two string-keyed registries, one of plain MutableLiveData and
 * one of BusMutableLiveData, and hands out the same object for the same key so that posting and
 * observing code meet on it. Each getter creates the entry on first request and returns the stored
 * one on every later call.
 */
package com.syvotia.base.livedatabus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * liveDataBus
 *
 */
public class LiveDataBus {
    private final Map<String, MutableLiveData> liveDataMap;
    private final Map<String, BusMutableLiveData> busLiveDataMap;

    private LiveDataBus() {
        liveDataMap = new HashMap<>();
        busLiveDataMap = new HashMap<>();
    }

    private static class LiveDataBusHolder {
        private static final LiveDataBus INSTANCE = new LiveDataBus(
        );
    }

    public static LiveDataBus getInstance() {
        return LiveDataBusHolder.INSTANCE;
    }

    public MutableLiveData<Object> getLiveData(String key) {
        return getLiveData(key, Object.class);
    }

    public MutableLiveData<Object> getBusLiveData(String key) {
        return getBusLiveData(key, Object.class);
    }

    /**
     * targetType only sets T for the caller and nothing checks it, so two calls with one key and
     * different types get back the same object.
     */
    public <T> MutableLiveData<T> getLiveData(String key, Class<T> targetType) {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap.put(key, new MutableLiveData<T>());
        }

        return liveDataMap.get(key);
    }

    public <T> MutableLiveData<T> getBusLiveData(String key, Class<T> targetType) {
        if (!busLiveDataMap.containsKey(key)) {
            busLiveDataMap.put(key, new BusMutableLiveData<T>());
        }

        return busLiveDataMap.get(key);
    }
}
