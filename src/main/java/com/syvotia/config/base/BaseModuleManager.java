/*
 * Keeps the ad slot configuration in static state, filled either from a server config element or
 * from the copy cached in MMKV. setBaseConfigBean parses the whole config and stores it. When its
 * ad list is non-empty, it also swaps in that list and writes it as JSON under "main_ad_config",
 * the key that init reads back. getAdConfig finds an entry by its module position id, and returns
 * null until one of the two loaders has supplied a list.
 */
package com.syvotia.config.base;

import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;
import java.util.List;

public class BaseModuleManager {

    private static final String LOG_TAG = "BaseModuleManager";
    //启动广告
    public static final String OPEN_APP_AD_401_ID = "0_openapp_adv_401";
    public static final String OPEN_APP_AD_402_ID = "0_openapp_adv_402";
    //插屏广告
    public static final String INSERT_AD_201_ID = "0_insert_adv_201";
    public static final String INSERT_AD_202_ID = "0_insert_adv_202";
    //信息流广告
    public static final String NATIVE_BANNER_301_ID = "0_native_banner_301";
    //广告ID配置
    private static List<AdConfig> adConfigs;
    private static BaseConfigBean baseConfigBean;

    public static void setBaseConfigBean(JsonElement configData) {
        Gson gson = new GsonBuilder().create();
        // The bean is assigned before the null check, so a config that parses to null also clears
        // the previously stored bean.
        baseConfigBean = gson.fromJson(configData, BaseConfigBean.class);
        BLog.d(LOG_TAG, "setBaseConfigBean = " + baseConfigBean + ",configData=" + configData);
        if (baseConfigBean == null) return;
        List<AdConfig> adConfigBeans = baseConfigBean.getAdConfigs();
        if (adConfigBeans == null) return;
        JsonArray array = new JsonArray();
        Iterator iter = adConfigBeans.iterator();
        while (iter.hasNext()) {
            AdConfig obj = (AdConfig) iter.next();
            gson = new GsonBuilder().create();
            array.add(gson.toJson(obj));
        }
        // A null or empty ad list keeps both the in-memory list and the cached copy from the
        // earlier call.
        if (adConfigBeans.size() > 0) {
            adConfigs = adConfigBeans;
            String al = new Gson().toJson(adConfigBeans);
            MmkvStore.getInstance().getMmkv().encode("main_ad_config", al);
        }
    }

    /**
     * Restores only the ad list, so getBaseConfigBean stays null until setBaseConfigBean runs
     * again.
     */
    public static void init() {
        String adConfigsJson = MmkvStore.getInstance().getMmkv().decodeString("main_ad_config");
        BLog.d(LOG_TAG, "init = " + adConfigsJson);
        parseAdConfigs(adConfigsJson);
    }

    private static void parseAdConfigs(String adConfigsJson) {
        Gson gson = new GsonBuilder().create();
        List<AdConfig> adConfigBeans = gson.fromJson(adConfigsJson, new AdConfigListToken().getType());
        if (adConfigBeans == null) return;
        Iterator iter = adConfigBeans.iterator();
        while (iter.hasNext()) {
            AdConfig obj = (AdConfig) iter.next();
            BLog.d(LOG_TAG, "position = " + obj.getModulePosId() + ", adId = " + obj.getAdvPositionId());
        }
        if (adConfigBeans.size() > 0) {
            adConfigs = adConfigBeans;
        }
    }

    public static BaseConfigBean getBaseConfigBean() {
        return baseConfigBean;
    }

    /**
     * Scans in list order and returns the first entry whose modulePosId equals posId, for example
     * INSERT_AD_201_ID. TextUtils.equals also treats a null posId as equal to a null modulePosId.
     */
    public static AdConfig getAdConfig(String posId) {
        if (adConfigs != null) {
            Iterator iterator = adConfigs.iterator();
            while (iterator.hasNext()) {
                AdConfig adConfig = (AdConfig) iterator.next();
                if (TextUtils.equals(posId, adConfig.getModulePosId())) return adConfig;
            }
        }
        return null;
    }
}
