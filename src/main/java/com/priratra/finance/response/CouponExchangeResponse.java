/*
 * Returns the coupon record created by an exchange, with its ids, serial, owner, amount, status
 * and timestamps.
 */
package com.priratra.finance.response;

public class CouponExchangeResponse extends BaseResponse {
	private static final long serialVersionUID = 8259197341112126592L;
	
	public Data data;

	public class Data {
		public Coupon coupon;
		
		/**
		 * Only investAmount is numeric; every time and flag field is left as the server's string.
		 */
		public class Coupon {
			public String id;
			public String batchId;
			public String serial;
			public String userId;
            /** 投资金额 */
			public double investAmount;
            /** 优惠券状态 */
			public String status;
			public String createTime;
            /** 最后更新时间 */
			public String updateTime;
            /** 激活时间 */
			public String activeTime;
            /** 派送时间 */
			public String sendTime;
            /** 绑定时间 */
			public String bindTime;
            /** 使用时间 */
			public String consumeTime;
            /** 是否发送 */
			public String sentFlag;
            /** 版本号 */
			public String version;
		}
	}
}
