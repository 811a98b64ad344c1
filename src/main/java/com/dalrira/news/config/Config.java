/*
 * Stores configuration values in a two-level map: the outer key is a section name (parameters,
 * channels or factories), and the inner key is a value key, optionally prefixed with an id. put
 * writes under the id-prefixed key through getOrCreateSection. getOrDefault first reads the
 * id-prefixed key and then falls back to the bare key, so per-id values override shared ones. The
 * single ChangeListener is notified only when notifyChanged is called explicitly.
 */
package com.dalrira.news.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Config {
    /**
     * Sections are created lazily by getOrCreateSection; while a section is absent, every lookup
     * in it returns the default value.
     */
    public Map<String, Map<String, Object>> configs = new HashMap<>();

    public Context context;

    public ChangeListener listener;

    public static final String[] apiNames = new String[]{
            "parameters", "channels", "factories"
    };

    public interface ChangeListener {
        void onChanged();
    }

    public Config(Context context) {
        this.context = context;
    }

    public static String[] getApiNames() {
        return apiNames;
    }

    public void notifyChanged() {
        if (null != listener) {
            listener.onChanged();
        }
    }

    /**
     * Empties every section but keeps the section maps themselves, and always returns false.
     */
    public boolean clearAll() {
        for (Map<String, Object> conf : configs.values()) {
            conf.clear();
        }
        return false;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * keyName is the default inner key used when a caller passes an empty key; PARAMETERS has
     * none, so an empty key there resolves to null.
     */
    public enum ConfigType {
        PARAMETERS("parameters", null),
        CHANNELS("channels", "channels"),
        FACTORIES("factories", "factories");

        public final String apiName;
        public final String keyName;

        ConfigType(String apiName, String keyName) {
            this.apiName = apiName;
            this.keyName = keyName;
        }

        public String getApiName() {
            return apiName;
        }

        public String getKeyName() {
            return keyName;
        }

        public static String[] apis() {
            return Config.getApiNames();
        }
    }

    public final String joinKey(String parent, String child) {
        // Example: parent "42" and child "channels" give "42-channels"; an empty or null parent
        // yields the child alone.
        return TextUtils.isEmpty(parent) ? child : parent + '-' + child;
    }

    public final String resolveKey(ConfigType type, String key) {
        return TextUtils.isEmpty(key) ? type.getKeyName() : key;
    }

    public final String buildKey(ConfigType type, String id, String key) {
        return joinKey(id, resolveKey(type, key));
    }

    public <T> T get(@NonNull ConfigType type, @Nullable String id, @Nullable String key, @NonNull Class<T> cls) {
        return getOrDefault(type, id, key, cls, null);
    }

    public <T> T getOrDefault(@NonNull ConfigType type, @Nullable String id, @Nullable String key,
                              @NonNull Class<T> clazz, T defaultValue) {
        Map<String, Object> config = configs.get(type.getApiName());
        if (null == config) {
            return defaultValue;
        }
        String actualKey = resolveKey(type, key);

        Object value = null;
        // Example: for CHANNELS with id "7" and a null key, the lookup tries "7-channels" and then
        // "channels".
        if (!TextUtils.isEmpty(id)) {
            value = config.get(joinKey(id, actualKey));
        }

        if (null == value) {
            value = config.get(actualKey);
        }

        if (null == value) {
            return defaultValue;
        }
        // The cast is unchecked and clazz is never consulted, so a stored value of another type
        // fails with a ClassCastException at the caller's assignment, not here.
        return null != value ? (T) value : defaultValue;
    }

    public void put(ConfigType type, String id, String key, @NonNull Object value) {
        Map<String, Object> section = getOrCreateSection(type.getApiName());
        section.put(buildKey(type, id, key), value);
    }

    /**
     * Creates and registers an empty section on first use, so put never meets a missing map.
     */
    public Map<String, Object> getOrCreateSection(String type) {
        Map<String, Object> value = configs.get(type);
        if (value == null) {
            value = new HashMap<>();
            configs.put(type, value);
        }
        return value;
    }
}
