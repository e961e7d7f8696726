package com.Vellavio.mobile.homework;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galvevio.student";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10004571;
    public static final String VERSION_NAME = "6.4.11.1024";
}
