/*
 * Parameters for requesting a mobile code with a signature: toGetParamMap signs a separate map
 * holding only mobile, then adds both the sign and that map to mParams.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMobileCode extends BaseParam {
    private static final String URL = "/account/get_mobile_code";
    private static final String MOBILE_KEY = "mobile";
    public String mobile;

    private String sign;

    @Override
    public boolean isRisky() {
        return true;
    }

    @Override
    public String url() {
        return URL;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // A fresh map is used so that the signature covers just mobile and none of the entries
        // already in mParams.
        Map<String, String> params = new HashMap<>();
        params.put(MOBILE_KEY, mobile);
        mParams.put("sign", CipherUtil.sign(params));
        mParams.putAll(params);

        return mParams;
    }
}
