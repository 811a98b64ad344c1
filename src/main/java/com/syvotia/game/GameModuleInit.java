/*
 * Initializes the game module from its config and keeps that config current. onInit stores the
 * config, then either runs the plain init with no result listener, when the parsed config is
 * missing or has no adv tasks, or initializes the SDKs with the parsed bean. Later config updates
 * are only stored, and SDK init is not repeated.
 */
package com.syvotia.game;

import app.game.GameInitHelper;
import app.game.GameManager;

import android.content.Context;

import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.game.config.response.GameConfigResponseBean;
import com.google.gson.JsonElement;

/**
 * 游戏初始化
 */
public class GameModuleInit implements IModuleInit, ConfigManager.ConfigUpdateListener {

    public static final String TAG = "GameModuleInit";

    @Override
    public int getModuleId() {
        return 10;
    }

    @Override
    public void onInitSub(Context context, String subProduct) {

    }

    @Override
    public void onInit(Context context, JsonElement configData) {
        BLog.d(TAG, "onInit: context=" + context + ",printSdkInfo=" + GameManager.getSdkInfo(context));
        GameConfigResponseBean bean = GameManager.setGameConfig(configData);
        if (bean == null || bean.getAdvTasks() == null) {
            GameInitHelper.getInstance().initWithCallback(context, (GameInitHelper.InitResultListener) null);
        } else {
            BLog.d(TAG, "onInit: configData=" + configData);
            GameInitHelper.getInstance().initSdks(context, bean);
        }
    }

    @Override
    public void onConfigUpdateChanged(Context context, JsonElement configData) {
        BLog.d(TAG, "onConfigUpdateChanged: configData=" + configData);
        // A null update is ignored, so the stored config keeps its previous value.
        if (configData != null) {
            GameManager.setGameConfig(configData);
        }
    }
}
