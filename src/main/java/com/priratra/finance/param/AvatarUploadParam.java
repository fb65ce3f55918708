/*
 * Targets the avatar upload path and adds no fields of its own, so toGetParamMap returns mParams
 * holding only what it already had; the request is flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class AvatarUploadParam extends BaseParam {
	private static final String URL_UPLOAD_USER_AVATAR = "/account/uploaduseravatar.action";
	private static final long serialVersionUID = -2205380907402475095L;
	
	@Override
	protected String url() {
		return URL_UPLOAD_USER_AVATAR;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
