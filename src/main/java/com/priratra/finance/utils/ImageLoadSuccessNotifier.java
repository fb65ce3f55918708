/*
 * Runnable that hands a loaded bitmap and its image id to the listener's onImageLoad, so the
 * callback runs on whichever thread executes this runnable.
 */
package com.priratra.finance.utils;

import android.graphics.Bitmap;

class ImageLoadSuccessNotifier implements Runnable {
    final ImageLoader loader;
    final ImageLoader.ImageLoadListener listener;
    final Integer imageId;
    final Bitmap bitmap;

    ImageLoadSuccessNotifier(ImageLoader loader, ImageLoader.ImageLoadListener listener, Integer imageId, Bitmap bitmap) {
        this.loader = loader;
        this.listener = listener;
        this.imageId = imageId;
        this.bitmap = bitmap;
    }
    
    public void run() {
        listener.onImageLoad(imageId, bitmap);
    }
}
