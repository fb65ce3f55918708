package com.priratra.finance.utils;

import android.os.Environment;

import com.priratra.finance.BaseApplication;

import java.io.File;

/**
 * Files of the app: getFile in internal storage, getCacheFile in the external cache (SD card).
 */
public class AppStorage {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getFile(String name) {
        return new File(BaseApplication.getContext().getFilesDir(), name);
    }

    public static File getCacheFile(String name) {
        File dir = BaseApplication.getContext().getExternalCacheDir();
        return new File(dir != null ? dir : BaseApplication.getContext().getCacheDir(), name);
    }
}
