/*
 * Brings up the base libraries in onInitAhead: BLog, blankj Utils, ARouter and MMKV, in that
 * order, each given the Application where it takes one. onInitLow does no work, and both hooks
 * return false.
 */
package com.syvotia.common;

import android.app.Application;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvotia.common.utils.BLog;
import com.tencent.mmkv.MMKV;

@Keep
public class CommonModuleInit implements IBaseInit {

    private static final String TAG = "CommonModuleInit";

    @Override
    public boolean onInitAhead(Application application) {
        BLog.i(TAG, "基础层初始化 -- onInitAhead");
        BLog.init();
        Utils.init(application);
        ARouter.init(application);
        MMKV.initialize(application);
        BLog.i(TAG, "基础层初始化完毕 -- onInitAhead");
        return false;
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }
}
