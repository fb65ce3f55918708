/*
 * Carries a list of finance plan summaries with the server's current time and tips, and exposes
 * that list through LiteList.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.FinancePlanSummary;

import java.util.List;

public class FinancePlanListResponse extends BaseResponse implements LiteList {

    private static final long serialVersionUID = 3342118013116730980L;

    public Data data;
    public class Data {

        /**
         * 当前时间
         */
        public String currentTime;

        /**
         * 无序列表
         */
        public List<FinancePlanSummary> financePlan_List;
        public Tips tips;
    }
    

	@Override
	public List<?> getAll() {
		return data.financePlan_List;
	}

	/**
	 * Counts the entries in financePlan_List; getAll returns the same list, so both agree on
	 * length.
	 */
	@Override
	public int size() {
		return data.financePlan_List.size();
	}
}
