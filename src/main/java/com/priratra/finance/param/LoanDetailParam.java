/*
 * Parameters for a loan detail page: the productId inherited from ProductIdParam is sent under the
 * key loanId in a GET request.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 标详情页面数据接口请求。
 */
public class LoanDetailParam extends ProductIdParam {

    private static final String URL_LOAN_DETAIL = "/lend/loandetail.action";

    private static final long serialVersionUID = 1741514374289949605L;

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // String.valueOf converts productId to text whatever its declared type; a null object
        // becomes the text null.
        mParams.put("loanId", String.valueOf(productId));
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_DETAIL;
    }

}
