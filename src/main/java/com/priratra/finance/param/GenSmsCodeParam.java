/*
 * Parameters for requesting an SMS verification code: mobile and type are copied into mParams, and
 * because isRisky is not overridden, the base class value applies.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 请求短信验证码接口请求参数。
 */
public class GenSmsCodeParam extends BaseParam {

    private static final String URL_GEN_SMS_CODE = "/login/gensmscode.action";
    
    private static final long serialVersionUID = -2017051428578288021L;
    
    public String mobile;
    public String type;

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("mobile", mobile);
        mParams.put("type", type);
        return mParams;
    }

    @Override
    protected String url() {
        return URL_GEN_SMS_CODE;
    }

}
