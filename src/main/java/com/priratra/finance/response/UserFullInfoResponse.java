/*
 * Carries the user's full profile for account screens: account status, counts of coupons, loans
 * and plans, asset and prompt texts, feature flags, and identity fields such as nickname, avatar
 * and gender.
 */
package com.priratra.finance.response;

/**
 * 用户基本信息 Full
 * 
 */
public class UserFullInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -7468711321218735325L;

    public Data data;

    /**
     * Int fields read 0 and String fields read null when left unset. accountStatus is explicitly
     * 0, which matches the unbound state in its comment. Flags such as isOpenQJ are text, not
     * booleans.
     */
    public class Data {

        /**
         * 账户状态,0:未绑卡，1:已绑卡,2已有实名
         */
        public int accountStatus = 0;

        /**
         * 优惠券数目
         */
        public int couponNums;

        /**
         * 标的数目
         */
        public int loanNum;

        /**
         * 自动投标数目
         */
        public int uPlanNum;

        /**
         * 车薪计划个数
         */
        public int autoPlanNum;

        /**
         * 资产总和
         */
        public String assets;

        /**
         * “欠款”字样
         */
        public String rollOver;

        /**
         * "欠款"提示语
         */
        public String rollOverTips;

        /**
         * “气泡语”
         */
        public String financeStatus;
        /**
         * 是否开启存钱罐 YES是 NO否
         */
        public String isOpenQJ;

        /**
         * 是否开启豫贷
         */
        public String isOpenYM;
        /**
         * 是否绑定银行卡
         */
        public int userBankCount;
        /**
         * 用户昵称
         */
        public String nickName;
        /**
         * 用户名
         */
        public String username;
        /**
         * 用户头像 边长<=100的正方形
         */
        public String avatar;

        /**
         * 加密真实姓名
         */
        public String encryptRealName;

        /**
         * 用户性别
         */
        public String gender;

        /**
         * 用户出生日期
         */
        public String birth;
    }
}
