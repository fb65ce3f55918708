/*
 * List page of loan transfer offers. getAll and size both read data.loantransfer_list, which must
 * be non-null.
 */
package com.priratra.finance.response;

import java.util.List;

public class LoanTransferIndexResponse extends BaseResponse implements LiteList {
	private static final long serialVersionUID = 4905428714762587477L;
	
	public Data data;
	
	public class Data {
		public List<LoanTransfer> loantransfer_list;
		public class LoanTransfer {
			public String id;				//标的主键	
			public String title;			//标题	
			public String resultPice;		//本息金额	
			public String interest;		//年化收益率	
			/**
			 * This is the only numeric field in an entry. Amounts and rates such as resultPice and
			 * pricePerShare stay strings.
			 */
			public int share;				//当前转让份数	
			public String pricePerShare;	//每份金额	
			public String leftPhaseCount;	//剩余期号	
			public String borrowerLevel;	//借款人等级	
			public String displayLoanType;
		}
	}

	@Override
	public List<?> getAll() {
		return data.loantransfer_list;
	}

	@Override
	public int size() {
		return data.loantransfer_list.size();
	}

}
