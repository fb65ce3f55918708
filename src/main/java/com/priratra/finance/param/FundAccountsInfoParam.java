/*
 * Requests the fund account summary path, flagged through isRisky, using the inherited method and
 * sending no parameters of its own.
 */
package com.priratra.finance.param;

import java.util.Map;

public class FundAccountsInfoParam extends BaseParam {

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/fundaccount/my_account";
    }

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }
}
