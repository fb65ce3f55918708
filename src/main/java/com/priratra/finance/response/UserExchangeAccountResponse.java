/*
 * Carries three string totals for the account: total interest, total invested and the amount
 * currently held.
 */
package com.priratra.finance.response;

/**
 * 有借账户信息，包括所有理财计划的利息、总投资、当前持有，也包括债权转让的利息、总投资、当前持有
 *
 */
public class UserExchangeAccountResponse extends BaseResponse{
	
    public Data data;
    
    public static class Data {

        public String totalInterest;
        
        public String totalInvest;
        
        public String nowHold;
    }
}
