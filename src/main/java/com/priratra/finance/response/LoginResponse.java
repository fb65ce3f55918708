/*
 * Login result holding the login marker, the user object and an encrypted string in desc, with no
 * accessors or logic.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.UserVo;

public class LoginResponse extends BaseResponse {
	private static final long serialVersionUID = -1022345492969667936L;

	public Data data;
	
	public class Data {
		/** 手机登录标识	 */
		public String loginWith;
		
		/** 用户	*/
		public UserVo userVo;
		
		/** 加密信息信息	 */
		public String desc;
	}

}
