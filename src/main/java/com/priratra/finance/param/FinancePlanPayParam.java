/*
 * Submits a finance plan purchase to the pay path, flagged through isRisky, using the inherited
 * request method. The plan id is an int, and the other fields default to empty strings.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 理财计划投标请求参数类
 *
 */
public class FinancePlanPayParam extends BaseParam {

    public static final String CASH_TO_RRD = "RRD";
    public static final String REINVEST = "INVEST";
    private static final long serialVersionUID = 3469550852010194357L;

    public int financePlanId;

    public String couponId = "";

    public String cashType = "";

    public String userBankId = "";

    public String cashPassword = "";

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/financeplan/pay";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Concatenating with an empty string turns the int id into text, so an unset id is sent as
        // 0. The string fields are never null unless a caller assigns null.
        mParams.put("financePlanId", "" + financePlanId);
        mParams.put("couponId", couponId);
        mParams.put("cashType", cashType);
        mParams.put("userBankId", userBankId);
        mParams.put("cashPassword", cashPassword);
        return mParams;
    }

}
