/*
 * Records where a downloaded loading image is stored. Once the image for url loads, the cache file
 * name is rebuilt from the Base64 of the url, and that file's absolute path is saved under the
 * "urlLoadingImage" preference. Errors are ignored, so any earlier stored path stays.
 */
package com.priratra.finance.activity.main;

import android.graphics.Bitmap;
import android.util.Base64;

import com.priratra.finance.utils.AppStorage;
import com.priratra.finance.utils.ImageLoader;
import com.priratra.finance.utils.PreferenceStore;

import java.io.File;

class LoadingImageCallback implements ImageLoader.ImageLoadListener {
	
	final MainTabActivity activity;
	final String url;

	LoadingImageCallback(MainTabActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onError(Integer id) {
	}

	@Override
	public void onImageLoad(Integer id, Bitmap bitmap) {
		// NO_WRAP keeps the encoded name on one line, with no line breaks inside the file name.
		String name = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP));
		File file;
		// Looked up in the external cache when an SD card is present, otherwise in app storage.
		if (AppStorage.hasSdCard()) {
			file = AppStorage.getCacheFile(name);
		} else {
			file = AppStorage.getFile(name);
		}
		PreferenceStore.getInstance().putPreferences("urlLoadingImage", file.getAbsolutePath());
	}
}
