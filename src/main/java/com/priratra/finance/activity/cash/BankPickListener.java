/*
 * Callback through which the bank picker hands over the bank the user chose.
 */
package com.priratra.finance.activity.cash;

import com.priratra.finance.data.BankVo;

interface BankPickListener {
	void onBankPick(BankVo bankVo);
}
