/*
 * Holds one card record: id, bank code, account, bank name, status and bind flag.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class MinShengCardVo implements JsonParseable {

	public String id;
	public String bankCode;
	public String bankAcc;
	public String bankName;
	public String status;
	public String bindFlag;
}
