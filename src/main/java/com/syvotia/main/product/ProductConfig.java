/*
 * Static channel that hands product data to the SDK layer. Feature-config reads and writes are
 * forwarded to FeatureConfig, while the module list and permission map live in this class's own
 * static fields. getModules and getPermissionInfo return those live collections, so callers see
 * later setModules and setPermissionInfo changes.
 */
package com.syvotia.main.product;

import androidx.annotation.Keep;

import com.syvotia.config.FeatureConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 负责向SDK层提供数据的管道
 *
 */
@Keep
public class ProductConfig {

    private static HashMap<String, String> sPermissionInfo = new HashMap<>();

    private static HashMap<String, String> sFeatureConfig = new HashMap<>();

    private static ArrayList<ModuleData> sModuleDatas = new ArrayList<>();

    public static ArrayList<ModuleData> getModules(){
        return sModuleDatas;
    }

    public static void addFeatureConfig(String key, String value) {
        FeatureConfig.addFeatureConfig(key, value);
    }

    public static int getFeatureConfig(String key, int value) {
        return FeatureConfig.getFeatureConfig(key, value);
    }

    public static String getFeatureConfig(String cfgKey) {
        return FeatureConfig.getFeatureConfig(cfgKey);
    }

    public static String getFeatureConfig(String cfgKey, String defValue) {
        return FeatureConfig.getFeatureConfig(cfgKey, defValue);
    }

    public static HashMap<String, String> getPermissionInfo() {
        return sPermissionInfo;
    }
    public static void setFeatureConfig(String[] values) {
        FeatureConfig.setFeatureConfig(values);
    }

    /**
     * Clears first and keeps the same list instance, so null or empty input leaves an empty list
     * that earlier getModules callers also see.
     */
    public static void setModules(ArrayList<ModuleData> datas) {
        sModuleDatas.clear();
        if(datas!=null&&datas.size()>0){
            sModuleDatas.addAll(datas);
        }
    }

    /**
     * Each entry is split on "=": "camera=Take photos" stores camera→Take photos, and "a=b=c"
     * stores a→b. An entry without "=" throws inside the try and is skipped. A repeated key keeps
     * the later value, and a null array throws before the loop.
     */
    public static void setPermissionInfo(String[] values) {
        for (int i = 0; i < values.length; i++) {
            String key_value = values[i];
            try {
                String[] split = key_value.split("=");
                sPermissionInfo.put(split[0], split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
