package com.syvotia.task;

/**
 * Switches of the account module.
 */
public class TaskConfig {
    /**
     * When set, the WeChat login screen closes as soon as the login succeeded.
     */
    public static boolean enabled = false;
}
