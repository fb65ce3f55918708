/*
 * Payload for the success page after bidding on a loan. The landing-page title and greeting are
 * fixed string resource ids, and only the discount amount is read from data.
 */
package com.priratra.finance.response;

import com.priratra.finance.R;

import java.io.Serializable;

public class LoanLenderResponse extends LandingPageResponse {
	public Data data;
	
	public class Data implements Serializable{
		public String title;				//借款标题
		public String context;			//欣喜文案
		public int months; 			//借款期限，单位：月
		public String interest;		    //年化收益
		public String actualAmount;	    //实际金额，单位：元
		public double bidAmount;		//投标金额	
		public String borrowerLevel;	//借款人等级
		public double couponAmount;
		public String certificateType;
		public String discountAmount;
	}

	@Override
	public int getLandingPageTitle() {
		return R.string.bid_loan_success_title;
	}

	@Override
	public int getGreetings() {
		return R.string.bid_loan_success_greetings;
	}

	@Override
	public String getDiscountAmount() {
		// Returns the string as received, so it is null when discountAmount was absent.
		return data.discountAmount;
	}
}
