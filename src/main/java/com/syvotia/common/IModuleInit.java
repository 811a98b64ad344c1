package com.syvotia.common;

import android.content.Context;

import com.google.gson.JsonElement;

/**
 * Entry points of a function module. The main process calls onInit with the module's part of the
 * server config (or null when there is none); other processes call onInitSub with their process
 * name. Optional public onPreInit(Context) / onPreInitSub(Context) methods are found by reflection.
 */
public interface IModuleInit {

    /**
     * @return the module id, one of ConfigData.ModuleId
     */
    int getModuleId();

    void onInit(Context context, JsonElement configData);

    void onInitSub(Context context, String processName);
}
