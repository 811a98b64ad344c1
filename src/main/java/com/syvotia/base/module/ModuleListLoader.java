package com.syvotia.base.module;

import android.content.Context;

import com.syvotia.common.IModuleInit;
import com.syvotia.common.utils.BLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the init entry of every module bundled in the app. The entries are looked up by class
 * name, so a module that is not bundled is skipped instead of failing the whole list.
 */
public class ModuleListLoader {

    private static final String TAG = "ModuleListLoader";

    /**
     * Init classes in the order the modules are initialised: main 0, account 1, welfare 3,
     * scratch 4, withdraw 5, video feed 6, news 7, game 10, evcharge 14.
     */
    private static final String[] MODULE_INIT_CLASSES = {
            "com.syvotia.main.application.MainModuleInit",
            "com.syvotia.welfare.AccountModuleInit",
            "com.syvotia.welfare.WelfareModuleInit",
            "com.syvotia.scratch.ScratchModuleInit",
            "com.syvotia.welfare.WithDrawModuleInit",
            "com.syvotia.videofeed.VideoFeedModuleInit",
            "com.dalrira.news.initial.NewsModuleInit",
            "com.syvotia.game.GameModuleInit",
            "com.syvotia.evcharge.EvchargeModuleInit",
    };

    private final Context context;

    public ModuleListLoader(Context context) {
        this.context = context;
    }

    /**
     * A class that is missing, cannot be created or is no IModuleInit is logged and left out.
     */
    public List<IModuleInit> loadModuleInits() {
        List<IModuleInit> moduleInits = new ArrayList<>();
        ClassLoader classLoader = context.getClassLoader();
        for (String className : MODULE_INIT_CLASSES) {
            try {
                Class<?> cls = Class.forName(className, true, classLoader);
                moduleInits.add((IModuleInit) cls.newInstance());
            } catch (Exception | LinkageError e) {
                BLog.w(TAG, "loadModuleInits, skip " + className + ": " + e);
            }
        }
        return moduleInits;
    }
}
