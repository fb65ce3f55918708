/*
 * Lists funds under a header image, title and link, and exposes fundList through LiteList.
 */
package com.priratra.finance.response;

import java.util.List;

public class FundListResponse extends BaseResponse implements LiteList {
    public Data data;

    public class Data {
        public class Fund extends FundBase {
            /**
             * Fund is an inner class of Data, so this returns the enclosing Data's dateType, one
             * value shared by every fund in the list.
             */
            public String getDateType() {
                return dateType;
            }
        }

        public String imgTitle;
        public String imgAddress;
        public String url;
        public String dateType;
        public List<Fund> fundList;
    }

    @Override
    public List getAll() {
        return data.fundList;
    }

    @Override
    public int size() {
        return data.fundList.size();
    }

}
