package com.syvotia.wrapper.listener;

/**
 * A module page that hands out an extra controller to the host app.
 */
public interface IBKExtendCallback {
    /**
     * The module's controller, or null when it has none (yet).
     */
    Object getExtendCallback();
}
