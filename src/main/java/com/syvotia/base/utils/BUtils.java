package com.syvotia.base.utils;

/**
 * Base-level helper types.
 */
public class BUtils {

    /**
     * Handed to the exception handlers by whoever shows them; the handlers may report back
     * through it.
     */
    public interface Callback {
    }
}
