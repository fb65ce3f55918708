/*
 * Describes the GET request for the page data shown before buying a loan transfer.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 购买债权转让的参数
 * (和证券转让接口共用TRANSFER_ID_KEY)
 */
public class PreBuyLoanTransferInfoParam extends ProductIdParam {
    private static final long serialVersionUID = 8239757046736947929L;
    
    private static final String URL_PRE_BUY_LOAN_TRANSFER_INFO = "/loantransfer/buypage.action";

    /**
     * LoanTransferBuyParam and LoanTransferDetailParam use the same key, so all three send
     * productId as transferId.
     */
    private static final String TRANSFER_ID_KEY = "transferId";
    
    @Override
    protected String url() {
        return URL_PRE_BUY_LOAN_TRANSFER_INFO;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // This replaces the parent's mapping, so no FinancePlanId entry is added.
        mParams.put(TRANSFER_ID_KEY, String.valueOf(productId));
        return mParams;
    }
    
    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

}
