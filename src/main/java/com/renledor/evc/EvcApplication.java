package com.renledor.evc;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.syvotia.common.CommonModuleInit;
import com.syvotia.common.utils.BLog;
import com.syvotia.main.application.MainModuleInit;

import java.lang.reflect.Method;

import app.modules.config.TabModuleConfig;

/**
 * The app's Application: runs the base layer, the product's tab config and the main module init
 * (which dispatches the other modules' init) in that order.
 */
public class EvcApplication extends Application {

    private static final String TAG = "EvcApplication";
    /** Route tables: arouter-api's own and the ones arouter-compiler writes for this build (AROUTER_MODULE_NAME=app). */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        registerRoutes();
        new CommonModuleInit().onInitAhead(this);
        TabModuleConfig.getInstance().applyProductConfig();
        new MainModuleInit().onInitAhead(this);
    }

    /**
     * ARouter finds its route tables by scanning the installed dex files, which a JVM host has
     * none of; the tables are handed to it the way its register plugin does, before ARouter.init.
     */
    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_CLASSES) {
                try {
                    Class.forName(name);
                    register.invoke(null, name);
                } catch (ClassNotFoundException e) {
                    BLog.d(TAG, "no route table " + name);
                }
            }
        } catch (Exception e) {
            BLog.e(TAG, "registerRoutes", e);
        }
    }
}
