/*
 * Parameters for the follow-up lender page request on the loan detail page: a GET request with
 * productId sent as loanId.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 标详情页面加载完成后续标接口，请求数据。
 */
public class LoanLenderPageParam extends ProductIdParam {

    private static final String URL_LOAN_LENDER_PAGE_DETAIL = "/lend/loanlenderpage.action";

    private static final String LOAN_ID_KEY = "loanId";

    private static final long serialVersionUID = 559512798578084826L;

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {

        // Only loanId is added, and mParams itself is returned, so callers also get every entry
        // already in it.
        mParams.put(LOAN_ID_KEY, String.valueOf(productId));
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_LENDER_PAGE_DETAIL;
    }

}
