/*
 * Holds a bank's id, code, name and support type as public strings, marked SerializableModel with
 * a fixed serialVersionUID.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.SerializableModel;

public class CashBankInfo implements SerializableModel {

	private static final long serialVersionUID = -663966427976715302L;
	
	/**
	 * id
	 */
	public String id;
	/**
	 * 银行代码
	 */
	public String code;
	
	/**
	 * 银行名称
	 */
	public String name;
	/**
	 * 银行支持度
	 */
	public String bankDataType;

}
