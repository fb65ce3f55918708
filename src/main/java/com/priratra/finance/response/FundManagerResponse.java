/*
 * Describes the managers of a fund: each with name, avatar, education, tenure text, returns over
 * six months and one to three years, a resume and past funds. Each past fund has code, name,
 * corporation, change rate, begin and end dates and a type. The five TYPE_FUND_ constants name
 * type strings for History.type.
 */
package com.priratra.finance.response;

import java.util.List;

/**
 * Silences the editor's spell-check warnings on names such as edu and returnEs.
 */
@SuppressWarnings("SpellCheckingInspection")
public class FundManagerResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /**
         * All three nested types are static, so each can be created without an enclosing instance.
         */
        public static class Manager {
            /**
             * beginDate and endDate are millisecond timestamps kept as text, so they must be
             * parsed to a number before any date use.
             */
            public static class History {
                /**
                 * 债券基金
                 */
                public static final String TYPE_FUND_BOND = "FUND_BOND";
                /**
                 * 货币基金
                 */
                public static final String TYPE_FUND_MONEY = "FUND_MONEY";
                /**
                 * ETF
                 */
                public static final String TYPE_FUND_ETF = "FUND_ETF";
                /**
                 * 混合基金
                 */
                public static final String TYPE_FUND_MIX = "FUND_MIX";
                /**
                 * 股票基金
                 */
                public static final String TYPE_FUND_STOCK = "FUND_STOCK";
                /**
                 * 基金编码
                 */
                public String code;
                /**
                 * 基金名称
                 */
                public String name;
                /**
                 * 基金管理人
                 */
                public String corporation;
                /**
                 * 涨跌幅
                 */
                public String cpRate;
                /**
                 * 开始时间 毫秒
                 */
                public String beginDate;
                /**
                 * 结束时间 毫秒
                 */
                public String endDate;
                /**
                 * 基金类别
                 */
                public String type;
            }

            /**
             * 基金经理名字
             */
            public String name;
            /**
             * 经理头像
             */
            public String avatar;
            /**
             * 学历
             */
            public String edu;
            /**
             * 过往基金任期时间
             */
            public String returnEs;
            /**
             * 6个月以内 收益
             */
            public String return6M;
            /**
             * 1年以内 收益
             */
            public String return1Y;
            /**
             * 2年以内 收益
             */
            public String return2Y;
            /**
             * 3年以内 收益
             */
            public String return3Y;
            /**
             * 简历
             */
            public String resume;
            /**
             * 历史基金
             */
            public List<History> history;
        }

        /**
         * 基金经理列表
         */
        public List<Manager> managers;
    }
}
