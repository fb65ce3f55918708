/*
 * Gathers device and app values once and exposes them as public fields. getInstance builds the
 * single instance from LocalDeviceInfo on first use, so the values are a snapshot taken then.
 * KeyHolder supplies the key.
 */
package com.priratra.finance.utils;

/**
 * LocalDeviceInfo's values under the names that params and pages read, plus the key of locally
 * encrypted data.
 */
public class AppConfig {

    /**
     * Each pair of names on a line holds the same value, copied once in the constructor.
     */
    public String PLATFORM, platform;
    public String versionCode, clientVersion;
    public String versionName, weAppTag;
    public String sysVersion, androidVersion;
    public String modelNumber, model;
    public String manufacturer, imei, imsi, mnc;
    public int screenWidth, screenHeight;
    public String secretKey;

    private static AppConfig instance;

    private AppConfig(LocalDeviceInfo info) {
        PLATFORM = platform = info.platform;
        versionCode = clientVersion = info.appVersionCode;
        versionName = weAppTag = info.appVersionName;
        sysVersion = androidVersion = info.osVersion;
        modelNumber = model = info.model;
        manufacturer = info.manufacturer;
        imei = info.imei;
        imsi = info.imsi;
        mnc = info.carrier;
        screenWidth = info.screenWidth;
        screenHeight = info.screenHeight;
        // Read from KeyHolder's financeKey when the instance is built, not on each access.
        secretKey = KeyHolder.getInstance().financeKey;
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(LocalDeviceInfo.getInstance());
        }
        return instance;
    }

    public static String transferToVersionName(int versionCode) {
        return LocalDeviceInfo.transferToVersionName(versionCode);
    }
}
