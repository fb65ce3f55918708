/*
 * Holds the cash page data: default bank, available and maximum amounts, expected date, bank
 * status and a fee table chosen by amount tier.
 */
package com.priratra.finance.response;

import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.data.DefaultBank;
import com.priratra.finance.utils.JsonParseable;

public class CashPageResponse extends BaseResponse {
    private static final long serialVersionUID = 6815571983774519117L;

    public Data data;
    
    /**
     * True only when a default bank exists and its cardId is non-empty; data must be set.
     */
    public boolean hasABankCard() {
    	return (data.defaultBank != null && !TextSpanUtils.isEmptyOrNull(data.defaultBank.cardId));
    }

    public class Data {
        public DefaultBank defaultBank;
        public String availableAmount;
        public String maxCashDrawAmount;
        public String expectedDate;
        public String my_bank_status;
        public FeeMatch feeMatch;
        
        /**
         * Picks a tier by amount: 50000 or more uses over_5, 20000 up to just below 50000 uses
         * between_2_5, anything lower uses below_2; for example 30000 returns between_2_5.
         */
        public double getFee(double amount) {
        	if (amount >= 50000) {
        		return feeMatch.over_5;
        	}
        	else if (amount >= 20000) {
        		return feeMatch.between_2_5;
        	}
        	else {
        		return feeMatch.below_2;
        	}
        }
        
        public class FeeMatch implements JsonParseable {
        	public double below_2;
        	public double between_2_5;
        	public double over_5;
        }
    }
}
