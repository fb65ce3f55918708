package com.priratra.finance.response;

/**
 * 认证相关接口, 目前包含：实名认证 
 * 
 */
public class UserCertificationResponse extends BaseResponse {

	public Data data;

	/**
	 * Flags are "0"/"1" strings. userRiskLevel is empty before any risk test, so check it before
	 * parsing.
	 */
	public class Data{
		/*
		 * 用户ID
		 */
		public String userId;
		/*
		 * 是否已经实名认证: 0-未实名认证, 1-已实名认证
		 */
		public String isTrueName;
		
		/*
		 * 是否成年: 0-未成年, 1-成年
		 */
		public String isAdult;
		
		/*
		 * 用户风险等级: 空-未做风险测评，1-保守型, 2-谨慎型 , 3-稳健型, 4-积极型, 5-激进型
		 */
		public String userRiskLevel;
		
		/*
		 * 是否做过风险评估: 0-未做, 1-做过
		 */
		public String isRiskTest;
		
		/*
		 * 银行卡码: 0-未认证, 1-认证
		 */
		public String bankCardCheck;
	}
}
