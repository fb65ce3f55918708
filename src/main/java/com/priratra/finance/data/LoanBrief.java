/*
 * Plain holder for one loan row: ids, title, amount, rate string, months, progress ratio and
 * dates; it implements no interface.
 */
package com.priratra.finance.data;

// 项目列表的列表项
public class LoanBrief {

	public String loanId;
	public String title;
	public String type;
	public String certificateType;
	public double amount;// 借款金额
	public String interest;// 年化利率
	public int months;
	public String nextRepayDate;
	public String borrowerLevel;
	public String status;
	public double finishedRatio;// 完成百分比
	public String fullTime;// 满标到期时间
}
