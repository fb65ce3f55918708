/*
 * Exposes the exchange product list through LiteList.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.Exchange;

import java.util.List;

public class ExchangeListResponse extends BaseResponse implements LiteList {

    public Data data;

    @Override
    public List<?> getAll() {
        return data.list;
    }

    @Override
    public int size() {
        // Missing data or list counts as empty; getAll has no such check and needs data set.
        if (data == null || data.list == null) {
            return 0;
        }
        return data.list.size();
    }

    public class Data {

        public List<Exchange> list;
    }

}
