/*
 * Returns one text flag telling whether the cash password activation fully passed.
 */
package com.priratra.finance.response;

public class InitCashPwdResponse extends BaseResponse {

    private static final long serialVersionUID = 1329341951375201547L;

    public Data data;

    public class Data {

        /**
         * 是否激活成功
         */
        public String isAllPassed;
    }
}
