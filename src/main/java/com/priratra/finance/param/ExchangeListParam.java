/*
 * Lists exchange products from the node server with a GET flagged through isRisky. It adds
 * optional sort fields and a fixed filter to the list parameters built by ProductListParam.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 变现宝列表请求参数
 */
public class ExchangeListParam extends ProductListParam {

	private static final String URL_EXCHANGE_LIST = "/n1/exchange/product/list";

	public String sortName;
	public String sortType;

	/**
	 * 网络请求方式
	 */
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected ServerType getServerType() {
		return ServerType.NODE;
	}

	/**
	 * 变现宝URL
	 */
	@Override
	protected String url() {
		return URL_EXCHANGE_LIST;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		super.toGetParamMap();
		// sortName and sortType are each added only when non-empty, so either can be sent without
		// the other.
		if (!TextUtils.isEmpty(sortName)) {
			mParams.put("sortName", sortName);
		}
		if (!TextUtils.isEmpty(sortType)) {
			mParams.put("sortType", sortType);
		}
		// filter is set to quit on every call, whatever the sort fields hold.
		mParams.put("filter", "quit");
		return mParams;
	}
}
