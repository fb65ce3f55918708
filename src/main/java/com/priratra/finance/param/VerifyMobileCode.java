/*
 * Builds the signed request that checks a mobile verification code. The mobile number and code are
 * signed with CipherUtil, then merged into mParams together with the signature. The request goes
 * to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyMobileCode extends BaseParam {
    private static final String URL = "/account/verify_mobile_code";
    private static final String MOBILE_KEY = "mobile";
    private static final String VALID_CODE_KEY = "validCode";

    /** 验证码 */
    public String validCode;

    /** 手机号 */
    public String mobile;

    /** 签名 */
    private String sign;

    /*
     * (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#isRisky()
     */
    @Override
    public boolean isRisky() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#toGetParamMap()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put(MOBILE_KEY, mobile);
        signMap.put(VALID_CODE_KEY, validCode);

        // The signature is computed over these two entries before they are merged, so it never
        // covers other keys in mParams. url() and isRisky() are declared public here, which widens
        // the access of the base methods.
        mParams.put("sign", CipherUtil.sign(signMap));
        mParams.putAll(signMap);
        return mParams;
    }

    /*
     * (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#url()
     */
    @Override
    public String url() {
        return URL;
    }
}
