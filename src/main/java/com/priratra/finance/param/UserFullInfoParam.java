/*
 * Parameters for the full user-info query: a GET to a fixed path, flagged risky. Its only field is
 * the platform value, read from the AppConfig singleton when the map is built.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**用户详细信息*/
public class UserFullInfoParam extends BaseParam {
	private static final long serialVersionUID = -3651438465060481412L;
	private static final String URL_USER_FULL_INFO = "/account/userfullinfo.action";

	@Override
	protected String url() {
		return URL_USER_FULL_INFO;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#isRisky()
	 */
	@Override
	protected boolean isRisky() {
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap(){
		// The singleton is read on every call, so a changed platform value appears the next time
		// the map is rebuilt.
		mParams.put("platform", AppConfig.getInstance().platform);
		return mParams;
	}

}
