/*
 * Query parameters for the roll-over detail of a plan. subPointId and planId are copied into
 * mParams and sent by GET to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UPlanRollOverDetailParam extends BaseParam {

    /** 子标Id */
    public String subPointId;

    /** 计划Id */
    public String planId;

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
        // Both ids are put unconditionally, so an unset id still occupies its key with a null
        // value. No signature is computed for this request.
        mParams.put("subPointId", subPointId);
        mParams.put("planId", planId);
        return mParams;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/account/plan_roll_over_detail";
    }
}
