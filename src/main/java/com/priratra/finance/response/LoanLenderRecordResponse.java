/*
 * Holds the participation records for a loan listing and exposes them through
 * InvestRecordResponse. The record list and the caller's own join count come straight from data,
 * and each record's invest time is its lendTime.
 */
package com.priratra.finance.response;

import java.util.List;

public class LoanLenderRecordResponse extends InvestRecordResponse{
	private static final long serialVersionUID = -4563064253123192578L;
	
	public Data data;
	
	public class Data{
		/**
		 * 理财计划所包含的借款标列表
		 */
		public List<LoanLenderRecord> loanLenderRecord_list;
		
		/**
		 * 加入次数
		 */
		public int myJoinCount;
		
		/**
		 * 总参与次数
		 */
		public int joinCount;
		
		public class LoanLenderRecord extends InvestRecordResponse.InvestRecord{
			private static final String AUTO_BID = "AUTO_BID";
			private static final String FINANCEPLAN_BID = "FINANCEPLAN_BID";
			/**
			 * 参与时间	
			 */
			public String lendTime;
			/**
			 * @see #AUTO_BID	#FINANCEPLAN_BID
			 */
			public String loanLenderType;
			/**
			 * 自动投标
			 */
			public String typeValue;
			/**
			 * 是否自动投标
			 */
			public boolean isAutoBid() {
				// The constant is compared first, so a null loanLenderType gives false instead of
				// an exception. isFinancePlanBid works the same way, and a record can match at
				// most one of the two types.
				return AUTO_BID.equals(loanLenderType);
			}
			
			/**
			 * 是否定向理财计划
			 */
			public boolean isFinancePlanBid() {
				return FINANCEPLAN_BID.equals(loanLenderType);
			}

			@Override
			public String getInvestTime() {
				return lendTime;
			}
		}
	}

	@Override
	public List<Data.LoanLenderRecord> getInvestRecordList() {
		return data.loanLenderRecord_list;
	}

	@Override
	public int getMyJoinCount() {
		return data.myJoinCount;
	}
}
