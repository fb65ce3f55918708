/*
 * Runnable that calls the listener's onError with the stored error code when run, on the thread
 * that executes it, such as one it is posted to.
 */
package com.priratra.finance.utils;

class ImageLoadErrorRunnable implements Runnable {
    final ImageLoader loader;
    final ImageLoader.ImageLoadListener listener;
    final Integer errorCode;

    ImageLoadErrorRunnable(ImageLoader loader, ImageLoader.ImageLoadListener listener, Integer errorCode) {
        super();
        this.loader = loader;
        this.listener = listener;
        this.errorCode = errorCode;
    }
    
    @Override
    public void run() {
        listener.onError(errorCode);
    }
    
}
