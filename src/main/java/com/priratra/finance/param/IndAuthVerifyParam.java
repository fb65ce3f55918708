/*
 * Second step of personal card binding: it sends pan, phoneNo and bankId again, together with
 * externalRefNumber, validCode and token, to the ind_auth_verify call.
 */
package com.priratra.finance.param;

import java.util.Map;

/** 个人绑卡第二步接口请求参数
*/
public class IndAuthVerifyParam extends BaseParam {

    private static final String URL_IND_CARD_AUTH = "/99bill/ind_auth_verify";

    public String externalRefNumber;
    public String pan;
    public String phoneNo;
    public String validCode;
    public String token;
    public String bankId;

    /**
     * Each field is put with no check, so an unset one goes into the map as null; bankId is put
     * last.
     */
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("pan", pan);
        mParams.put("phoneNo", phoneNo);
        mParams.put("externalRefNumber", externalRefNumber);
        mParams.put("validCode", validCode);
        mParams.put("token", token);
        mParams.put("bankId",bankId);

        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL_IND_CARD_AUTH;
    }

}
