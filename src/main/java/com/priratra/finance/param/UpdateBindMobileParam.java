/*
 * Reuses BindMobileParam's fields and map building unchanged. It only points the request at the
 * update-binding path and flags it risky.
 */
package com.priratra.finance.param;

/**更新绑定手机号*/
public class UpdateBindMobileParam extends BindMobileParam {
	private static final long serialVersionUID = -8006889327068448559L;
	private static final String URL_UPDATE_BIND_MOBILE = "/account/updatebindmobile.action";

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#url()
	 */
	@Override
	protected String url() {
		return URL_UPDATE_BIND_MOBILE;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
