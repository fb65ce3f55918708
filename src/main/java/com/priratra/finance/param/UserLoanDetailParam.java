/*
 * Parameters for one of the user's loan details, sent by GET to a fixed path and flagged risky.
 * The productId inherited from ProductIdParam is sent as loanId. An optional transfer id and a
 * type go with it.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserLoanDetailParam extends ProductIdParam {
    private static final String URL = "/account/my_loan_detail";
    private static final String LOAN_ID = "loanId";
    private static final String TRANS_ID = "transId";

    /** 债转ID */
    public String transId;
    /** 类型 */
    public String type;

    /* (non-Javadoc)
     * @see com.priratra.finance.param.ProductIdParam#isRisky()
     */
    @Override
    protected boolean isRisky() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.ProductIdParam#url()
     */
    @Override
    protected String url() {
        return URL;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#getRequestMethod()
     */
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    /* (non-Javadoc)
     * @see com.priratra.finance.param.BaseParam#toGetParamMap()
     */
    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put(LOAN_ID, productId);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the transId key is
        // left out entirely. The type, by contrast, is always put, even when null.
        if (!TextUtils.isEmpty(transId)) {
            mParams.put(TRANS_ID, transId);
        }
        mParams.put("type", type);
        return mParams;
    }
}
