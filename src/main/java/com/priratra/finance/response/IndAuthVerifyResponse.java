/*
 * Holds the verify step's outcome, with the same fields as IndAuthResponse except the token; the
 * status codes are text.
 */
package com.priratra.finance.response;

import java.io.Serializable;

/**
 * 实名认证验证 Response
 */
public class IndAuthVerifyResponse extends BaseResponse {

    public Data data;

    public class Data implements Serializable {

        /**
         * 实名认证的-1的时候实名认证成功
         */
        public String externalRefNumber;
        /**
         * 失败的描述
         */
        public String errorMessage;

        /**
         * 0.失败（初始），219：初始成功，883：认证失败， 201：绑定失败
         */
        public String status;

    }

}
