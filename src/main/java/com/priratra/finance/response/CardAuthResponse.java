/*
 * Holds the result of a bank card authorization: token, order reference, bank card identifier,
 * reserved phone and storable card number, all as strings.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class CardAuthResponse extends BaseResponse {
	public Data data;

	public class Data implements Serializable {
		/*
		 * 系统返回信息：
		 */
		public String token;

		/*
		 * 第三方系统订单号即request中的externalRefNumber
		 */
		public String externalRefNumber;

		/*
		 * 原支付或绑定交易返回的银行唯一标识（标识一张银行卡），之后交易需再次提交
		 */
		public String bankId;

		/*
		 * 银行预留手机号码
		 */
		public String phoneNo;

		/*
		 * 可存储卡号
		 */
		public String storablePan;

	}
}
