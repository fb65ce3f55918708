/*
 * Adapts a finance plan's join records to the invest-record list contract of its parent, so shared
 * list code can show them.
 */
package com.priratra.finance.response;

import java.util.List;

public class FinancePlanLendersResponse extends InvestRecordResponse {

    private static final long serialVersionUID = 6042820924390121170L;
    
    public Data data;

	// 有序列表
    public class Data {
		// 元素个数
		public int joinRecordsCount;

		// 我的加入（预约）份数
		public int myJoinCount;

		// 预定记录 “MY”代表当前用户, “ME”代表当前用户，无占位符
		public int rsvRecordsCount;

		public List<JoinRecord> joinRecord_list;

        public class JoinRecord extends InvestRecord {
            public String joinTime;

            /**
             * Supplies the join time wherever generic record code asks for an invest time.
             */
            @Override
            public String getInvestTime() {
                return joinTime;
            }
        }

    }

    /**
     * The parent's getAll and size both read through this method.
     */
    @Override
    public List<Data.JoinRecord> getInvestRecordList() {
        return data.joinRecord_list;
    }

    @Override
    public int getMyJoinCount() {
        return data.myJoinCount;
    }


}
