/*
 * getCipher returns the context string from data, which must already be parsed.
 */
package com.priratra.finance.response;

public class CipherResponse extends BaseResponse {

    public Data data;

    public String getCipher() {
        return data.context;
    }

    public class Data {
        public String context;
    }
}
