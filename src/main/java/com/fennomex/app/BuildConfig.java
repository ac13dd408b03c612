package com.fennomex.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.fennomex.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "xiaomi_音频音乐剪辑";
    public static final int VERSION_CODE = 1500;
    public static final String VERSION_NAME = "1.5.0";
    public static final String channelId = "10";
    public static final String packageId = "13";
    public static final String sid = "14";
}
