/*
 * Holds the avatar string returned after an avatar upload, under data.
 */
package com.priratra.finance.response;

/**
 * 头像相关
 * 
 * 
 */
public class UploadUserAvatarResponse extends BaseResponse {

	private static final long serialVersionUID = -8997652728503310567L;

	public Data data;

	public class Data {
		/**
		 * 上传头像后的用户信息实体
		 */
		public String avatar;
	}
}
