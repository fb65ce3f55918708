/*
 * Parameters for getting a dynamic code before a card top-up: pan, phoneNo, amount, payBatch and
 * bankId are sent with GET to get_dyn_num.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 获取动态口令
 */
public class KQDynNumParam extends BaseParam {

    private static final long serialVersionUID = 6333499267330849421L;

    /**
     * Every field starts as an empty string, so a field the caller leaves unset is sent empty
     * rather than null.
     */
    public String pan = "";// 卡号
    public String phoneNo = "";// 电话号码
    public String amount = "";// 充值金额
    public String payBatch = "";// 支付批次标识
    public String bankId = "";

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("pan", pan);
        mParams.put("phoneNo", phoneNo);
        mParams.put("amount", amount);
        mParams.put("payBatch", payBatch);
        mParams.put("bankId",bankId);
        return mParams;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    protected String url() {
        return "/99bill/get_dyn_num";
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

}
