/*
 * Pages through the purchase records of one exchange product on the node server with a GET flagged
 * through isRisky. It reuses the paging and id fields of InvestRecordParam and adds an optional
 * sort.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeLendersParam extends InvestRecordParam {

    private static final long serialVersionUID = -3387866882154672101L;
    private static final String URL_EXCHANGE_LENDERS = "/n1/exchange/product/record";
    private static final String EXCHANGE_ID_KEY = "productNo";

    public String sort;

    @Override
    protected ServerType getServerType() {
        return ServerType.NODE;
    }

    @Override
    protected String url() {
        return URL_EXCHANGE_LENDERS;
    }

    @Override
    protected boolean isRisky() {
        return true;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        // 翻页参数转换
        super.toGetParamMap();
        // 产品id转换
        mParams.put(EXCHANGE_ID_KEY, String.valueOf(id));
        // By this point the parent has filled the paging keys and the id is stored under
        // productNo. sort is optional: null or empty leaves the key out of the map entirely.
        if (!TextUtils.isEmpty(sort)) {
            mParams.put("sort", sort);
        }
        return mParams;
    }

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }
}
