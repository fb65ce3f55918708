/*
 * Runnable that passes a stored error code to an ImageLoader listener's onError on whatever thread
 * runs it.
 */
package com.priratra.finance.utils;

class ImageLoadErrorNotifier implements Runnable {
    final ImageLoader loader;
    final ImageLoader.ImageLoadListener listener;
    final Integer errorCode;

    ImageLoadErrorNotifier(ImageLoader loader, ImageLoader.ImageLoadListener listener, Integer errorCode) {
        this.loader = loader;
        this.listener = listener;
        this.errorCode = errorCode;
    }
    
    public void run() {
        listener.onError(errorCode);
    }
}
