package com.syvotia.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class GameBuildConfig {

  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = Boolean.valueOf("false");
  // Fields from default config.
  public static final String APPLICATION_ID = "com.syvotia.game";
  public static final String FLAVOR = "";
  /**
   * This is the game module's version. The red envelope check in GameFragment reads
   * com.syvotia.common.redenvelope.BuildConfig instead.
   */
  public static final int VERSION_CODE = 194;
  public static final String VERSION_NAME = "1.9.4";
  // Field from the project(s)
  /**
  * @deprecated APPLICATION_ID should be used instead
  */
    @Deprecated
   public static final String LIBRARY_PACKAGE_NAME = "com.syvotia.game";
}
