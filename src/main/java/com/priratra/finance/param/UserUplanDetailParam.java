/*
 * Parameters for the detail of one of the user's finance plans. The plan id, sub-point id and
 * state type are copied into mParams and sent by GET to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserUplanDetailParam extends BaseParam {


    /** financePlanId 优投计划 ID  */
    public String financePlanId;

    /** subPointId 子标ID	 */
    public String subPointId;

    /** type 1:持有中，2:即将解锁，3:已退出4,预约中 */
    public String type;

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/financeplan/my_plan_detail";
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
        mParams.put("financePlanId", financePlanId);
        mParams.put("subPointId", subPointId);
        // Per the field's own comment, the state here is a numeric string from "1" to "4", not the
        // named codes used by the finance-plan list request. The value is sent as given, null
        // included.
        mParams.put("type", type);
        return mParams;
    }
}
