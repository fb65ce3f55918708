/*
 * Holds one notice: version, expiry time, title and content, all as strings, so version and expiry
 * need parsing before numeric or date comparison.
 */
package com.priratra.finance.response;

public class GetNoticeResponse extends BaseResponse {

    private static final long serialVersionUID = 5465657077076986094L;

    public Data data;

    public class Data {

        /**
         * 公告版本号
         */
        public String version;

        /**
         * 失效时间
         */
        public String expire;

        /**
         * 标题
         */
        public String title;

        /**
         * 内容
         */
        public String content;
    }
}
