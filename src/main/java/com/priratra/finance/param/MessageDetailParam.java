/*
 * Describes the GET request for a message's details, sending the inner mail type and the platform;
 * it is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**
 * 获取消息详情参数
 * 
 * 
 */
public class MessageDetailParam extends BaseParam {

	private static final String URL_MESSAGE_DETAIL = "/index/info_detail";

	public String innerMailType;

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected String url() {
		return URL_MESSAGE_DETAIL;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("innerMailType", innerMailType);
		// The platform is read from the AppConfig singleton on each call rather than stored in the
		// object.
		mParams.put("platform", AppConfig.getInstance().PLATFORM);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
