/*
 * Parameters for a fund redemption order: shares, fundcode, cashPassword and fundChannel are
 * copied into mParams under the same names, with no signature added.
 */
package com.priratra.finance.param;

import java.util.Map;

public class FundSellParam extends BaseParam {
    
    public String shares; //金额或份额
    public String fundcode; // 基金ID
    public String cashPassword;
    public String fundChannel;
    
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("shares", shares);
        mParams.put("fundcode", fundcode);
        mParams.put("cashPassword", cashPassword);
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
    
    @Override
    protected String url() {
        return "/fund/trade/redemption";
    }

}
