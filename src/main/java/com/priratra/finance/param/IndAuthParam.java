/*
 * First step of personal card binding: pan, phoneNo and bankId are copied into mParams for the
 * ind_auth call.
 */
package com.priratra.finance.param;

import java.util.Map;

/** 个人绑卡第一步接口
 */
public class IndAuthParam extends BaseParam {

    private static final String URL_IND_CARD = "/99bill/ind_auth";

    public String pan;// 银行卡号
    public String phoneNo;// 手机号
    /**
     * Has no default and is put even when unset, in which case it goes into the map as null.
     */
    public String bankId;

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("pan", pan);
        mParams.put("phoneNo", phoneNo);
        mParams.put("bankId", bankId);

        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_IND_CARD;
    }

}
