/*
 * Wraps android.util.Log. The one-argument methods log under the fixed tag "finance"; the
 * two-argument methods use the caller's tag.
 */
package com.priratra.finance.utils;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "finance";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
