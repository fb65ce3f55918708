/*
 * Describes a user's fund accounts: whether a real-name account is open, Y/N flags for the two
 * account kinds, and a map from kind key to Account with bank, mobile, payment partner and type,
 * and the name and ID number as ciphertext. The two getters look up an Account by the QJ or YM key
 * and return null when the map itself is absent.
 */
package com.priratra.finance.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 首付首信账户信息 Response
 */
public class FundAccountsInfoResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /**
         * 齐家帐号对柬信息
         */
        public static final String QJ = "QJ";

        /**
         * 匝月帐号对应信息
         */
        public static final String YM = "YM";

        /**
         * 账号类型 QJ：齐家，YM：匝月
         */
        public Map<String, Account> accounts;

        /**
         * 用户是否开通了实名账户，如果为Y的话后续的isOpenQJ isOpenYM才有意义，才有accounts值;
         */
        public String isOpen;

        /**
         * 用户是否开通了齐家账户
         */
        public String isOpenQJ;

        /**
         * 用户是否开通了匝月账户
         */
        public String isOpenYM;

        /**
         * Implements Serializable on its own, although the enclosing Data does not.
         */
        public static class Account implements Serializable {

            /**
             * 支付合作方 IPS：环迅 GFT：基金只 只有支付合作方等于GFT时才支持账户跳转
             */
            public String paymentNo;

            /**
             * 绑定银行卡名称
             */
            public String bankName;

            /**
             * 支付渠道： 1.ND001 :新健升--环迅金融认证 2.ND002:新健升---基金支付 3.ND003:新健升---支付宝 4.ND004:新健升---微信代扣 5.ND005:新健升---钱多多
             * 6.ND006:新健升---快钱充值 7.ND007:新健升---CP网关 8.ND008:新健升---CP网关微信8:QD001
             * quickpass9:QD002 :易宝wap10:QD003 :易宝h5
             */
            public String paymentType;

            /**
             * 绑定实名手机号
             */
            public String mobile;

            /**
             * 真实姓名(密文 用于提交)
             */
            public String realName;

            /**
             * 身份证号(密文 用于提交)
             */
            public String idNo;
        }

        /**
         * Returns null both when accounts was not sent and when it lacks the QJ key, so callers
         * must null-check either way.
         */
        public Account getQJAccount() {
            if (accounts == null) {
                return null;
            }
            return accounts.get(QJ);
        }

        /**
         * Same lookup with the YM key; null in the same two cases.
         */
        public Account getYMAccount() {
            if (accounts == null) {
                return null;
            }
            return accounts.get(YM);
        }
    }
}
