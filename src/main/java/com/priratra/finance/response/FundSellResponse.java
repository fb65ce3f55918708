/*
 * Holds the outcome of a fund redemption: a trade order with status and message, and a trade with
 * order numbers, fund, bank, card, sum, fee, net value, shares and status. Unlike the purchase
 * reply, ctime, reckon_confirm_time and reckon_arrive_time are longs here, while utime stays a
 * string. Every nested type is static and Serializable.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class FundSellResponse extends BaseResponse {
    public Data data;

    public static class Data implements Serializable {
        /**
         * Null by default; all trade fields are reached through it.
         */
        public TradeOrder trade_order;

        public static class TradeOrder implements Serializable {
            public Trade trade;
            /**
             * Order-level status, kept apart from Trade.status.
             */
            public String status;

            public String message;

            /**
             * The three long time fields start at 0 when never set, while the string fields start
             * at null.
             */
            public static class Trade implements Serializable {
                public String outsideorderno;
                /**
                 * 渠道
                 */
                public String partner;

                /**
                 * 订单金额
                 */
                public String sum;

                /**
                 * 基金编码
                 */
                public String fundcode;

                /**
                 * 手续费
                 */
                public String fee;
                /**
                 * 订单编号
                 */
                public String orderno;

                /**
                 * 交易类型
                 */
                public String optype;

                /**
                 * 基金托管银行名称
                 */
                public String bankname;

                /**
                 * 订单创建时间
                 */
                public long ctime;

                /**
                 * 备注
                 */
                public String remark;

                /**
                 * 交易的银行卡 缩略号
                 */
                public String card;

                /**
                 * 基金名称
                 */
                public String fundabbrev;

                /**
                 * 交易净值
                 */
                public String nav;

                /**
                 * 预计确认时间
                 */
                public long reckon_confirm_time;


                /**
                 * 订单修改时间
                 */
                public String utime;


                /**
                 * 预计收益时间
                 */
                public long reckon_arrive_time;
                /**
                 * 订单状态
                 */
                public String status;

                /**
                 * 确认份额
                 */
                public String shares;

            }
        }

        /**
         * A shares value on Data itself, separate from trade_order.trade.shares.
         */
        public String shares;
    }
}
