/*
 * Parameters for choosing whether a plan holding is rolled over. The sub-point id, plan id, choice
 * and trade password are copied into mParams without a signature. They go to a fixed path using
 * the inherited request method, flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class UPlanRollOverParam extends BaseParam {
    /**
     * These codes are the strings sent as rollOverOrNot; for example, choosing
     * ROLLOVER_WITH_EXTRA_INTEREST puts "2". The field is sent as given, with no check against
     * these three values.
     */
    public static String NO_ROLLOVER = "0";  // 不转让
    public static String ROLLOVER = "1"; // 转让
    public static String ROLLOVER_WITH_EXTRA_INTEREST = "2"; // 转让 并加息

    /** 子标Id */
    public String subPointId;

    /** 计划Id */
    public String planId;

    /** 是否转让 */
    public String rollOverOrNot;

    /** 交易密码 */
    public String cashPassword;


    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#toGetParamMap()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("subPointId", subPointId);
        mParams.put("planId", planId);
        mParams.put("rollOverOrNot", rollOverOrNot);
        mParams.put("cashPassword", cashPassword);
        return mParams;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/account/plan_roll_over";
    }
}
