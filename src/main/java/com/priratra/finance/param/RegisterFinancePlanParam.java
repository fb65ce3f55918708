/*
 * Describes the GET request that invests in a finance plan. The amount, cash type, investment
 * type, plan id and an optional coupon are signed, and the signature and these entries are merged
 * into mParams.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 投资易轻贷参数
 * 
 * 
 */
public class RegisterFinancePlanParam extends FinancePlanInvestParam {
    private static final String URL_REGISTER_FINANCE_PLAN = "/financeplan/registerfinanceplan.action";

    private static final long serialVersionUID = 1926049627598555522L;

    private static final String CASH_TYPE_KEY = "cashTypeStr";

    public String cashTypeStr;

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(AMOUNT_STRING_KEY, amountInvest);
        params.put(CASH_TYPE_KEY, cashTypeStr);
        params.put(TYPE_KEY, type);
        params.put(FINANCE_PLAN_ID_KEY, String.valueOf(productId));
        // The coupon is added only when couponId is non-empty and before signing, so it is covered
        // by the signature whenever it is sent.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }

        // The signature is also kept in the inherited sign field.
        sign = CipherUtil.sign(params);
        params.put("sign", sign);

        mParams.putAll(params);

        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected String url() {
        return URL_REGISTER_FINANCE_PLAN;
    }

}
