/*
 * Collects device, app and screen details once into a process-wide singleton whose public fields
 * callers read directly. getInstance builds it lazily under a class lock. The constructor fills
 * the fields from telephony, Build, the last activity's display, the package version and manifest
 * metadata, in that order. Several loaders keep the field defaults when their source yields
 * nothing, so values such as channel and appVersionCode survive a failed lookup.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.priratra.finance.BaseApplication;

import java.lang.reflect.Method;

public class LocalDeviceInfo {

    public final String platform = "ANDROID";
    public String channel = "rrdweb";
    public final String protocolVersion = "2.0";
    /**
     * The default 10000 is what transferToVersionName turns into "1.0.0".
     */
    public String appVersionCode = "10000";
    public String appVersionName = "1.0";
    public String imei = "";
    public String imsi = "";
    public String carrier = "";
    public String manufacturer = "";
    public String model = "";
    public String osVersion = "";
    public int screenWidth = 0;
    public int screenHeight = 0;

    private LocalDeviceInfo() {
        // 读取设备信息
        loadTelephonyInfo();
        loadBuildInfo();
        loadScreenSize();
        loadAppVersion();

        loadChannel();
    }

    private void loadTelephonyInfo() {
        TelephonyManager telManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        imei = telManager.getDeviceId();
        // An empty device id falls back to the ANDROID_ID secure setting.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        imsi = telManager.getSubscriberId();
        // carrier is set from the IMSI prefix and stays empty when no IMSI is available.
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                carrier = "中国移动";
            } else if (imsi.startsWith("46001")) {
                carrier = "中国联通";
            } else if (imsi.startsWith("46003")) {
                carrier = "中国电信";
            } else {
                carrier = "其他";
            }
        }
    }

    private void loadBuildInfo() {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    private void loadScreenSize() {
        // Width and height stay 0 unless the last context is a non-null Activity; any other
        // context type fails the cast.
        Activity activity = (Activity) BaseApplication.getContext().getLastContext();
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            int api = Build.VERSION.SDK_INT;
            // getMetrics can leave out system decorations, so reflection swaps in the full display
            // height: getRawHeight on API 14 to 16, getRealSize from 17. If reflection fails, the
            // metrics height is kept. Width is never replaced.
            if (api >= 14 && api < 17) {
                try {
                    Method method = Display.class.getMethod("getRawHeight");
                    screenHeight = (Integer) method.invoke(display);
                } catch (Exception e) {
                }
            } else if (api >= 17) {
                try {
                    Point size = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
                    screenHeight = size.y;
                } catch (Exception e) {
                }
            }
        }
    }

    private void loadAppVersion() {
        try {
            appVersionName = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(),
                    0).versionName;
            // Turns a dotted name into a number with two decimal digits per part: "1.2.3" gives
            // 1*10000 + 2*100 + 3 = 10203, and "2.5" gives 20500. A part of 100 or more spills
            // into the next part's digits. More than three parts, or a part that is not a number,
            // throws an exception that this catch does not handle.
            String[] strs = appVersionName.split("\\.");
            int[] ints = { 0, 0, 0 };
            for (int i = 0; i < strs.length; i++) {
                ints[i] = Integer.parseInt(strs[i]);
            }
            int code = 0;
            for (int i = 0; i < ints.length; i++) {
                code += ints[i] * Math.pow(100, ints.length - 1 - i);
            }
            appVersionCode = String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void loadChannel() {
        try {
            ApplicationInfo appInfo = BaseApplication.getContext().getPackageManager()
                    .getApplicationInfo(BaseApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the catch-all then keeps the
            // default channel.
            Object obj = appInfo.metaData.get("CHANNEL");
            if (obj != null) {
                channel = obj.toString();
            }
        } catch (Exception e) {
        }
    }

    private static LocalDeviceInfo instance = null;

    /**
     * Double-checked locking, so only the first call runs the constructor.
     */
    public static LocalDeviceInfo getInstance() {
        if (instance == null) {
            synchronized (LocalDeviceInfo.class) {
                if (instance == null) {
                    instance = new LocalDeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Reverses loadAppVersion's scheme by taking the last three pairs of decimal digits, most
     * significant first: 10203 gives "1.2.3". Digits above the sixth are dropped.
     */
    public static String transferToVersionName(int versionCode) {
        int[] digits = new int[3];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = versionCode % (100);
            versionCode /= 100;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            sb.append(digits[digits.length - i - 1]).append(".");
        }
        // Removes the trailing dot the loop leaves behind.
        sb.deleteCharAt(sb.lastIndexOf("."));
        String result = new String(sb);
        return result;
    }
}
