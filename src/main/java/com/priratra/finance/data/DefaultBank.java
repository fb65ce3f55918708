/*
 * Holds the default bank card's bank id, bank name, user bank id and card id in plain and full
 * forms.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class DefaultBank implements JsonParseable {

	private static final long serialVersionUID = -3797016529497994280L;
	
	public String bankId;
	public String cardId;
	public String bankName;
	public String fullCardId;
	public int userBankId;
}
