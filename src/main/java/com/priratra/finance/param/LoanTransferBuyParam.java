/*
 * Builds the request for buying a transferred loan. The transfer id, discount ratio, share,
 * current price and an optional coupon are signed together. The signature and these entries are
 * then merged into the inherited mParams map, which is returned.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买债权转让参数
 */
public class LoanTransferBuyParam extends BaseInvestParam {
    private static final long serialVersionUID = 7947586989037920022L;
    
    private static final String URL_LOAN_TRANSFER_BUY = "/loantransfer/buy.action";
    
    private static final String TRANSFER_ID_KEY = "transferId";
    private static final String CURRENT_PRICE_KEY = "currentPrice";
    private static final String SHARE_KEY = "share";
    private static final String DISCOUNT_RATIO_KEY = "discountRatio";

    public String share;
    /** 转让详情中的"剩余-到帐金额" */
    public String currentPrice;
    /** 转让详情中的"折扣" */
    public double discountRatio;
    
    @Override
    protected String url() {
        return URL_LOAN_TRANSFER_BUY;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        
        params.put(TRANSFER_ID_KEY, String.valueOf(productId));
        params.put(DISCOUNT_RATIO_KEY, String.valueOf(discountRatio));
        params.put(SHARE_KEY, share);
        params.put(CURRENT_PRICE_KEY, currentPrice);
        // The coupon joins the signed map only when couponId is non-empty, so the signature covers
        // exactly the entries that are sent.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        
        // The signature is computed before the sign entry is added, so it never covers its own
        // value. It is also kept in the inherited sign field.
        sign = CipherUtil.sign(params);
        params.put("sign", sign);
        
        mParams.putAll(params);
        
        return mParams;
    }

}
