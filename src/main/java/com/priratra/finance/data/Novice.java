/*
 * Holder for a novice loan row; unlike LoanBrief, interest is a double and there is no next repay
 * date or full time.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

// 项目列表的列表项
public class Novice implements JsonParseable {

	private static final long serialVersionUID = 778810107009709528L;
	
	public String loanId;
	public String title;
	public String type;
	public String certificateType;
	public double amount; // 借款金额
	public double interest;  // 年化利率
	public int months;
	public String borrowerLevel;
	public String status;
	public double finishedRatio;  // 完成百分比
}
