/*
 * Parameters for the fund redemption detail query: fundcode and fundChannel are copied into
 * mParams, and getRequestMethod returns the GET constant.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FundSellDetailParam extends BaseParam {
    
    public String fundcode;
    public String fundChannel;
    
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
    
    /**
     * Both fields are put whether or not they are set, so unset ones go into the map as null.
     */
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
        return "/fund/trade/redemption_detail";
    }

}
