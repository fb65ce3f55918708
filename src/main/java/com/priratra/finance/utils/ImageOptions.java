/*
 * Builds Universal Image Loader options that cache in memory and on disk, decode at the exact
 * target size and follow EXIF orientation. A fresh builder on every call lets getRoundImageOptions
 * add a rounded-corner displayer without changing the default options.
 */
package com.priratra.finance.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

	public static DisplayImageOptions getProductDefaultOptions() {
		return getProductDefaultOptionsBuilder().build();
	}

	public static DisplayImageOptions.Builder getProductDefaultOptionsBuilder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true);
	}

	public static DisplayImageOptions getRoundImageOptions(int radius) {
		return getProductDefaultOptionsBuilder()
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}
}
