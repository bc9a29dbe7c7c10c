package com.norvofen.magazine;

final public class BuildConfig {
    public static final String APPLICATION_ID = "com.norvofen.magazine";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "7.0";
    public static final boolean DEBUG = false;
}
