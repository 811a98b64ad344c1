/*
 * Routes one listener object to the navigation and UI singletons according to which callback
 * interfaces it implements, so a single registration can serve both; a null listener clears both.
 */
package com.syvotia.base.bridge;

import com.syvotia.base.navigation.ModuleNavigation;

public class CallbackRegistrar {
    private static final class Holder {
        private static final CallbackRegistrar INSTANCE = new CallbackRegistrar();
    }

    public static CallbackRegistrar getInstance() {
        return Holder.INSTANCE;
    }

    public void registerListener(BridgeCallback callback) {
        // A null would fail both instanceof checks below, so it is handled first to unregister
        // from both singletons.
        if (callback == null) {
            ModuleNavigation.getInstance().setCallback((ModuleNavigation.NavigationCallback) null);
            UiBridge.getInstance().registerCallback(null);
            return;
        }
        if (callback instanceof ModuleNavigation.NavigationCallback) {
            ModuleNavigation.getInstance().setCallback((ModuleNavigation.NavigationCallback) callback);
        }
        if (callback instanceof UiBridge.UiCallback) {
            UiBridge.getInstance().registerCallback((UiBridge.UiCallback) callback);
        }
    }
}
