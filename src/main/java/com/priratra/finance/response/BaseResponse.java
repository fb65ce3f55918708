/*
 * Base for the response classes: a status code and message, plus a shared empty instance.
 */
package com.priratra.finance.response;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.utils.JsonParseable;

public class BaseResponse implements JsonParseable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 服务器响应状态码
     */
    public int status = 0;
    public String message = "";
    
    public interface BaseData extends JsonParseable {}
    
    /**
     * Sentinel response with status 0 and an empty message.
     */
    public static final BaseResponse NULL = new BaseResponse(){
        
        private static final long serialVersionUID = -1057834305902264760L;
    };
    
    /**
     * The ext value lives on the application object, not on this response, so every response reads
     * and writes the same value.
     */
    public String getExt() {
        return BaseApplication.getContext().tag;
    }
    
    public void setExt(String ext) {
        BaseApplication.getContext().tag = ext;
    }
}
