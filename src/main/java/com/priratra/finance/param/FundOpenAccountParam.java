/*
 * Request parameters for confirming a fund account opening. The caller fills the public fields,
 * and toGetParamMap copies each one under its own name into mParams and returns that map.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 开通基金账户
 */
public class FundOpenAccountParam extends BaseParam {
    
    public String bankName;
    public String paymentType;
    public String paymentNo;
    public String mobile;
    public String verifyCode;
    /**
     * Defaults to YM and is always sent as fundChannel, unless the caller assigns another value
     * before the map is built.
     */
    public String fundChannel = "YM";
    
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("bankName", bankName);
        mParams.put("paymentType", paymentType);
        mParams.put("paymentNo", paymentNo);
        mParams.put("mobile", mobile);
        mParams.put("verifyCode", verifyCode);
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/fundaccount/confirm_create_account";
    }
}
