/*
 * Describes the risky request that registers an automatic investment plan. The plan id, the amount
 * and an optional coupon are signed, and the signature and these entries are merged into mParams.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册自动投标计划的参数
 *
 *
 */
public class RegisterSalaryPlanParam extends BaseInvestParam {

    /** 投资计划的Id */
    private static final String ID_KEY = "autoInvestPlanId";
    private static final String AMOUNT_KEY = "amount";
    private static final String URL = "/auto_invest/register";

    /** 投资金额 */
    public double amount;

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return URL;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ID_KEY, productId);
        // amount is a double, so String.valueOf gives forms such as 100.0 for 100, or 1.0E7 for
        // ten million.
        params.put(AMOUNT_KEY, String.valueOf(amount));
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }

        sign = CipherUtil.sign(params);
        params.put("sign", sign);

        mParams.putAll(params);

        return mParams;
    }

}
