/*
 * Describes the request that opens a Minsheng bank account. It adds no entries of its own beyond
 * mParams.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 开通民生银行账户参数
 *
 *
 */
public class OpenMinShengAccountParam extends BaseParam {

    @Override
    public Map<String, String> toGetParamMap() {
        return mParams;
    }

    @Override
    protected String url() {
        return "/login/createaccountbycust.action";
    }

}
