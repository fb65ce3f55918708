/*
 * Parameters for a fund purchase order: toGetParamMap copies num, fundcode, cashPassword,
 * fundChannel and ignoreRiskGrade into mParams for the purchase call.
 */
package com.priratra.finance.param;

import java.util.Map;

public class FundPurchaseParam extends BaseParam {
    
    public String num;
    public String fundcode;
    public String cashPassword;
    public String fundChannel;
    /**
     * Defaults to 0 and is put on every call; a caller that needs a different value sets it before
     * building the map.
     */
    public String ignoreRiskGrade = "0";
    
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("num", num);
        mParams.put("fundcode", fundcode);
        mParams.put("cashPassword", cashPassword);
        mParams.put("fundChannel", fundChannel);
        mParams.put("ignoreRiskGrade", ignoreRiskGrade);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }
    
    @Override
    protected String url() {
        return "/fund/trade/purchase";
    }

}
