/*
 * Reports a push message's state to the message-center log endpoint by adding message_uuid and
 * status to the common parameters.
 */
package com.priratra.finance.param.messagecenter;

import java.util.Map;

public class PushMessageLogParam extends MessageCenterParam {

    private static final String URL = "/message-center/push/log";
    
    public enum Status {
        RECEIVED, SHOWED, CLICKED;
    }
    
    public String message_uuid;
    public String status;
    
    @Override
    public Map<String, String> toGetParamMap() {
        // Fills the shared user and device keys first, so the log carries them too.
        super.toGetParamMap();
        mParams.put("message_uuid", message_uuid);
        mParams.put("status", status);
        
        return mParams;
    }

    @Override
    protected String url() {
        return URL;
    }

}
