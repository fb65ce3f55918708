/*
 * Parameters for investing from the loan detail page: it builds a map of bidAmount, loanId and an
 * optional couponId, signs that map with CipherUtil, then merges it with the sign into mParams.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 从标详情页面点击投资时，点击事件请求参数。
 */
public class LoanLenderParam extends ProductInvestParam {

    private static final String URL_LOAN_LENDER = "/lend/loanlender.action";

    private static final String LOAN_ID_KEY = "loanId";

    private static final String BID_AMOUNT_KEY = "bidAmount";

    private static final long serialVersionUID = -1228370738453885853L;

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();

        params.put(BID_AMOUNT_KEY, amountInvest);
        params.put(LOAN_ID_KEY, String.valueOf(productId));
        // couponId is left out when null or empty, so it is neither sent nor signed;
        // TextUtils.isEmpty treats both cases the same way.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        // Computed before sign is put, so the signature covers only the bid entries; the result is
        // also stored in the inherited sign field.
        sign = CipherUtil.sign(params);
        params.put("sign", sign);
        mParams.putAll(params);
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_LENDER;
    }

}
