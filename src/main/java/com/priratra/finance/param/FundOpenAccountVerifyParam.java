/*
 * Parameters for the prepare step of fund account opening. They match the confirm-step parameters
 * except that there is no verifyCode, and toGetParamMap copies each field into mParams under its
 * own name.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 开通基金账户验证请求
 */
public class FundOpenAccountVerifyParam extends BaseParam {

    public String bankName;
    public String paymentType;
    public String paymentNo;
    public String mobile;
    /**
     * Defaults to YM, the same default the confirm-step parameters use.
     */
    public String fundChannel = "YM";

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("bankName", bankName);
        mParams.put("paymentType", paymentType);
        mParams.put("paymentNo", paymentNo);
        mParams.put("mobile", mobile);
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/fundaccount/prepare_create_account";
    }

}
