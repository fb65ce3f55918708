/*
 * Lists fund entries, each with name, channel, code and utime, and exposes fund_list through
 * LiteList; both types implement JsonParseable.
 */
package com.priratra.finance.response;

import com.priratra.finance.utils.JsonParseable;

import java.util.List;

public class FundSelledListResponse extends BaseResponse implements LiteList {
    public Data data;

    public static class Data implements JsonParseable {
        public List<FundSelledListItem> fund_list;

        public static class FundSelledListItem implements JsonParseable {
            public String fundName;
            public String fundChannel;
            public String fundCode;
            public String utime;

        }
    }

    @Override
    public List getAll() {
        return data.fund_list;
    }

    /**
     * Counts fund_list as given; getAll returns the same list.
     */
    @Override
    public int size() {
        return data.fund_list.size();
    }
}
