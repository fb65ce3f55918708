/*
 * Runnable that delivers a loaded bitmap together with its image id to the listener's onImageLoad,
 * so the callback happens on the thread this runnable is posted to.
 */
package com.priratra.finance.utils;

import android.graphics.Bitmap;

class ImageLoadSuccessRunnable implements Runnable {
    final ImageLoader loader;
    final ImageLoader.ImageLoadListener listener;
    final Integer imageId;
    final Bitmap bitmap;

    ImageLoadSuccessRunnable(ImageLoader imageLoader, ImageLoader.ImageLoadListener listener, Integer imageId, Bitmap bitmap) {
        super();
        this.loader = imageLoader;
        this.listener = listener;
        this.imageId = imageId;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        listener.onImageLoad(imageId, bitmap);
    }
}
