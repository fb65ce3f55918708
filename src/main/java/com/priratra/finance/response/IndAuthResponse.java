/*
 * Holds a real-name check step: a reference number, an error text, a token and a status code, all
 * as text.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class IndAuthResponse extends BaseResponse {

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
         * 校验的唯一键
         */
        public String token;

        /**
         * 0.失败（初始），219：初始成功，883：认证失败， 201：绑定失败
         */
        public String status;

    }

}
