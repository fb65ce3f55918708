/*
 * Parameters for a transferable debt's detail. Like the loan detail request, it sends productId
 * under loanId with GET, and it also overrides isRisky to return true.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 有关于理财产品-待转让债券的信息。
 */
public class LoanForTransferDetailParam extends ProductIdParam {

    private static final String URL_LOAN_FOR_TRANSFER_DETAIL = "/loantransfer/transdetail.action";
    private static final long serialVersionUID = -8421967928092997525L;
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
        // The key stays loanId even though the value comes from productId, so callers set
        // productId to the id they want sent as loanId.
        mParams.put(LOAN_ID_KEY, String.valueOf(productId));
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_FOR_TRANSFER_DETAIL;
    }

}
