/*
 * Flattens a FinanceIndexResponse into primitive fields so it can be cached as a
 * SerializableModel, and rebuilds a response from those fields. The response constructor copies
 * the headline and four sections (autoInvest, loan, financePlan, loanTransfer).
 * toFinanceInexResponse does the reverse and always creates all four sections.
 */
package com.priratra.finance.data;

import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.utils.SerializableModel;

public class FinanceIndexForCache implements SerializableModel {

	private static final long serialVersionUID = -8460874588355144196L;
	public FinanceIndexForCache() {
		
	}
	/**
	 * Requires response.data and its loan, financePlan and loanTransfer to be non-null, since only
	 * autoInvest is checked before it is read.
	 */
	public FinanceIndexForCache(FinanceIndexResponse response) {
		headLine = response.data.headline;
		
		FinanceIndexResponse.Data.SalaryPlan srp = response.data.autoInvest;
		// When autoInvest is absent, the xin_ fields keep their defaults: id 0 and null strings.
		if (srp != null) {
			xin_id = srp.id;
			xin_name = srp.title;
			xin_desc1 = srp.desc1;
			xin_desc2 = srp.desc2;
		}
		FinanceIndexResponse.Data.Loan lrp = response.data.loan;
		loan_name = lrp.title;
		loan_desc2 = lrp.desc2;
		loan_desc1 = lrp.desc1;
		loan_id = lrp.id;
		
		FinanceIndexResponse.Data.FinancePlan frp = response.data.financePlan;
		finance_name = frp.name;
		finance_desc2 = frp.desc2;
		finance_desc1 = frp.desc1;
		finance_id = frp.id;
		
		//债权转让
		FinanceIndexResponse.Data.LoanTransfer ltrp = response.data.loanTransfer;
		// These assignments replace the loanTransfer defaults below, so values from the response
		// always win, including nulls.
		loanTransfer_name = ltrp.title;
		loanTransfer_desc2 = ltrp.desc2;
		loanTransfer_desc1 = ltrp.desc1;
		loanTransfer_id = ltrp.id;
	}
	
	
	
	/**
	 * Always creates every section object, so a cache built from a response without autoInvest
	 * comes back with a SalaryPlan whose id is 0 and whose strings are null, not with a null
	 * autoInvest.
	 */
	public FinanceIndexResponse toFinanceInexResponse() {
		FinanceIndexResponse response = new FinanceIndexResponse();
		response.data = new FinanceIndexResponse.Data();
		
		response.data.headline = headLine;
		
		FinanceIndexResponse.Data.SalaryPlan srp = new FinanceIndexResponse.Data.SalaryPlan();
		srp.id = xin_id;
		srp.title = xin_name;
		srp.desc1 = xin_desc1;
		srp.desc2 = xin_desc2;
		response.data.autoInvest = srp;
		
		FinanceIndexResponse.Data.Loan lrp = new FinanceIndexResponse.Data.Loan();
		lrp.title = loan_name;
		lrp.desc2 = loan_desc2;
		lrp.desc1 = loan_desc1;
		lrp.id = loan_id;
		
		response.data.loan = lrp;
		
		FinanceIndexResponse.Data.FinancePlan frp = new FinanceIndexResponse.Data.FinancePlan();
		frp.name = finance_name;
		frp.desc2 = finance_desc2;
		frp.desc1 = finance_desc1;
		frp.id = finance_id;
		response.data.financePlan = frp;
		
		//债权转让
		FinanceIndexResponse.Data.LoanTransfer ltrp = new FinanceIndexResponse.Data.LoanTransfer();
		ltrp.title = loanTransfer_name;
		ltrp.desc2 = loanTransfer_desc2;
		ltrp.desc1 = loanTransfer_desc1;
		ltrp.id = loanTransfer_id;
		response.data.loanTransfer = ltrp;
		
		return response;
	}
	
	public String headLine;//头条公告
	public int xin_id;
	public String xin_name;
	public String xin_desc1;
	public String xin_desc2;
	public String loan_name;
	public String loan_desc1;
	public String loan_desc2;
	public int loan_id;
	public String finance_name;
	public String finance_desc1;
	public String finance_desc2;
	public int finance_id;
	
	//债权转让
	public String loanTransfer_name = "\u503a\u6743\u8f6c\u8ba9";
	public String loanTransfer_desc1 = "\u8d2d\u4e70\u8f6c\u8ba9\u4e2d\u7684\u503a\u6743\uff0c8-24%\u5e74\u5229\u7387";
	public String loanTransfer_desc2 = "";
	public int loanTransfer_id = -1;
}
