/*
 * Holds a bank's name and code as public string fields, marked SerializableModel with a fixed
 * serialVersionUID.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.SerializableModel;

public class BankInfo implements SerializableModel {
	private static final long serialVersionUID = -3792910573087404341L;
	public String bankName;
	public String bankCode;
	
}
