package com.syvotia.evcharge;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the X5 web core's crash information to each crash report, since the module starts the X5
 * environment next to crash reporting. The module argument is not kept.
 */
public class CrashCallback extends CrashReport.CrashHandleCallback {

    public final Context context;

    public CrashCallback(EvchargeModuleInit module, Context context) {
        this.context = context;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("x5crashInfo", WebView.getCrashExtraMessage(context));
        return map;
    }
}
