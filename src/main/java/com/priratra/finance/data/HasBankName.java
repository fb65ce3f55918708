/*
 * Lets callers read a bank name from any implementing type.
 */
package com.priratra.finance.data;

public interface  HasBankName {
	
	String  getBankName();

}
