/*
 * Reports a user's risk rating and whether one exists.
 */
package com.priratra.finance.response;

public class FundOpenResponse extends BaseResponse {
	public Data data;

    /**
     * 用户是否做过风险评测
     */
    public boolean isUserRiskTest(){
        // Any rating but "0" counts as tested, null included.
        return !"0".equals(data.riskability);
    }

	public class Data {
		/** 0：未评测，1：保守型，2：稳健型，3：平衡型，4：成长型，5：进取型 */
		public String riskability = "0";
	}
}
