/*
 * Parameters for one of the user's salary plans. The plan key is copied into mParams under the
 * same snake_case name and sent by GET to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserSalaryPlanDetailParam extends BaseParam {


    /** my_plan_key 我的工资计划ID */
    public String my_plan_key;

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/account/my_auto_invest_detail";
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
    /*
     * (non-Javadoc)
     * @see
     * com.priratra.finance.param.BaseParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.priratra.finance.param.BaseParam#toGetParamMap
     * ()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        // The key is put unconditionally, so an unset my_plan_key is sent as a null entry rather
        // than being left out.
        mParams.put("my_plan_key", my_plan_key);
        return mParams;
    }
}
