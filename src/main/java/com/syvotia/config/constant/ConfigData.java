/*
 * Holds shared constants for the module system: the request API version, the app key, numeric
 * module ids with their names and BuildConfig class names, task type ids and error codes. Class
 * initialization settles apiVersion and fills two maps keyed by module id. getModuleName and
 * getModuleBuildConfig read those maps, so each lookup depends on the static block having covered
 * that id.
 */
package com.syvotia.config.constant;

import android.text.TextUtils;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.CommonUtils;

import java.util.HashMap;

public class ConfigData {

    /**
     * apiVersion starts from this value and keeps it unless the test-server override below
     * applies.
     */
    public static final String DEFAULT_API_VERSION = "13";

    /**
     * AES-128 key of the module server's request and response bodies (see AesUtils).
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * Read once from AppSpec when this class is first initialized, since the field is static
     * final.
     */
    public static final String appKey = AppSpec.getAppKey();
    /**
     * These null initializers run before the static block because static initializers execute in
     * textual order. Moving the block above them would leave both maps null, and both lookups
     * would then throw.
     */
    private static HashMap<Integer, String> moduleNames = null;
    private static HashMap<Integer, String> moduleBuildConfigs = null;

    /**
     * The field is public and not final, so the static block may replace it and any caller can
     * reassign it later.
     */
    public static String apiVersion = DEFAULT_API_VERSION;
    static {
        // The override applies only when a test server is requested and the custom version is
        // non-empty. A null or empty custom value keeps the default.
        if (CommonUtils.requestTestServer()) {
            String customApiVersion = CommonUtils.getCustomServerApiVersion();
            if (!TextUtils.isEmpty(customApiVersion)) {
                apiVersion = customApiVersion;
            }
        }

        // One name for each id, 21 entries covering ids 0 through 20.
        moduleNames = new HashMap<>();
        moduleNames.put(ModuleId.MAIN, ModuleName.MAIN);
        moduleNames.put(ModuleId.ACCOUNT, ModuleName.ACCOUNT);
        moduleNames.put(ModuleId.SIGN, ModuleName.SIGN);
        moduleNames.put(ModuleId.TASK, ModuleName.TASK);
        moduleNames.put(ModuleId.SCRATCH, ModuleName.SCRATCH);
        moduleNames.put(ModuleId.WITHDRAWAL, ModuleName.WITHDRAWAL);
        moduleNames.put(ModuleId.VIDEO, ModuleName.VIDEO);
        moduleNames.put(ModuleId.IMAGE_TEXT, ModuleName.IMAGE_TEXT);
        moduleNames.put(ModuleId.WEATHER, ModuleName.WEATHER);
        moduleNames.put(ModuleId.SEARCH, ModuleName.SEARCH);
        moduleNames.put(ModuleId.GAME, ModuleName.GAME);
        moduleNames.put(ModuleId.NOVEL, ModuleName.NOVEL);
        moduleNames.put(ModuleId.CALLSHOW, ModuleName.CALLSHOW);
        moduleNames.put(ModuleId.WIFI, ModuleName.WIFI);
        moduleNames.put(ModuleId.EVCHARGE, ModuleName.EVCHARGE);
        moduleNames.put(ModuleId.SHARE, ModuleName.SHARE);
        moduleNames.put(ModuleId.CLEANER, ModuleName.CLEANER);
        moduleNames.put(ModuleId.SCENE, ModuleName.SCENE);
        moduleNames.put(ModuleId.QA, ModuleName.QA);
        moduleNames.put(ModuleId.ANECDOTE, ModuleName.ANECDOTE);
        moduleNames.put(ModuleId.CHENGYU,ModuleName.CHENGYU);

        // Only 19 ids get a class name here. SIGN and WEATHER have no entry, and WITHDRAWAL and
        // ACCOUNT reuse TASK's welfare class.
        moduleBuildConfigs = new HashMap<>();
        moduleBuildConfigs.put(ModuleId.MAIN, ModuleBuildConfig.MAIN);
        moduleBuildConfigs.put(ModuleId.TASK, ModuleBuildConfig.TASK);
        moduleBuildConfigs.put(ModuleId.WITHDRAWAL, ModuleBuildConfig.TASK);
        moduleBuildConfigs.put(ModuleId.ACCOUNT, ModuleBuildConfig.TASK);
        moduleBuildConfigs.put(ModuleId.SCRATCH, ModuleBuildConfig.SCRATCH);
        moduleBuildConfigs.put(ModuleId.VIDEO, ModuleBuildConfig.VIDEO);
        moduleBuildConfigs.put(ModuleId.IMAGE_TEXT, ModuleBuildConfig.IMAGE_TEXT);
        moduleBuildConfigs.put(ModuleId.CALLSHOW, ModuleBuildConfig.CALLSHOW);
        moduleBuildConfigs.put(ModuleId.SEARCH, ModuleBuildConfig.SEARCH);
        moduleBuildConfigs.put(ModuleId.GAME, ModuleBuildConfig.GAME);
        moduleBuildConfigs.put(ModuleId.NOVEL,ModuleBuildConfig.NOVEL);
        moduleBuildConfigs.put(ModuleId.WIFI,ModuleBuildConfig.WIFI);
        moduleBuildConfigs.put(ModuleId.SHARE,ModuleBuildConfig.SHARE);
        moduleBuildConfigs.put(ModuleId.EVCHARGE,ModuleBuildConfig.EVCHARGE);
        moduleBuildConfigs.put(ModuleId.CLEANER,ModuleBuildConfig.CLEANER);
        moduleBuildConfigs.put(ModuleId.SCENE,ModuleBuildConfig.SCENE);
        moduleBuildConfigs.put(ModuleId.QA,ModuleBuildConfig.QA);
        moduleBuildConfigs.put(ModuleId.ANECDOTE,ModuleBuildConfig.ANECDOTE);
        moduleBuildConfigs.put(ModuleId.CHENGYU,ModuleBuildConfig.CHENGYU);
    }

