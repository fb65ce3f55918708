/*
 * Abstract base for paged investment record requests: it adds order on top of the ProductListParam
 * entries, and subclasses supply url and add their own key from id.
 */
package com.priratra.finance.param;

import java.util.Map;

public abstract class InvestRecordParam extends ProductListParam {

    /**
     * Equals ORDER_BY_TIME, but order is not initialised to it, so an unset order is put as null.
     */
    public static final String DEFAULT_ORDER = "TIME";
    private static final String ORDER_KEY = "order";
    public static final String ORDER_BY_TIME = "TIME";
    public static final String ORDER_BY_AMOUNT = "AMOUNT";

    private static final long serialVersionUID = 1448489506825794222L;

    public String order;
    public String id;

    @Override
    public Map<String, String> toGetParamMap() {
        super.toGetParamMap();
        mParams.put(ORDER_KEY, order);
        return mParams;
    }

}
