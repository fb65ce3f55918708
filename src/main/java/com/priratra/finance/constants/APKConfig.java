/*
 * Picks this build's environment flags when the class loads. The first static block maps
 * BuildConfig.BUILD_TYPE to an APK kind, and the second sets the server, debug, environment,
 * pinning and test-host flags from that kind. Field initializers run before both blocks, so their
 * values survive only where a case leaves a field untouched. ServerUrls reads currentEnv and
 * sslPinningEnabled from here.
 */
package com.priratra.finance.constants;

import com.priratra.finance.BuildConfig;

public class APKConfig {

    public static boolean useRemoteServer = false;

    public static boolean isDebugMode = true;

    public static Env currentEnv = Env.TEMP;

    public static boolean sslPinningEnabled = true;

    public static boolean isMockEnabled = false;

    public static boolean useTestHost = false;

    public static boolean isStagingMode = false;

    public static APK apkType;

    public enum APK {
        PRODUCT,
        INTRANET,
        ALI,
        DEVELOP,
        CUSTOM; // 自定义域名
    }

    static {
        // Any build type other than the three named ones, for example "beta", falls to DEVELOP,
        // and ALI and CUSTOM are never chosen here.
        switch (BuildConfig.BUILD_TYPE) {
            case "debug":
                apkType = APK.DEVELOP;
                break;
            case "alpha":
                apkType = APK.INTRANET;
                break;
            case "release":
                apkType = APK.PRODUCT;
                break;
            default:
                apkType = APK.DEVELOP;
                break;
        }
    }

    static {
        // CUSTOM has no case, so it would keep the initializer values; only DEVELOP touches
        // isStagingMode.
        switch (apkType) {
            case PRODUCT:
                useRemoteServer = true;
                isDebugMode = false;
                currentEnv = Env.PRODUCT;
                sslPinningEnabled = true;
                useTestHost = false;
                break;
            case INTRANET:
                useRemoteServer = true;
                isDebugMode = true;
                currentEnv = Env.INTRANET;
                sslPinningEnabled = false;
                useTestHost = true;
                break;
            case ALI:
                useRemoteServer = false;
                isDebugMode = false;
                currentEnv = Env.ALI;
                sslPinningEnabled = false;
                useTestHost = false;
                break;
            case DEVELOP:
                useRemoteServer = false;
                isDebugMode = true;
                // 根据自己情况调整开发环境
                currentEnv = Env.TEMP;
                sslPinningEnabled = false;
                useTestHost = true;
                isStagingMode = false;
                break;
            default:
                break;
        }


    }

}
