/*
 * Keeps one static WeChat API handle and shares web pages through it: init creates and registers
 * the handle, and the other methods query or send with it. A thumbnail is built by getImageData,
 * which loads an image synchronously, scales it to 150 by 150 and encodes it under about 32 KB.
 * That thumbnail then goes to sendWebpage, which builds a chat or timeline share request. init
 * must run before isWXAvailable or isTimeLineSupport, which use the handle directly, while sendReq
 * and handleIntent do nothing until it is set.
 */
package com.priratra.finance.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.ImageOptions;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public final class WxApiHelper {

    /**
     * Shared by every method; null until init runs.
     */
    private static IWXAPI api;

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static boolean isWXAvailable() {
        // Both conditions must hold: the app is installed and it reports support for the API.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    public static boolean isTimeLineSupport() {
        // Timeline sharing depends on the installed app's reported API level reaching this fixed
        // threshold.
        return api.getWXAppSupportAPI() >= 553779201;
    }

    public static Bitmap loadWxBitmap(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        } else {
            // Blocks the calling thread until the load finishes; the preprocessor shrinks the
            // decoded image before it is returned.
            return ImageLoader.getInstance().loadImageSync(
                    image,
                    ImageOptions.getProductDefaultOptionsBuilder().preProcessor(new ThumbnailProcessor()).build()
            );
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] result = null;
        Bitmap checkState = bmp;
        // A null or already recycled bitmap cannot be compressed, so this case logs and returns
        // null.
        if (checkState != null && !checkState.isRecycled()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Lossless PNG is tried first, and JPEG is used only if the PNG is too large.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            int quality = 100;
            // Re-encode as JPEG with falling quality until the data fits in 32 KB
            while(output.toByteArray().length / 1024 > 32) {
                output.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                quality -= 10;
            }
            // Recycling waits until encoding is finished, because compress needs the pixels
            // intact.
            if (needRecycle) {
                bmp.recycle();
            }
            result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.e("tag", "bmpToByteArray if(bmp == null || bmp.isRecycled())");
        }
        return result;
    }

    public static byte[] getImageData(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        } else {
            // The bitmap is recycled because it was loaded only for this call, so nothing else
            // holds it.
            return bmpToByteArray(loadWxBitmap(image), true);
        }
    }

    public static void sendWebpage(String title, String description, byte[] thumbData, String urlLink, boolean timeLine) {
        WXMediaMessage msg = new WXMediaMessage();
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = urlLink;
        msg.mediaObject = webPageObject;
        msg.title = title;
        msg.description = description;
        // With no thumbnail, the message's thumbData field keeps its default.
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The timeline flag picks the public timeline scene; otherwise the share goes to a chat
        // session.
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        sendReq(req);
    }

    public static void sendReq(SendMessageToWX.Req req) {
        // Without init the request is dropped silently and no error is raised.
        if (api != null) {
            api.sendReq(req);
        }
    }

    public static void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (api != null) {
            api.handleIntent(intent, handler);
        }
    }
}
