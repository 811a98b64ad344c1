package com.syvotia.common;

import android.app.Application;

/**
 * Init entry of a base layer, called from Application.onCreate.
 */
public interface IBaseInit {

    /**
     * Runs first, before the modules are dispatched.
     */
    boolean onInitAhead(Application application);

    /**
     * Runs after the high-priority work.
     */
    boolean onInitLow(Application application);
}
