/*
 * Shared base for loan detail responses, supplying a borrower profile type and a loan-history
 * summary type for subclasses to use.
 */
package com.priratra.finance.response;

public abstract class BaseLoanDetailResponse extends BaseResponse {
	private static final long serialVersionUID = 4789062298100671181L;

	/**
	 * Every profile attribute is text, so flags such as house or car ownership arrive as server
	 * strings rather than booleans.
	 */
	public static class UserVo {
		// 年龄
		public String age;

		// 户籍
		public String province;

		// 工作年限
		public String workYears;

		// 是否有房
		public String hasHouse;

		// 房贷
		public String houseLoan;

		// 本地单位
		public String officeDomain;

		// 单位规模
		public String officeScale;

		// 职务
		public String position;

		// 工资收入
		public String salary;
            
                public String marriage;//是否结婚

                public String university;//是否是大学生

                public String graduation;//毕业院校
                
                public String car;//是否有车
                
                public String carLoan;//车贷
                
                public String nickName;//昵称
	}
	
	/**
	 * Counts and amounts of a borrower's past loans; as a non-static inner class, each instance
	 * belongs to an enclosing response object.
	 */
	public class UserLoanRecord {
	    public int totalCount;
	    public int successCount;
	    public int overdueCount;
	    public int alreadyPayCount;
	    public int failedCount;
	    public double overdueAmount;
	    public double availableCredits;
	    public double borrowAmount;
	    public double notPay;
	}
}
