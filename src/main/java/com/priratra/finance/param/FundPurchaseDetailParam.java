/*
 * Parameters for loading fund purchase details by fundcode and fundChannel, with getRequestMethod
 * overridden to return the GET constant from AppUtils.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 基金详情-购买
 */
public class FundPurchaseDetailParam extends BaseParam {
    
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
    
    public String fundcode;
    /**
     * Has no default, so callers set it along with fundcode before toGetParamMap is called;
     * otherwise null is put into the map.
     */
    public String fundChannel;
    
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("fundcode", fundcode);
        mParams.put("fundChannel", fundChannel);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        
        return "/fund/trade/purchase_detail";
    }
}
