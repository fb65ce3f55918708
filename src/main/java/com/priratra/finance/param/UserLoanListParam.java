/*
 * Parameters for the user's loan list filtered by state, sent by GET and flagged risky.
 * ProductListParam's listing fields are built first. The chosen state code is then added under
 * "type".
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class UserLoanListParam extends ProductListParam {
	private static final long serialVersionUID = -3922571854167919255L;
	private static final String URL_USER_LOAN_LIST = "/account/userloanlist.action";

	/** 投标中*/
	public final static String BID_LOAN = "BID_LOAN";

	/** 预约中*/
	public final static String PRE_TRANSFERRED = "PRE_TRANSFERRED";

	/** 还款中*/
	public final static String REPAYING_LOAN = "REPAYING_LOAN";

	/** 已转让*/
	public final static String OF_TRANSFERRED = "OF_TRANSFERRED";

	/**查询类型参数名字*/
	public final static String TYPE_KEY = "type";

	/**
	 * 查询类型，取值如下：<br/>
	 * BID_LOAN:投标中，PRE_TRANSFERRED:预约中，REPAYING_LOAN:还款中<br/>
	 * OF_TRANSFERRED：已转让<br/>
	 */
	public String type;

	@Override
	protected String url() {
		return URL_USER_LOAN_LIST;
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#isRisky()
	 */
	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// The state is added to the map the parent returned. For example, type = REPAYING_LOAN
		// puts type=REPAYING_LOAN. A null type, or one outside the four constants, is sent without
		// any check.
		Map<String, String> signMap = super.toGetParamMap();
		signMap.put(TYPE_KEY, type);
		return signMap;
	}
}
