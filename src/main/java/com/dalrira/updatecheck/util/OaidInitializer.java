/*
 * Starts the MSA SDK without waiting: init returns at once, and the listener writes the OAID to
 * Prefs whenever the SDK reports it. Readers may therefore find "oaid" empty at first.
 */
package com.dalrira.updatecheck.util;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Starts the MSA identifier SDK; when it answers (possibly later), the OAID is stored under
 * "oaid".
 */
public class OaidInitializer {

    public static void init(Context context) {
        try {
            MdidSdkHelper.InitSdk(context.getApplicationContext(), false, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier ids) {
                    if (ids == null) {
                        return;
                    }
                    String oaid = ids.getOAID();
                    // A null or empty answer leaves any OAID stored earlier in place.
                    if (!TextUtils.isEmpty(oaid)) {
                        Prefs.getInstance().putString("oaid", oaid);
                    }
                }
            });
        } catch (Throwable e) {
            // Throwable also covers linkage errors when the SDK classes are absent, so the app
            // keeps running without an OAID.
            Logger.warn("OaidInitializer", "oaid sdk unavailable: " + e);
        }
    }
}
