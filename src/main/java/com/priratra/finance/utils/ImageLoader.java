/*
 * Loads bitmaps by URL and hands each result to an ImageLoadListener through a Handler. loadBitmap
 * checks a static soft-reference memory cache, then calls loadImageFromUrl, which tries a disk
 * file named after the URL and otherwise downloads and decodes the image. The decoded image is
 * scaled down against the screen width and written back to disk as JPEG. The bitmap is then put in
 * the memory cache, so later calls stop at the first level that has it. loadImage only queues a
 * ThresholdRunnable on the shared TaskExecutor.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.priratra.finance.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    int type = 0;

    /**
     * Field initializers run before this body, so the Handler is bound to the Looper of the thread
     * calling this constructor, and that is the thread where results are posted.
     */
    public ImageLoader(int type) {
        this.type = type;
    }

    /**
     * Handler，用于把加载结果回调给界面
     */
    final Handler handler = new Handler();

    /**
     * 任务执行器
     */
    private TaskExecutor taskManager = TaskExecutor.getInstance();

    /**
     * 软引用图片缓存
     */
    private static Map<String, SoftReference<Bitmap>> softBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    /**
     * 加载图片，并通过handler回调结果
     */
    final void loadBitmap(final String url, final Integer spinner,
                    final ImageLoadListener listener) {

        // The static map is shared by every ImageLoader; the GC may clear a soft reference, so a
        // present key whose bitmap is null falls through and the image is loaded again.
        if (softBitmapCache.containsKey(url)) {
            SoftReference<Bitmap> softBitmap = softBitmapCache.get(url);
            Bitmap bmp = softBitmap.get();
            if (bmp != null) {
                // Even a cache hit is posted rather than delivered directly, so the listener
                // always runs on the Handler's thread.
                Runnable runnable = new ImageLoadSuccessRunnable(this, listener, spinner,
                        bmp);
                handler.post(runnable);
                return;
            }
        }

        // 从网络或本地加载图片
        try {
            // Disk reads and the network download happen synchronously on the calling thread.
            Bitmap bmp = loadImageFromUrl(url);
            if (bmp != null) {
                // Only successful loads are cached; a failure leaves no entry, so the next call
                // for the same URL retries.
                softBitmapCache.put(url, new SoftReference<Bitmap>(bmp));
                ImageLoadSuccessNotifier runnable = new ImageLoadSuccessNotifier(this, listener, spinner,
                        bmp);
                handler.post(runnable);
            } else {
                Runnable runnable = new ImageLoadErrorRunnable(this, listener, spinner);
                handler.post(runnable);
            }
        } catch (Exception e) {
            Runnable runnable = new ImageLoadErrorNotifier(this, listener, spinner);
            handler.post(runnable);
        }
    }

    /**
     * Returns null instead of throwing on any failure, such as a malformed URL or a connection
     * error; the caller owns and must close the returned stream.
     */
    public static InputStream getStreamFromURL(String imageURL) {
        InputStream in = null;
        try {
            URL url = new URL(imageURL);
            HttpURLConnection httpUrl = (HttpURLConnection)url.openConnection();
            in = httpUrl.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }
    /**
     * Returns null on every failure path because all Throwables are caught below, so callers test
     * for null rather than relying on the declared IOException.
     */
    public static Bitmap loadImageFromUrl(String urlString) throws IOException {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            // The cache file name is the URL's bytes Base64-encoded with NO_WRAP, which keeps a
            // line break out of the name; the cache directory is used when an SD card is present,
            // the app file area otherwise.
            File imageFile = AppStorage.hasSdCard() ? AppStorage.getCacheFile(new String(Base64.encode(urlString.getBytes(), Base64.NO_WRAP))):AppStorage.getFile(new String(Base64.encode(urlString.getBytes(), Base64.NO_WRAP)));
            AppLogger.d("tag", imageFile.getAbsolutePath());
            if (imageFile.exists()) {
                // A cached file is decoded at full size with no sampling, since it was already
                // scaled when saved.
                bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                return bmp;
            }

            is = getStreamFromURL(urlString);
            if (null != is) {
                byte[] bytes = readStream(is);
                if (null != bytes) {
                    // 获取原图片大小
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, the first decode only fills outWidth and
                    // outHeight and allocates no pixels.
                    opts.inJustDecodeBounds = true;

                    // 首次解析，获取原图的宽高
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

                    WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    // 设置缩放系数的计算公式
                    opts.inSampleSize = (opts.outWidth + dm.widthPixels - 1) / dm.widthPixels;
                    // Must be cleared, or the second decode would again return no bitmap.
                    opts.inJustDecodeBounds = false;

                    // 二次解析，根据缩放系数decode
                    bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                    if (null != bmp && bmp.getWidth() != 0 ) {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(imageFile);
                            // Saved as JPEG at quality 100 so the next call finds the file; a
                            // write failure is only printed and the bitmap is still returned.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            release(out);
                        }
                        return bmp;
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            // Closes the stream even when an exception skipped the close inside readStream.
            release(is);
        }
        return null;
    }

    /**
     * Reads in 1 KB chunks until end of stream, so the whole response body is held in memory. Both
     * streams are closed only on success; a read error propagates.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    public static void release(InputStream is) {
        release(is, null);
    }

    /**
     * Closes the output first, then the input; each may be null, and a close error is printed, not
     * thrown, so the second close still runs.
     */
    public static void release(InputStream is, OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void release(OutputStream os) {
        release(null, os);
    }


    /**
     * 异步加载图片
     */
    public void loadImage(final Integer position, final String url, final ImageLoadListener listener) {
        // 提交任务
        taskManager.addTask(new ThresholdRunnable(this, position, url, listener));
    }


    /**
     * Callback for loadBitmap results: onImageLoad receives the decoded bitmap, onError is used
     * when loading returns null or throws.
     */
    public interface ImageLoadListener {
         void onImageLoad(Integer t, Bitmap bitmap);

         void onError(Integer t);

    }
}
