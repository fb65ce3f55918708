/*
 * Builds the signed request for resetting the login password. The mobile number, verification code
 * and both password entries are gathered into one map and signed with CipherUtil. That map and the
 * signature, under "sign", are then merged into the inherited mParams. The request goes to the
 * fixed path from url() and is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetLoginPasswordParam extends BaseParam {
    private static final String URL = "/account/reset_password";
    private static final String MOBILE_KEY = "mobile";
    private static final String VALID_CODE_KEY = "validCode";
    private static final String PASSWORD_KEY = "password";
    private static final String PASSWORD2_KEY = "password2";

    /** 验证码 */
    public String validCode;

    /** 密码 */
    public String password;

    /** 确认密码 */
    public String password2;

    /** 手机号 */
    public String mobile;

    /** 签名 */
    private String sign;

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
        // The signature is computed before the merge, so it covers exactly these four entries and
        // no other key in mParams. Null values are still put. The result is also kept in the
        // private sign field.
        Map<String, String> signMap = new HashMap<String, String>();
        signMap.put(MOBILE_KEY, mobile);
        signMap.put(VALID_CODE_KEY, validCode);
        signMap.put(PASSWORD_KEY, password);
        signMap.put(PASSWORD2_KEY, password2);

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
        return URL;
    }
}
