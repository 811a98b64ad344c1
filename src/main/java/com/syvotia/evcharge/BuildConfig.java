package com.syvotia.evcharge;

public final class BuildConfig {

  /**
   * These compile-time constants are inlined into callers, so changing them needs a full rebuild.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvotia.evcharge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 157;
  public static final String VERSION_NAME = "1.0.157";
}
