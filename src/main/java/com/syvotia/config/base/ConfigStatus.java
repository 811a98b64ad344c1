/*
 * Read-only enabled flag and priority with no setters, so both stay false and 0 unless filled
 * reflectively.
 */
package com.syvotia.config.base;

public class ConfigStatus {


    private boolean enabled;
    private int priority;


    public int getPriority() {
        return this.priority;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
