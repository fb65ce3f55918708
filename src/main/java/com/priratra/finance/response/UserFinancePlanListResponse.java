/*
 * Wraps the user's finance plans and exposes them through LiteList. Each FinancePlan also
 * implements FinancePlanInfo, so screens can read its id, category, mode, sub point id and type
 * without knowing this response type.
 */
package com.priratra.finance.response;

import com.priratra.finance.activity.myaccount.financialmanagement.FinancePlanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的理财计划列表（理财金额>0）
 * 
 */
public class UserFinancePlanListResponse extends BaseResponse implements LiteList {

	private static final long serialVersionUID = 5140351240688671889L;

	public Data data;

	public class Data {

		public String desc;

		/**
		 * Starts as an empty list, so size() returns 0 as long as the list is never reassigned.
		 */
		public List<FinancePlan> financePlan_List = new ArrayList<FinancePlan>();

		public class FinancePlan implements FinancePlanInfo {
			/**
			 * id
			 */
			public int id;

			/**
			 * 标题
			 */
			public String name;

			/**
			 * 参与金额
			 */
			public double amount;

			/**
			 * 使用本金
			 */
			public double depositValue;

			public String status;

			/**
			 * 待收本息
			 */
			public double remainedValue;

			/**
			 * 可用 （本金+收益—待还债权本金）
			 */
			public double available;

			/**
			 * 未还债权本金
			 */
			public double unRepayAmount;

			/**
			 * 累计收益
			 */
			public double profit;

			/**
			 * 预期收益率
			 */
			public String interest;

			public String category;

			/**
			 * Defaults to an empty string, so getMode returns "" rather than null unless mode is
			 * assigned.
			 */
			public String mode = "";

			public String endLockingTime;

			public String endPayMentTime;
			
			public String statusCode;
			public String subPointId;
			public String type;

			@Override
			public String getId() {
				return id + "";
			}

			@Override
			public String getCategory() {
				return this.category;
			}

			@Override
			public String getMode() {
				return this.mode;
			}
			@Override
			public String getSubPointId() {
				return subPointId;
			}
			@Override
			public String getType() {
				return type;
			}
		}
	}

	@Override
	public List<?> getAll() {
		return data.financePlan_List;
	}

	@Override
	public int size() {
		return data.financePlan_List.size();
	}

}
