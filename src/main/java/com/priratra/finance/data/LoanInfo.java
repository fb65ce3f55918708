/*
 * Holds one loan's listing details; status and dates are kept as strings, and amount and ratio as
 * doubles.
 */
package com.priratra.finance.data;

public class LoanInfo {

	public String loanId;

	public String title;

	public double amount;

	public String interest;

	public int months;

	public double finishedRatio;

	public String status;

	public String nextRepayDate;

	public String fullTime;

	public String certificateType;

	public String borrowerLevel;

}
