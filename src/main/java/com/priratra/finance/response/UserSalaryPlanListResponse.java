/*
 * Exposes the user's salary plans through LiteList and treats a missing plan list as empty.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.UserSalaryPlanInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSalaryPlanListResponse extends BaseResponse implements LiteList {

	public Data data;
	
	@SuppressWarnings("rawtypes")
    @Override
	public List getAll() {
		// A null my_plan_list yields a new empty list, so callers can iterate without a null
		// check. data itself must still be set.
		return data.my_plan_list == null ? new ArrayList<UserSalaryPlanInfo>() :
			data.my_plan_list;
	}

	 @Override
	public int size() {
		return data.my_plan_list == null ? 0 : data.my_plan_list.size();
	}

	public class Data {

		public List<UserSalaryPlanInfo> my_plan_list;
	}
}
