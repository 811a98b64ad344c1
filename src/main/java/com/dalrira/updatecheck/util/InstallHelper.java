package com.dalrira.updatecheck.util;

import android.content.Context;
import android.os.StrictMode;

public class InstallHelper {

    /**
     * The installer is handed a file:// uri of the apk (the app declares no FileProvider). From
     * Android 7 the default VM policy throws for such uris leaving the app, so the policy is
     * replaced by one without that check.
     */
    public static void prepare(Context context) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
