package com.dalrira.updatecheck.util;

import android.content.Context;
import android.os.StrictMode;

public class InstallHelper {

    /**
     * Replaces the VM policy with one that checks nothing, before the installer is started.
     */
    public static void prepare(Context context) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
