/*
 * Returns a bound card's bank code and name, masked number and owner id.
 */
package com.priratra.finance.response;

public class ExchangeCardResponse extends BaseResponse {

    public Data data;

    public class Data {

        public String bankCode;

        public String bankName;

        public String cardNoMask;

        public String userId;
    }

}
