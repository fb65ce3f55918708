/*
 * Parameters for the purchase or withdrawal details of a salary plan. The user's plan key, the
 * plan id and the button type are copied into mParams under their snake_case names. They are sent
 * by GET to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserSalaryPlanPayInfoParam extends BaseParam {


    /** my_plan_key 我的工资计划ID	 */
    public String my_plan_key;

    /** auto_invest_id 工资计划ID */
    public String auto_invest_id;

    /** button_type 1是购买，2是取出*/
    public String button_type;

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/account/auto_invest_pay_detail";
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
        // All three entries are put unconditionally and without a signature. For example,
        // button_type "2" with both ids set yields three entries, and any unset field becomes a
        // null entry.
        mParams.put("my_plan_key", my_plan_key);
        mParams.put("auto_invest_id", auto_invest_id);
        mParams.put("button_type", button_type);
        return mParams;
    }
}
