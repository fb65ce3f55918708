/*
 * Holds a card verification step: reference number, error text, token and a status code, all as
 * text.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class KQDynNumResponse extends BaseResponse {

    private static final long serialVersionUID = -6324537196261581273L;

    public Data data;

    public class Data implements Serializable {

        /**
         * Fixes the serialization version of Data apart from the outer class.
         */
        private static final long serialVersionUID = 5848381845668599868L;
 
     // 实名认证的-1的时候实名认证成功
        public String externalRefNumber;
        // 失败的描述
        public String errorMessage;

        public String token;

        // 0、失败(初始)、219：初始成功、883：认证失败； 201：绑定失败。
        public String status;

    }

}
