/*
 * Payload for the success page after buying shares of a transferred loan. The title and greeting
 * come from fixed string resources, while the figures stay in data as received, mostly as strings.
 */
package com.priratra.finance.response;

import com.priratra.finance.R;

import java.io.Serializable;

public class LoanTransferBuyResponse extends LandingPageResponse {
	public Data data;
	
	public class Data implements Serializable{
		public String title;				//标题
		public String share;				//购买份数
		public String interest;			//年化收益率
		public String borrowerLevel;		//借款人等级
		public String leftPhaseCount;	//剩余期数
		public String discountAmount;  //折让金额
		public double discountProfit;  //折让收益
		public double coupon;              //投资券
		public String context;			//欣喜文案
		public String certificateType;
		public String loanTransferCost;
	}

	@Override
	public int getLandingPageTitle() {
		return R.string.buy_loan_transfer_success_title;
	}

	@Override
	public int getGreetings() {
		return R.string.bid_transfered_loan_success_greetings;
	}

	@Override
	public String getDiscountAmount() {
		// Passes data.discountAmount through unchanged, so a missing field yields null.
		return data.discountAmount;
	}
}
