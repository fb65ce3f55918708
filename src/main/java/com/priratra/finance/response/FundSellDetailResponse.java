/*
 * Holds what a fund redemption page needs: held and redeemable shares, and minimum redemption and
 * holding amounts in yuan as BigDecimal, plus fee, arrival time, bank and refund pace as text.
 */
package com.priratra.finance.response;

import java.math.BigDecimal;

public class FundSellDetailResponse extends BaseResponse {
    public Data data;

    /**
     * BigDecimal keeps share and amount values exact, unlike double.
     */
    public static class Data {


        /**
         * 确认份额
         */
        public BigDecimal shares;

        /**
         * 赎回费率
         */
        public String fee;

        /**
         * 确定赎回时间
         */
        public String arriveTime;

        /**
         * 银行卡名
         */
        public String bank;

        /**
         * 赎回确认份额
         */
        public BigDecimal redempShares;


        /**
         * 最低赎回金额 元
         */
        public BigDecimal minRedemp;


        /**
         * 最低持有金额 元
         */
        public BigDecimal minHold;

        /**
         * 资金到账范围各购买情况的描述
         */
        public String refundPace;
    }
}
