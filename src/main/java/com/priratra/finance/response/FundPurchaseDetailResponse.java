package com.priratra.finance.response;

import java.math.BigDecimal;

/**
 * minSubscript and minAddition are BigDecimal, so compare them with compareTo rather than equals,
 * which also checks scale.
 */
public class FundPurchaseDetailResponse extends BaseResponse {
    public Data data;

    public static class Data {

        /**
         * 基金的支付方式 0 为 快捷支付 169 为 跳转支付
         */
        public String paymentMethod;

        /**
         * 折后手续费
         */
        public String fee;

        /**
         * 用户风险是否匹配 Y 为匹配 否单为不匹配
         */
        public String isRiskMatch;

        /**
         * 基金交易时间描述
         */
        public String confirmTime;

        /**
         * 起购金额
         */
        public BigDecimal minSubscript;

        /**
         * 最低追加金额
         */
        public BigDecimal minAddition;

        /**
         * 确认份额
         */
        public String confirmPace;

        /**
         * 协议规则
         */
        public String contractName;

        /**
         * 协议规则URL
         */
        public String contractUrl;

        /**
         * 原始手续费
         */
        public String originalFee;

        /**
         * 首次申购状态 0为首次申购， 1为非首次申购
         */
        public String purchaseStatus;

    }

}
