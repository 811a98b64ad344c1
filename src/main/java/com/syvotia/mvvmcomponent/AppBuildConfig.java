package com.syvotia.mvvmcomponent;

/**
 * The product configuration of this build under the names the app reads, taken from the
 * generated BuildConfig.
 */
public final class AppBuildConfig {

    /**
     * "PERMISSION=why it is needed" entries.
     */
    public static final String[] PERMISSION_DESCRIPTIONS = BuildConfig.permissionInfos;

    /**
     * "KEY=value" feature entries.
     */
    public static final String[] MODULE_CONFIG_ENTRIES = BuildConfig.featureConfig;

    /**
     * Names of the modules built into the app.
     */
    public static final String[] MODULE_NAMES = BuildConfig.buildModules;

    private AppBuildConfig() {
    }
}
