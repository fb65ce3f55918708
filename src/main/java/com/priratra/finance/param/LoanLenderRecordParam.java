/*
 * Parameters for a loan's investment records: a paged GET request that adds loanId, taken from the
 * inherited id, after InvestRecordParam has put its entries and order.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 获取标的投资记录。
 */
public class LoanLenderRecordParam extends InvestRecordParam {

    private static final String URL_LOAN_LENDER_RECORD = "/lend/loanlenderallrecord";
    private static final long serialVersionUID = -8959115228916865645L;
    private static final String LOAN_ID_KEY = "loanId";

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        super.toGetParamMap();
        // String.valueOf makes an unset id the text null; the superclass call above runs first, so
        // its entries are already in mParams.
        mParams.put(LOAN_ID_KEY, String.valueOf(id));
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_LENDER_RECORD;
    }

}
