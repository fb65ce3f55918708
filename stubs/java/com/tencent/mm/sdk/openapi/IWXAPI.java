// Stands in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The SDK's IWXAPI also declares openWXApp, sendResp, unregisterApp and detach, which this stub
 * leaves out.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
