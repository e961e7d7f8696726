package com.sybelio.middle.student.player;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sybelio.middle.student.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10004571;
  public static final String VERSION_NAME = "6.4.11.1024";
  @Deprecated
  public static final String APPLICATION_ID_COMPAT = "com.sybelio.middle.student.player";
}
