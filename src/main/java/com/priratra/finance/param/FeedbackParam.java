/*
 * Posts feedback text and contact details to URL_USER_FEEDBACK, tagged with the platform and
 * version data, using the inherited server type and request method.
 */
package com.priratra.finance.param;

import com.priratra.finance.utils.AppConfig;

import java.util.Map;

/**
 * 问题反馈或意见
 */
public class FeedbackParam extends BaseParam {

    private static final String URL_USER_FEEDBACK = "/about/feedback.action";

    private static final long serialVersionUID = -4641852500841683785L;

    public String contact; // 联系方式
    public String suggest; // 问题

    @Override
    protected String url() {
        return URL_USER_FEEDBACK;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        mParams.put("suggest", suggest);
        mParams.put("contact", contact);
        // platform is fixed to ANDROID. Both versions are read from the AppConfig singleton each
        // time the map is built, not when the object is created.
        mParams.put("platform", "ANDROID");
        mParams.put("clientVersion", AppConfig.getInstance().clientVersion);
        mParams.put("sysVersion", AppConfig.getInstance().sysVersion);
        return mParams;
    }
}
