// Stands in for the WeChat SDK's callback handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler); the
// stand-in API never calls it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
