/*
 * Holds the outcome of a fund purchase: a trade order with a status text naming the payment route,
 * a message, and the trade itself with bank, card, times, fee, fund, net value, operation type,
 * order numbers, partner, expected confirm and arrive times, shares, a status code and sum. Every
 * trade value is a string, times and codes included, so callers parse them.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class FundPurchaseResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public TradeOrder trade_order;
    }

    /**
     * The order-level status names the payment route, while Trade.status holds the order's own
     * state code; the two are separate fields with separate meanings.
     */
    public static class TradeOrder {

        public Trade trade;

        /**
         * 支付方式 GFT(基金支付) IPSAUTH（环讯直接绑卡支付） PAY（H5跳转） HHB(环迅分期付支付)
         */
        public String status;

        /**
         * 基金购买成功的描述
         */
        public String message;

        /**
         * Only Trade implements Serializable here, so it can be serialized without the rest of the
         * reply.
         */
        public static class Trade implements Serializable {

            /**
             * 基金托管银行名称
             */
            public String bankname;

            /**
             * 交易的银行卡 缩略号
             */
            public String card;

            /**
             * 订单创建时间
             */
            public String ctime;

            /**
             * 手续费
             */
            public String fee;
            /**
             * 基金名称
             */
            public String fundabbrev;
            /**
             * 基金编码
             */
            public String fundcode;

            /**
             * 交易净值
             */
            public String nav;

            /**
             * 交易类型 0:申购,1:定投,2:认购,3:赎回,4:强制赎回,401:转出,402:转出,501:转入 ,502:转入,91:汇入,92:汇出,93:手动确认,99:未知,
             * 6:分红方法改变 ,7:红利,8:还本,9:个性化服务,10:撤消
             */
            public String optype;

            /**
             * 订单编号
             */
            public String orderno;

            /**
             * 商户google订单号
             */
            public String outsideorderno;

            /**
             * 渠道
             */
            public String partner;
            /**
             * 预计确认时间
             */
            public String reckon_confirm_time;
            /**
             * 预计份额到账时间
             */
            public String reckon_arrive_time;

            /**
             * 备注
             */
            public String remark;

            /**
             * 确认份额
             */
            public String shares;
            /**
             * 0为等待基金公司确认订单 1为代表当前申请份额成功 2：申请份额失败
             */
            public String status;

            /**
             * 订单金额
             */
            public String sum;

            /**
             * 订单修改时间
             */
            public String utime;
        }
    }
}
