/*
 * Scales every bitmap it receives to exactly 150 by 150 pixels with filtering, ignoring the
 * original aspect ratio.
 */
package com.priratra.finance.wxapi;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class ThumbnailProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    }
}
