/*
 * Describes the request that puts a held loan up for transfer. The discount, lender id, share and
 * encoded cash password are signed, and the signature and these entries are merged into mParams.
 * The request is flagged as risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.utils.LoginState;

import java.util.HashMap;
import java.util.Map;

/**
 * 债权转让参数
 */
public class LoanTransferParam extends ProductIdParam {
    private static final long serialVersionUID = -8104808210135593731L;
    
    private static final String URL_LOAN_TRANSFER = "/loantransfer/loantransfer.action";

    private static final String LENDER_ID_KEY = "lenderId";
    private static final String DISCOUNT_KEY = "disCount";
    private static final String SHARE_KEY = "share";
    private static final String SIGN_KEY = "sign";
    private static final String CASH_PASSWORD_KEY = "cashPassword";

    private String sign;
    
    /** 转让价格（折扣） */
    public String disCount;
    public String share;
    public String cashPassword;
    

    @Override
    protected String url() {
        return URL_LOAN_TRANSFER;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(DISCOUNT_KEY, disCount);
        // The inherited productId is sent under the lenderId key.
        params.put(LENDER_ID_KEY, String.valueOf(productId));
        params.put(SHARE_KEY, share);
        // 密码是加密了的
        params.put(CASH_PASSWORD_KEY, LoginState.getEncodedPassword(cashPassword));
        
        sign = CipherUtil.sign(params);
        params.put(SIGN_KEY, sign);
        mParams.putAll(params);
        
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

}
