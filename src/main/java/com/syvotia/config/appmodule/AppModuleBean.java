package com.syvotia.config.appmodule;

import com.google.gson.JsonElement;

/**
 * One entry of the server's module list: the module id and that module's config.
 */
public class AppModuleBean {

    private int moduleId;
    private JsonElement moduleData;

    public int getModuleId() {
        return moduleId;
    }

    public JsonElement getModuleData() {
        return moduleData;
    }

    @Override
    public String toString() {
        return "AppModuleBean{moduleId=" + moduleId + ", moduleData=" + moduleData + '}';
    }
}
