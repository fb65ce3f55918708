/*
 * Wraps the salary plan list page payload and exposes its plan list through LiteList, so generic
 * list code can read the items and their count.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.SalaryPlanBase;

import java.util.List;

/**
 * 
 * 车薪计划页面
 *
 */
public class SalaryPlanListResponse extends BaseResponse implements LiteList{
	
	public Data data;

	public class Data {
		public List<SalaryPlanBase> auto_invest_plan_list;
		public String currentTime;
	}

	@Override
	public List<?> getAll() {
		return data.auto_invest_plan_list;
	}

	@Override
	public int size() {
		return data.auto_invest_plan_list.size();
	}

}
