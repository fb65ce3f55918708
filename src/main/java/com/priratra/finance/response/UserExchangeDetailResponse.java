/*
 * Carries one transfer bid record: product terms, selling and interest dates, invested and actual
 * amounts, status and contract link, with every value a string as received.
 */
package com.priratra.finance.response;

/**
 * 有借账户中债权转让的投标记录详情页面
 *
 */
public class UserExchangeDetailResponse extends BaseResponse{
    
    public Data data;
    
    /**
     * Static nested, so it can be built without an enclosing instance.
     */
    public static class Data {
    	
    	 public String productNo;
		 public String productName;
		 public String totalAmount;
		 public String investAmount;
		 public String annualRate;
		 public String startAmount;
		 public String productPeriod;
		 public String startSellingTime;
		 public String endSellingTime;
		 public String startInterestDate;
		 public String endInterestDate;
		 public String incomeType;
		 public String userId;
		 public String investTime;
		 public String actualAmount;
		 public String appendAmount;
		 public String status;
		 public String contractUrl;
		 public String earnInterest;
    }
}
