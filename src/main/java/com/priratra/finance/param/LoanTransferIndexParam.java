/*
 * Describes the GET request for the list of transferable loans. It adds a sort field and a sort
 * direction to the start and num paging entries built by ProductListParam.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 可转让债权接口参数<br>
 * <br>
 * 与父类相比添加了排序字段和排序方式字段
 * 
 */
public class LoanTransferIndexParam extends ProductListParam {

	private static final long serialVersionUID = -4563287004343130969L;

	public static final String TRANSFER_LEFTPHASECOUNT = "TRANSFER_LEFTPHASECOUNT";
	
	public static final String TRANSFER_CREATE_TIME = "TRANSFER_CREATE_TIME";
	
	public static final String CREDITLEVEL = "CREDITLEVEL";
	
	public static final String TRANSFER_INTEREST = "TRANSFER_INTEREST";
	
	/**
	 * By default the list is sorted by transfer creation time, in descending order, since
	 * DEFAULT_ORDER is DESC.
	 */
	public static final String DEFAULT_ORDERBY = TRANSFER_CREATE_TIME;
	
	public static final String DESC_ORDER = "DESC";
	
	public static final String ASC_ORDER = "ASC";
	
	public static final String DEFAULT_ORDER = DESC_ORDER;
	
    private static final String URL_LOAN_TRANSFER_INDEX = "/loantransfer/index.action";

    public static final String ORDER_BY_KEY = "orderBy";
    
    private static final String ORDER_KEY = "order";
    
    public String orderBy = DEFAULT_ORDERBY;
    
    public String order = DEFAULT_ORDER;
    
	@Override
	protected String url() {
		return URL_LOAN_TRANSFER_INDEX;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = super.toGetParamMap();
		params.put(ORDER_BY_KEY, orderBy);
		// When sorting by creation time with an empty order, the order falls back to ASC and is
		// written back to the field, so later calls keep it. With the default DESC this branch is
		// not taken.
		if (TRANSFER_CREATE_TIME.equals(orderBy) && TextUtils.isEmpty(order)) {
			order = ASC_ORDER;
		}
		params.put(ORDER_KEY, order);

		return params;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

}
