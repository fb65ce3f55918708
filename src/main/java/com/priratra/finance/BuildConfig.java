package com.priratra.finance;

/**
 * The build the app is made as; "debug" selects APKConfig.APK.DEVELOP.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String BUILD_TYPE = "debug";
}
