// Stand-in for the Kuaishou content SDK (not served): init succeeds when an app id is given; the load manager makes plain pages.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
