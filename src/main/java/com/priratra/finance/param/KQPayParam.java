/*
 * Parameters for the card top-up purchase call. externalRefNumber and token come from the first
 * request, as the field comments say, and together with card, amount, phone, dynamic code and bank
 * id they are copied into mParams.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 块钱充值
 */
public class KQPayParam extends BaseParam {

    private static final long serialVersionUID = 3349318999082813218L;
    // 第一步请求中获取到的externalRefNumber
    public String externalRefNumber = "";

    public String pan = "";// 卡号

    public String amount = "";// 充值金额

    public String phoneNo = "";// 手机号码

    public String validCode = "";// 动态口令

    public String token = "";// 第一步请求中获取到的tocken

    public String bankId = "";// 开通银行Id

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("externalRefNumber", externalRefNumber);
        mParams.put("pan", pan);
        mParams.put("amount", amount);
        mParams.put("phoneNo", phoneNo);
        mParams.put("validCode", validCode);
        mParams.put("token", token);
        mParams.put("bankId", bankId);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/99bill/cnp/purchase";
    }
}
