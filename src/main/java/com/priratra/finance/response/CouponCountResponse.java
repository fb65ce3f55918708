/*
 * Response whose data field holds a single integer count, which stays zero if never set.
 */
package com.priratra.finance.response;

public class CouponCountResponse extends BaseResponse {
    private static final long serialVersionUID = 5333113063734092263L;
    public Data data;

    public class Data {
        public int count;
    }
}
