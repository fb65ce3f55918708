/*
 * Payload for the success page after reserving a finance plan. The title and greeting resources
 * are fixed, and the amounts are kept as strings in data.
 */
package com.priratra.finance.response;

import com.priratra.finance.R;

import java.io.Serializable;

public class ReserveFinancePlanResponse extends LandingPageResponse {
	public Data data;
	
	public class Data implements Serializable{
		public String planName;
		public String currentPlanAmount;
		public String currentDeposit;
		public String currentUnpaidAmount;
		public String endPaymentTime;
	}

	@Override
	public int getLandingPageTitle() {
		return R.string.order_uplan_success_title;
	}

	@Override
	public int getGreetings() {
		return R.string.order_uplan_success_greetings;
	}

	@Override
	public String getDiscountAmount() {
		// Data has no discount field, so an empty string is returned.
		return "";
	}
}
