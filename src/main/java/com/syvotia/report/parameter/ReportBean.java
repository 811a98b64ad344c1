/*
 * Holds one process-wide map of common report parameters that both reporters merge into every
 * event. The first getInstance call fills it from DeviceBean, DeviceUtils, AppSpec, the build SDK
 * level and a stored new-user flag. Later calls return that same object whatever context they
 * pass. The setters overwrite single entries afterwards, and because getCommonParameter hands out
 * the map itself, every later event sees those updates.
 */
package com.syvotia.report.parameter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.config.request.DeviceBean;

import java.io.Serializable;
import java.util.HashMap;

public class ReportBean implements Serializable {

    private final HashMap<String, String> mHashMap = new HashMap<>(32);
    private static ReportBean mInstance;

    /**
     * This is double-checked creation, so the context from the first call is the only one ever
     * used for the device values.
     */
    public static ReportBean getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ReportBean.class) {
                if (mInstance == null) {
                    mInstance = new ReportBean(context);
                }
            }
        }
        return mInstance;
    }

    private ReportBean(Context context) {
        ReportBean reportBean = this;
        DeviceBean deviceBean = DeviceBean.getInstance(context);
        reportBean.putMap(ReportParamKeys.MAC_KEY, deviceBean.getMac());
        reportBean.putMap(ReportParamKeys.M1_KEY, deviceBean.getM1());
        reportBean.putMap(ReportParamKeys.OAID_KEY, deviceBean.getOaid());
        reportBean.putMap(ReportParamKeys.BRAND_KEY, deviceBean.getBrand());
        reportBean.putMap(ReportParamKeys.SOLUTION_KEY, deviceBean.getSolution());
        reportBean.putMap(ReportParamKeys.MODEL_KEY, deviceBean.getModel());
        // Stored as width*height, for example "1080*2340" for a 1080 by 2340 screen.
        reportBean.putMap(ReportParamKeys.SCREEN_KEY, DeviceUtils.getScreenWidth(context) + "*" + DeviceUtils.getScreenHeight(context));
        reportBean.putMap(ReportParamKeys.CHANNEL_KEY, DeviceUtils.getSpecChannel());
        reportBean.putMap(ReportParamKeys.PUT_CHANNEL_KEY, deviceBean.getPutCh());
        reportBean.putMap(ReportParamKeys.LANG_KEY, DeviceUtils.getLocalLanguage());
        reportBean.putMap(ReportParamKeys.MCC_KEY, deviceBean.getMcc());
        reportBean.putMap(ReportParamKeys.PKG_KEY, deviceBean.getAppPkg());
        reportBean.putMap(ReportParamKeys.VERSION_CODE_KEY, String.valueOf(deviceBean.getAppVer()));
        reportBean.putMap(ReportParamKeys.VERSION_NAME_KEY, DeviceUtils.getVersionName(context));
        reportBean.putMap(ReportParamKeys.APP_ID_KEY, String.valueOf(AppSpec.getAppId()));
        reportBean.putMap(ReportParamKeys.CITY_KEY, deviceBean.getCity());
        reportBean.putMap(ReportParamKeys.OS_ID_KEY, String.valueOf(Build.VERSION.SDK_INT));
        reportBean.putMap(ReportParamKeys.OS_TYPE_KEY, "0");
        // Reads an int from MMKV with a default of -1, so a flag that was never stored becomes the
        // string "-1", not "unKnow".
        reportBean.putMap(ReportParamKeys.NEW_USER_KEY, String.valueOf(MmkvStore.getInstance().getMmkv().decodeInt("base_config_newuser", -1)));
    }

    /**
     * Null or empty values become "unKnow", so every key written has a non-empty value. For
     * example, setCity("") stores "unKnow".
     */
    private void putMap(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "unKnow";
        }
        mHashMap.put(key, value);
    }

    public HashMap<String, String> getCommonParameter() {
        return mHashMap;
    }

    public void setCity(String city) {
        putMap(ReportParamKeys.CITY_KEY, city);
    }

    public void setIsNew(int isNew) {
        putMap(ReportParamKeys.NEW_USER_KEY, String.valueOf(isNew));
    }

    /**
     * The constructor doesn't write these two keys, so they appear in events only after this
     * method has been called.
     */
    public void setSdkChannel(String channel, String oldChannel) {
        putMap(ReportParamKeys.SDK_CHANNEL_KEY, channel);
        putMap(ReportParamKeys.SDK_CHANNEL_OLD_KEY, oldChannel);
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "mHashMap=" + mHashMap +
                '}';
    }
}
