/*
 * Holds the result of an ID card check: an encrypted real name, the card number, an all-passed
 * flag, gender and birth date, each as text.
 */
package com.priratra.finance.response;

public class IdcardAuthResponse extends BaseResponse {

    private static final long serialVersionUID = 3820256345220506151L;

    public Data data;

    public class Data {

        /**
         * 真实姓名
         */
        public String encryptRealName;

        /**
         * 身份证号
         */
        public String idCard;

        /**
         * 返回值
         */
        public String isAllPassed;

        /**
         * 性别
         */
        public String gender;

        /**
         * 生日
         */
        public String birth;
    }
}
