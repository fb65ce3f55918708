/*
 * Recharge setup payload: available banks, the user's default bank, fee settings and encrypted
 * user identity fields. It has no logic of its own.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.BankVo;
import com.priratra.finance.data.UserBankVo;
import com.priratra.finance.utils.JsonParseable;

import java.util.ArrayList;

public class PayInfoResponse extends BaseResponse {
	
	public Data data;
	
	public static class Data {
		public ArrayList<BankVo> bank_list;
		public int count;
		public String desc;
		/**
		 * The fee ratio and the fee cap are stored separately, and nothing here computes a fee
		 * from them.
		 */
		public double rechargeFeeRatio;
		public double maxRechargeFee;
		public String my_bank_status;
		public UserBankVo defaultBank;
		public UserInfo userInfo;
		
		public static class UserInfo implements JsonParseable {
			private static final long serialVersionUID = -8877014165110996871L;
			
			public String encryptUserName;
			public String encryptIdNo;
		}
	}
}
