/*
 * Base class for paged list requests, sending the start offset and the page size num.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 获取产品列表参数
 * 
 * 
 */
public abstract class ProductListParam extends BaseParam {

	private static final long serialVersionUID = 3893395340476651625L;

	private static final String NUM_KEY = "num";
	
	private static final String START_KEY = "start";

	/** 起始条数 */
	public int start;
	
	/** 每页条数 */
	public int num;
	
	/**
	 * A request that starts at offset 0 counts as a refresh; a later start, such as 20 after a
	 * page of 20 items, does not.
	 */
	public boolean isRefresh() {
		return start == 0;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put(START_KEY, String.valueOf(start));
		mParams.put(NUM_KEY, String.valueOf(num));
		return mParams;
	}

}