    /**
     * Plain lookup on the boxed id with no default. An id without an entry, such as ModuleId.SIGN
     * or 21, yields null.
     */
    public static String getModuleBuildConfig(int module) {
        return moduleBuildConfigs.get(module);
    }

    public static String getModuleName(@ModuleId int module) {
        String name = moduleNames.get(module);
        return TextUtils.isEmpty(name) ? "unKnown" : name;
    }


    public @interface TaskTypeId {
        int VIDEO_VIEWING_TIME = 1;
        int NEWS_READING_TIME = 2;
        int WITHDRAWAL_TIMES = 3;
        int SCRAPING_TIMES = 4;
        int DAY_ACTIVATION = 5;
        int DAY_AFTER_ACTIVATION = 6;
        int VIEWING_WELFARE_VIDEO_TIMES = 7;
        int CONTINUOUS_SIGN_DAYS = 8;
        int WEATHER_DRAW_GLOD_TIMES = 9;
    }

    /**
     * These codes are compared as plain ints. The four TOKEN_ codes are consecutive, from 110004
     * to 110007.
     */
    public @interface ErrorCode {
        int SUCCESS = 0;
        int TOKEN_NO_EXIST = 110004;
        int TOKEN_INVIAD = 110005;
        int TOKEN_TIMEOUT = 110006;
        int TOKEN_CHECK_FAIL = 110007;
        int FORCE_REFRESS = 100000;
        //未知错误
        int UNKNOWN = 13;
        int TIME_DIFF = 16;

    }

    /**
     * The name strings do not always match the constant names: TASK maps to "welfare", VIDEO to
     * "videofeed" and IMAGE_TEXT to "news".
     */
    public @interface ModuleName {
        String MAIN = "main";

        String ACCOUNT = "account";
        String SIGN = "sign";
        String TASK = "welfare";
        String WITHDRAWAL = "withdrawal";
        String SCRATCH = "scratch";
        String VIDEO = "videofeed";
        String IMAGE_TEXT = "news";
        String WEATHER = "weather";
        String SEARCH = "search";
        String GAME = "game";
        String NOVEL = "novel";
        String CALLSHOW = "callshow";
        String WIFI = "wifi";
        String EVCHARGE = "evcharge";
        String SHARE = "share";
        String CLEANER = "cleaner";
        String SCENE = "scene";
        String QA = "qa";
        String ANECDOTE = "anecdote";
        String CHENGYU = "chengyu";


    }

    /**
     * Ids run without gaps from 0 to 20. MAX_MODULE_ID repeats the highest id, CHENGYU's 20, so it
     * has to be raised by hand when an id is added.
     */
    public @interface ModuleId {
        int MAIN = 0;

        int ACCOUNT = 1;
        int SIGN = 2;
        int TASK = 3;
        int SCRATCH = 4;
        int WITHDRAWAL = 5;
        int VIDEO = 6;
        int IMAGE_TEXT = 7;
        int WEATHER = 8;
        int SEARCH = 9;
        int GAME = 10;
        int NOVEL = 11;
        int CALLSHOW = 12;
        int WIFI = 13;
        int EVCHARGE = 14;
        int SHARE = 15;
        int CLEANER = 16;
        int SCENE = 17;
        int QA = 18;
        int ANECDOTE = 19;
        int CHENGYU = 20;

        int MAX_MODULE_ID = 20;
    }


    /**
     * Fully qualified names of each module's BuildConfig class. IMAGE_TEXT, SHARE and CLEANER live
     * outside com.syvotia.
     */
    public @interface ModuleBuildConfig {

        String MAIN = "com.syvotia.main.BuildConfig";

        String TASK = "com.syvotia.welfare.BuildConfig";
        String SCRATCH = "com.syvotia.scratch.BuildConfig";
        String VIDEO = "com.syvotia.videofeed.BuildConfig";
        String IMAGE_TEXT = "com.dalrira.news.BuildConfig";
        String CALLSHOW = "com.syvotia.module.callshow.BuildConfig";
        String SEARCH = "com.syvotia.module.search.BuildConfig";
        /**
         * GAME is the only entry whose class is not named BuildConfig.
         */
        String GAME = "com.syvotia.game.GameBuildConfig";
        String NOVEL = "com.syvotia.novel.BuildConfig";
        String WIFI = "com.syvotia.wifi.BuildConfig";
        String SHARE = "com.bk.share.BuildConfig";
        String EVCHARGE="com.syvotia.evcharge.BuildConfig";
        String CLEANER = "com.anyun.cleaner.BuildConfig";
        String SCENE = "com.syvotia.scene.BuildConfig";
        String QA = "com.syvotia.qa.BuildConfig";
        String ANECDOTE = "com.syvotia.anecdote.BuildConfig";
        String CHENGYU = "com.syvotia.chengyu.BuildConfig";


    }

}
