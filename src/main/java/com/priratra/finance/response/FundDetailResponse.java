/*
 * Holds the full detail of one fund as the server sends it: purchase status and sale state,
 * subscription and redemption limits, yield and rate figures, a manager list, payment channels
 * with their limits, descriptive texts and three fee tables. Data and its two nested types are
 * inner, not static, classes, so each PaymentProvider or Manager is bound to an enclosing Data,
 * and each Data to an enclosing FundDetailResponse. Most numbers arrive as text and must be parsed
 * before use; among the numeric values only fundStatus, onSale and riskLevel are ints.
 */
package com.priratra.finance.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundDetailResponse extends BaseResponse {
    /**
     * Null by default; every detail field is reached through it.
     */
    public Data data;

    /**
     * The status and sale codes are read as plain ints, and a value outside the listed codes is
     * kept as received, so callers need a default branch.
     */
    public class Data implements Serializable {

        /**
         * One payment channel with its per-transaction and per-day quick-pay limits in yuan, both
         * as text.
         */
        public class PaymentProvider implements Serializable {
            /**
             * 支付渠道
             */
            public String name;
            /**
             * 单笔快速支付限额，单位元
             */
            public String maxRapidPayAmountPerTxn;
            /**
             * 每日快速支付限额 ，单位元
             */
            public String maxRapidPayAmountPerDay;
        }

        /**
         * A manager's name and a text for their time in the job.
         */
        public class Manager implements Serializable {
            /**
             * 经理名称
             */
            public String name;
            /**
             * 从业时间
             */
            public String returnEs;
        }

        /**
         * 银行卡i
         */
        public String bankName;

        /**
         * 快速支付
         */
        public List<PaymentProvider> paymentProviders;

        /**
         * 基金名称
         */
        public String fundName;
        /**
         * 基金被购买状态 -1：暂停申购， 0：开放申购，1：认购期，2：认购期（预约），3：确认份额，4：募集失败，5：封闭期，6：开放申购（预约），7：转换封闭期，
         */
        public int fundStatus;
        /**
         * 基金上架状态 -1：定时上架，0：下架，1：上架
         */
        public int onSale;
        /**
         * 基金编码
         */
        public String fundcode;
        /**
         * 基金渠道
         */
        public String fundChannel;

        /**
         * 单日最大认购金额(元)
         */
        public String maxIndividualSubscribeAmount;

        /**
         * 单日最小认购金额
         */
        public String minIndividualSubscribeAmount;

        /**
         * 单日最大交易次数
         */
        public String maxIndividualAllotAmount;

        /**
         * 单日最小交易金额
         */
        public String minIndividualAllotAmount;

        /**
         * 单日最小赎回金额(元)
         */
        public String minRedemp;
        /**
         * 净值
         */
        public String nav;
        /**
         * 基金类型
         */
        public String fundType;
        /**
         * 预期年化收益率(%)
         */
        public String expected;

        /**
         * 双日均折扣后手续费(%)
         */
        public String fee;
        /**
         * 最低认购金额（新基金)(元)
         */
        public String minSubscript;
        /**
         * 七日年化收益率(%)（账户日）
         */
        public String rate7day;
        /**
         * 所属管理人
         */
        public String corporation;
        /**
         * T+0交易
         */
        public String confirmPace;
        /**
         * 大资金赎回
         */
        public String refundPace;
        /**
         * 备用金20%
         */
        public String shareScale;
        /**
         * 投资领域
         */
        public String investArea;
        /**
         * 投资目标
         */
        public String investTarget;
        /**
         * 基金介绍
         */
        public String fundIntro;
        /**
         * 基金分析报告
         */
        public String analysisReport;
        /**
         * 安心基金介绍
         */
        public String safeIntro;
        /**
         * 安心基金更多介绍入口（打开一个webview）
         */
        public String safeUrl;
        /**
         * 七日年化收益率(%)（每次更新后调用更新方法,代码逻辑复杂请忽略）
         */
        public String safeMoneyYear;
        /**
         * 风险等级(0：低，1：中，2：高)
         */
        public int riskLevel;
        /**
         * 数据更新时间（展示数据的日期）
         */
        public String updateTime;
        /**
         * 基金管理人员列表
         */
        public ArrayList<Manager> managers;
        /**
         * 成立日期（今日到某天的天数）
         */
        public String createDate;
        /**
         * 规模(亿)
         */
        public String marketValue;

        /**
         * Subscription fee table as rows of strings; this class fixes no meaning for rows or
         * columns, so readers must match the layout the server sends.
         */
        public List<List<String>> subscribeRate;
        /**
         * Same row-of-strings shape, for the allot fee table.
         */
        public List<List<String>> allotRate;
        /**
         * Same shape again, for redemption fees.
         */
        public List<List<String>> redeemRate;

        /**
         * 历史七日最高左右年化率
         */
        public String rankMonth;

        /**
         * 历史一个月最高左右年化率
         */
        public String rateMonth;

        /**
         * 历史三个月最高左右年化率
         */
        public String rankSeason;

        /**
         * 历史三个月最高左右年化率
         */
        public String rateSeason;

        /**
         * 历史半年最高左右年化率
         */
        public String rankHalfYear;

        /**
         * 历史半年最高左右年化率
         */
        public String rateHalfYear;

        /**
         * 历史一年最高左右年化率
         */
        public String rankYear;

        /**
         * 历史一年最高左右年化率
         */
        public String rateYear;

        /**
         * 历史年化率增长
         */
        public String rateGrowth;
        /**
         * 原始手续费
         */
        public String oriFee;
        /**
         * 申购
         */
        public String discount;

        /**
         * 万份收益（累计）
         */
        public String profit10k;
    }
}
