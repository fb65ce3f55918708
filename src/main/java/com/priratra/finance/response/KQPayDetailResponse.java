/*
 * Holds a payment detail page: fee and binding flags, bank name and code, amount, context text,
 * plain and encrypted card numbers, and encrypted holder id and name, all as text.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class KQPayDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 3693049939691202453L;

    public Data data;

    public class Data implements Serializable {

        private static final long serialVersionUID = 3980724558981575952L;

        public String isFree;

        public String isBind;

        // 实名认证的-1的时候实名认证成功
        public String externalRefNumber;

        public String bankName;

        public String amount;

        public String bankCode;

        public String context;

        public String encryptCardHolderId;

        public String cardNo;

        public String encryptCardNo;

        public String encryptCardHolderName;
    }

}
