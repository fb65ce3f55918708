/*
 * Once an image loads, it stores the path of a file named after the image URL under the
 * "urlLoadingImage" preference; the bitmap itself is not used here, and load errors are ignored.
 */
package com.priratra.finance.activity.main;

import android.graphics.Bitmap;
import android.util.Base64;

import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.ImageLoader;
import com.priratra.finance.utils.PreferenceStore;

import java.io.File;

class LoadingImageCacheListener implements ImageLoader.ImageLoadListener {
    final MainTabActivity activity;
    final String url;

    LoadingImageCacheListener(MainTabActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onError(Integer tag) {}

    @Override
    public void onImageLoad(Integer tag, Bitmap bitMap) {
        File file = null;
        // The file name is the URL Base64-encoded without line breaks, so a given URL yields the
        // same name each time; the cache location is used when an SD card is present, otherwise
        // AppStorage.getFile.
        if (AppStorage.hasSdCard()) {
            file = AppStorage.getCacheFile(new String(Base64.encode(url.getBytes(), Base64.NO_WRAP)));
        } else {
            file = AppStorage.getFile(new String(Base64.encode(url.getBytes(), Base64.NO_WRAP)));
        }
        PreferenceStore.getInstance().putPreferences("urlLoadingImage", file.getAbsolutePath());
    }
}
