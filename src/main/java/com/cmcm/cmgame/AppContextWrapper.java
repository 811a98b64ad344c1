/*
 * Wraps a context so that getApplicationContext returns the wrapped base context rather than the
 * real application.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 代理类：只代理 getApplicationContext()
 */
final class AppContextWrapper extends ContextWrapper {
    AppContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        return getBaseContext();
    }
};
