/*
 * Builds the signed payment request for a salary plan. recordId and an optional couponId are
 * signed with CipherUtil, then merged into mParams together with the signature. The request is
 * sent to a fixed path and flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class SalaryPlanPayParam extends BaseParam {

    /** 详情id */
    public String recordId;

    /** 优惠券id */
    public String couponId;

    /** 签名 */
    public String sign;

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
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put("recordId", recordId);
        // A null couponId leaves the key out of both the signature and the request rather than
        // sending null. recordId is always included, even when null.
        if (couponId != null) {
            signMap.put("couponId", couponId);
        }

        sign = CipherUtil.sign(signMap);
        mParams.put("sign", sign);
        mParams.putAll(signMap);
        return mParams;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    protected String url() {
        return "/auto_invest/pay";
    }
}
