/*
 * Loads the payment page for one finance plan with a GET flagged through isRisky. The only
 * parameter is the financePlanId string the caller sets.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class FinancePlanPayPageParam extends BaseParam {

    private static final long serialVersionUID = -3211139433728733064L;

    public String financePlanId;

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/financeplan/paypage";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // Unlike FinancePlanPayParam, the id here is a String and is put as is, so an unset id is
        // stored as null.
        mParams.put("financePlanId", financePlanId);
        return mParams;
    }

}
