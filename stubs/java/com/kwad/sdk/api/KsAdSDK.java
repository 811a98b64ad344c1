// Stand-in for the Kuaishou content SDK (not served): the SDK is not available here: init answers false, and the load manager only makes empty pages.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        return false;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
