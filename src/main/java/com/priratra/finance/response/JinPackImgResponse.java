/*
 * Holds a list of page and image URL pairs; toString prints both fields.
 */
package com.priratra.finance.response;

import java.util.List;

public class JinPackImgResponse extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String pageUrl;
        public String imgUrl;

        /**
         * Output looks like Data{pageUrl='a', imgUrl='b'}.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "pageUrl='" + pageUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }
}
