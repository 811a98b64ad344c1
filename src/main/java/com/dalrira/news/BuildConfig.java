package com.dalrira.news;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalrira.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int AREA = 2;
  public static final Integer VERSION_CODE = 1012;
  public static final String VERSION_NAME = "3.12.0003";
  public static final String AD_SOURCE = null;
  public static final String NEWS_SOURCE = null;
}
