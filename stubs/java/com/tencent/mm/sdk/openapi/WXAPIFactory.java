// Stands in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi) and the device's WeChat: WeChat
// is installed and supports the API level that timeline sharing needs; the share requests it is sent are
// kept in sent (newest last) and printed, where a run reads them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    /** The API level that the device's WeChat reports (the first that shares to the timeline). */
    static final int SUPPORTED_API = 0x21020001;

    /** What the device's WeChat was asked to share. */
    public static final List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return appId != null;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (req == null || req.message == null) {
                    return false;
                }
                sent.add(req);
                String link = req.message.mediaObject instanceof WXWebpageObject
                        ? ((WXWebpageObject) req.message.mediaObject).webpageUrl : null;
                System.out.println("[wechat] share to " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "chat")
                        + ": " + req.message.title + " / " + req.message.description + " / " + link);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
