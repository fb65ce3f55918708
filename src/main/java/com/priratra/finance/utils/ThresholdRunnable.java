/*
 * Runnable that asks its ImageLoader to load a bitmap by name, but only if the stored threshold is
 * still at or below the loader's type when it runs.
 */
package com.priratra.finance.utils;

class ThresholdRunnable implements Runnable {

    final ImageLoader owner;
    final Integer threshold;
    final String name;
    final ImageLoader.ImageLoadListener callback;

    ThresholdRunnable(ImageLoader loader, Integer threshold, String name, ImageLoader.ImageLoadListener callback) {
        this.owner = loader;
        this.threshold = threshold;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The threshold is compared with owner.type at run time, not at creation. It is an unboxed
        // Integer, so it must be non-null.
        if (this.threshold <= owner.type) {
            owner.loadBitmap(name, threshold, callback);
        }
    }
}
