/*
 * Parameters for the loans in a chosen category on the invest page: a paged GET request that adds
 * orderBy and order on top of the ProductListParam entries.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 我要投资页面中，选择分类后，请求对应分类下的标数据。
 */
public class LoanListParam extends ProductListParam {

    private static final long serialVersionUID = -7264050021952343708L;

    private static final String URL_LOAN_LIST = "/lend/loanindex.action";

    private static final String ORDER_KEY = "order";

    private static final String ORDER_BY_KEY = "orderBy";

    /**
     * order takes DESC_ORDER or ASC_ORDER; DEFAULT_ORDER equals DESC_ORDER and is the initial
     * value of order.
     */
    public static final String DESC_ORDER = "DESC";
    public static final String ASC_ORDER = "ASC";
    public static final String DEFAULT_ORDER = "DESC";

    public static final String ORDER_AMOUNT = "AMOUNT";
    public static final String ORDER_CREDITLEVEL = "CREDITLEVEL";
    public static final String ORDER_MONTH = "MONTH";
    public static final String ORDER_INTEREST = "INTEREST";
    public static final String ORDER_DEFAULT = "";

    public String order = DEFAULT_ORDER;

    public String orderBy;

    @Override
    public String getRequestMethod() {
        return AppUtils.methodGet;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        super.toGetParamMap();

        // orderBy has no default, so String.valueOf sends an unset value as the text null, while
        // order is put as it stands and starts as DESC.
        mParams.put(ORDER_BY_KEY, String.valueOf(orderBy));
        mParams.put(ORDER_KEY, order);
        return mParams;
    }

    @Override
    protected String url() {
        return URL_LOAN_LIST;
    }

}
