/*
 * Wraps a page of loan summaries. getAll and size both read data.loan_list, so data and the list
 * must be non-null before either call.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.LoanBrief;

import java.util.List;

public class LoanListResponse extends BaseResponse implements
		LiteList {
	private static final long serialVersionUID = 9026167886356835462L;
	
	public Data data;
	
	public class Data {
		public List<LoanSummary> loan_list;
		public class LoanSummary extends LoanBrief {}
	}
	
	@Override
	public List<?> getAll() {
		return data.loan_list;
	}

	@Override
	public int size() {
		return data.loan_list.size();
	}

}
