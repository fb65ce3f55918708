/*
 * Wraps the history list of transfer bids and exposes it through LiteList. Each Exchange has the
 * detail record's product fields plus a contractId. totalCount is a string kept separately from
 * list.size().
 */
package com.priratra.finance.response;

import java.util.List;

/**
 * 有借账户中债权转让的历史投标记录列表页面
 *
 */
public class UserExchangeListResponse extends BaseResponse implements LiteList{
    
    public Data data;
    
    /**
     * Returns data.list itself, not a copy, so a caller that changes the returned list also
     * changes this response.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public List getAll() {
        return data.list;
    }

    @Override
    public int size() {
        // Counts only the entries loaded into list and ignores totalCount; data and list must both
        // be set.
        return data.list.size();
    }

    public static class Data {
        public String totalCount;
        
        public List<Exchange> list;
        
        public static class Exchange {
            
            public String annualRate;
            
            public String productNo;
            
            public String endInterestDate;
            
            public String startAmount;
            
            public String endSellingTime;
            
            public String actualAmount;
            
            public String startSellingTime;
            
            public String appendAmount;
            
            public String startInterestDate;
            
            public String incomeType;
            
            public String contractId;
            
            public String productName;
            
            public String totalAmount;
            
            public String productPeriod;
            
            public String investAmount;
            
            public String contractUrl;
            
            public String earnInterest;
            
            //状态码
            public String status;
			
		}
    }
}
