/*
 * Reservation records for a finance plan, exposed through InvestRecordResponse. Each record's
 * invest time is its reserveTime, and the user's join count comes from data.myJoinCount.
 */
package com.priratra.finance.response;

import java.util.List;

public class ReserveFinancePlanLendersResponse extends InvestRecordResponse {
	private static final long serialVersionUID = 9034747814897122276L;

	public Data data;
	
	public class Data {
		
		/** 订阅记录列表 */
		public List<RsvRecord> rsvRecord_list;
		
		public class RsvRecord extends InvestRecordResponse.InvestRecord{
			@Override
			public String getInvestTime() {
				return reserveTime;
			}
			
			/** 是否自动投标(0-否 1-是） */
			public String isUcode;
			/** 参与时间	 */
			public String reserveTime;

			public boolean isUcode() {
				// Only the exact string "1" counts as true; null, "0" or any other value gives
				// false.
				return "1".equals(isUcode);
			}
		}
		
		public int rsvRecordsCount;
		/*
		 * 我的加入次数: 我已参与的次数*/
		public int myJoinCount;

		public int joinRecordsCount;
	}

	@Override
	public List<Data.RsvRecord> getInvestRecordList() {
		return data.rsvRecord_list;
	}

	@Override
	public int getMyJoinCount() {
		return data.myJoinCount;
	}
}
