// Stands in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): the shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
