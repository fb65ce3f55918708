/*
 * Reports which security items the user has set, each as a string flag, along with email, ID card
 * number, mobile number, nickname and an overall isAllPassed flag.
 */
package com.priratra.finance.response;

/**
 * 各项安全认证信息
 * 
 */
public class UserSecurityInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 8135311881332371086L;

    public Data data;

    /**
     * The flags are strings, not booleans, so callers must compare them as text. This class fixes
     * no values for them.
     */
    public class Data {

        /**
         * 昵称是否设置过
         */
        public String isNickNamePassed;

        /**
         * 手机号码是否认证过
         */
        public String isMobilePassed;

        /**
         * 实名认证是否认证过
         */
        public String isIdPassed;

        /**
         * 交易密码是否有设置
         */
        public String isCashPasswordPassed;

        /**
         * 邮箱地址
         */
        public String email;

        /**
         * 身份证号码
         */
        public String idCard;

        /**
         * 手机号码
         */
        public String mobile;
        /**
         * 更改后的昵称
         */
        public String nickName;
        /**
         * 各项条件是否都满足
         */
        public String isAllPassed;
    }
}
