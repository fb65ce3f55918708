/*
 * Detail payload for one loan transfer offer, split into the borrower profile, the borrower
 * identity record, the transfer terms, the loan terms and the agreement link. It adds no logic.
 * Its UserVo and UserLoanRecord only specialise the BaseLoanDetailResponse types so that they nest
 * under this Data.
 */
package com.priratra.finance.response;

public class LoanTransferDetailResponse extends BaseLoanDetailResponse {
	private static final long serialVersionUID = -3928073231304963953L;
	
	public Data data;
	
	public class Data {
		/** 借款人信息	 */
		public UserVo userVo;
		
		public class UserVo extends BaseLoanDetailResponse.UserVo {}
		
		/** 借款人身份信息	*/
		public UserLoanRecord userLoanRecord;
		
		public class UserLoanRecord extends BaseLoanDetailResponse.UserLoanRecord {}
		
		/** 转让详情 */
		public LoanTransferVo loanTranfsferVo;
		
		/**
		 * Prices, ratios and share counts arrive as strings and are left unparsed, so any
		 * arithmetic needs a conversion first.
		 */
		public class LoanTransferVo {
			public String id;					//Id	
			public String resultPice;			//转让价格	
			public String discountRatio;		//折扣率	
			public String share;				//可购买份数	
			public String interestAndCorpus;	//剩余本息	
			public String pricePerShare;		//每份价格	
		}
		
		/**  借款详情  */
		public LoanVo loanVo;	// 借款详情
		
		/**
		 * Counts such as months, leftMonths and overDued are strings here too.
		 */
		public class LoanVo {
			public String title;			//借款标题	
			public String interest;		//年化收益	
			public String months;			//借款期限	
			public String leftMonths;		//剩余期数	
			public String borrowerLevel;	//借款人等级	
			public String repaymentType;	//还款方式	
			public String nextRepayDate;	//下一次还款日	
			public String certificateType;	//标作标志	
			public String overDued;		//逾期次数
			public String allProtected;    //是否本息保障
			public String advanceRepayPenalRate;    //提前还款罚息率
		}
		
		/**   理财协议	 */
		public String agreementTitle;	//理财协议名称
		public String agreementUrl;	//理财协议地址
	}
}
