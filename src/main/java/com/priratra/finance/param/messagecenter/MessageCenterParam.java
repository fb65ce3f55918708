/*
 * Builds the common query parameters for requests sent to the message-center server. toGetParamMap
 * writes user, business, device-type, route and push-client fields into the inherited mParams map.
 * Subclasses such as the push-log parameter call it first and then add their own keys, while url()
 * in each subclass picks the endpoint.
 */
package com.priratra.finance.param.messagecenter;

import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.utils.LoginState;

import java.util.Map;

public abstract class MessageCenterParam extends BaseParam {
    
    private static final String ROUTE_KEY = "route";
    private static final String USER_ID_KEY = "user_id";
    private static final String BUSINESS_KEY = "business";
    private static final String DEVICE_TYPE_KEY = "device_type";
    private static final String DEVICE_UUID_KEY = "device_uuid";

    @Override
    protected ServerType getServerType() {
        return ServerType.MESSAGE_CENTER;
    }

    @Override
    public Map<String, String> toGetParamMap() {
        
        // A logged-out user, or a login whose cookie UID is empty, is sent as "0".
        String userId = "0";
        
        if(LoginState.isUserLogin() && !TextUtils.isEmpty(CookieHelper.getUID())) {
            userId = CookieHelper.getUID();
        }
        
        mParams.put(USER_ID_KEY, userId);
        mParams.put(BUSINESS_KEY, "WE");
        mParams.put(DEVICE_TYPE_KEY, "ANDROID".toLowerCase());
        mParams.put(ROUTE_KEY, "getui");
        mParams.put(DEVICE_UUID_KEY, PushManager.getInstance().getClientid(BaseApplication.getContext()));
        
        return mParams;
    }
}
