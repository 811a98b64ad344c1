package com.syvotia.config.appmodule;

import com.google.gson.JsonElement;

/**
 * The data of a module-strategy response. moduleData is the array of AppModuleBean entries;
 * cmConfig is the ad SDK's config; city, isNew and isCheckLogin describe the user; timestamp is
 * the strategy data version.
 */
public class AppModuleResponseBean {

    private JsonElement moduleData;
    private String cmConfig;
    private String groupId;
    private String planId;
    private String city;
    private int isNew;
    private int isCheckLogin;
    private long timestamp;

    public JsonElement getModuleData() {
        return moduleData;
    }

    public String getCmConfig() {
        return cmConfig;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getCity() {
        return city;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsCheckLogin() {
        return isCheckLogin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "AppModuleResponseBean{moduleData=" + moduleData + ", cmConfig=" + cmConfig
                + ", groupId=" + groupId + ", planId=" + planId + ", city=" + city + ", isNew=" + isNew
                + ", isCheckLogin=" + isCheckLogin + ", timestamp=" + timestamp + '}';
    }
}
