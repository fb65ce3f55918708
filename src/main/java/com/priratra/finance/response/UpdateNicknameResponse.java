/*
 * Returns the nickname after an update, together with the isAllPassed flag string.
 */
package com.priratra.finance.response;

/**
 * 更新昵称
 * 
 */
public class UpdateNicknameResponse extends BaseResponse {
	private static final long serialVersionUID = -5544031738567908783L;

	public Data data;

	public class Data {
		/*
		 * (是否更通过)
		 */
		public String isAllPassed;
		/*
		 * 更新后的昵称
		 */
		public String nickName;
	}

}
