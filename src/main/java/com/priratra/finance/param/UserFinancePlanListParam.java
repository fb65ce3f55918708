/*
 * Parameters for the user's finance-plan list filtered by state, sent by GET and flagged risky.
 * ProductListParam's listing fields are built first. The chosen state code is then added under
 * "type".
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**用户理财计划列表*/
public class UserFinancePlanListParam extends ProductListParam {
	private static final long serialVersionUID = -3922571854167919255L;
	private static final String URL_USER_FINANCE_PLAN_LIST = "/account/userfinanceplanlist.action";

	/** 持有中*/
	public final static String HOLD_PLAN = "HOLD_PLAN";

	/** 即将解锁*/
	public final static String EXITING_PLAN = "EXITING_PLAN";

	/** 已退出*/
	public final static String EXIT_PLAN = "EXIT_PLAN";

	/** 预约中*/
	public final static String RESERVE_PLAN = "RESERVE_PLAN";

	/**查询类型参数名字*/
	public final static String TYPE_KEY = "type";

	/**
	 * 查询类型，取值如下：<br/>
	 * HOLD_PLAN:持有中，EXITING_PLAN:即将解锁，EXIT_PLAN:已退出，RESERVE_PLAN：预约中<br/>
	 */
	public String type;

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#url()
	 */
	@Override
	protected String url() {
		return URL_USER_FINANCE_PLAN_LIST;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#getRequestMethod()
	 */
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
		// The state goes into whatever map the parent returned. For example, type = EXITING_PLAN
		// adds type=EXITING_PLAN. A null type, or one outside the four constants, is put without
		// any check.
		Map<String, String> signMap = super.toGetParamMap();
		signMap.put(TYPE_KEY, type);
		return signMap;
	}
}
