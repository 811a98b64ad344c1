/*
 * Holds the application key as a single public string constant.
 */
package com.syvotia.wrapper.constants;

public class AppKeys {
    public static final String APP_KEY = "YOUR_APP_KEY";
}
