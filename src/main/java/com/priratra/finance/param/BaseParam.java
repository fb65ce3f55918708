/*
 * Base of every request parameter object in this package. The constructor fills a shared map with
 * five client fields, and each subclass gives its path through url() and adds its own fields in
 * toGetParamMap(). getUrl() passes that path, the HTTPS choice and the server type to ServerUrls
 * to build the full address. Two requests count as equal when their full URLs match, ignoring
 * case, and their parameter maps are equal; hashCode combines the same two values.
 */
package com.priratra.finance.param;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.DeviceInfo;
import com.priratra.finance.utils.LocalDeviceInfo;
import com.priratra.finance.utils.SerializableModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数基础类
 * 
 */
public abstract class BaseParam implements SerializableModel {

    /** id */
    private static final long serialVersionUID = 1L;
    // 客户端版本号
    private String clientVersion;
    // 客户端设备信息
    private String deviceInfo;
    // 当前版本号
    private String version;
    //平台信息
    public static final String PLATFORM_KEY = "platform";
    // 渠道码
    private String channelCode;
    // 手机型号
    private String model;
    // 手机其他信息
    private static String mJsonDeviceInfo = JSON.toJSONString(new DeviceInfo());
    // 须在mJsonDeviceInfo之后初始化
    public static final BaseParam NULL = new NullParam();
    /**
     * The constructor fills this map and subclasses add to it. toGetParamMap() returns this same
     * map, so each call writes into it rather than into a copy.
     */
    protected Map<String, String> mParams;

    protected BaseParam() {
    	clientVersion = LocalDeviceInfo.getInstance().appVersionCode;
        // Defaults are set before the encoding block, so if UTF-8 encoding fails, the fields not
        // yet encoded stay empty strings rather than null.
        deviceInfo = "";
        version = "2.0";
        channelCode = "";
        model = "";
        mParams = new HashMap<String, String>();
        try {
            // Channel and model are trimmed, then URL-encoded, so a space inside a value is sent
            // as a plus sign.
            channelCode = URLEncoder.encode(LocalDeviceInfo.getInstance().channel.trim(), "UTF-8");
            model = URLEncoder.encode(LocalDeviceInfo.getInstance().model.trim(), "UTF-8");
            // Static fields are set up in declaration order, so NULL can encode the device JSON
            // during its construction only because it is declared after mJsonDeviceInfo.
            deviceInfo = URLEncoder.encode(mJsonDeviceInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		// These five keys are in every request's map; a subclass putting one of the same keys
		// replaces its value.
		mParams.put("version", version);
        mParams.put("channelCode", channelCode);
        mParams.put("model", model);
        mParams.put("clientVersion", clientVersion);
        mParams.put("deviceInfo", deviceInfo);
    }

    /**
     * 判定是否为相同请求。 默认判定方法：url相同，参数完全一致。可通过覆写该方法改变规则。
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the URL and the parameters are compared, so instances of two different subclasses
        // can be equal.
        if (obj == null || !(obj instanceof BaseParam)) {
            return false;
        }
        BaseParam bp = (BaseParam) obj;
        // A null URL on this side makes the result false for any other object.
        if (this.getUrl() == null || !(this.getUrl().equalsIgnoreCase(bp.getUrl()))) {
            return false;
        }

        Map<String, String> thisParams = this.toGetParamMap();
        // Both maps come from toGetParamMap(), which in some subclasses first writes the current
        // field values; a null map on this side gives false.
        if (thisParams != null && thisParams.equals(bp.toGetParamMap())) {
            return true;
        }

        return false;
    }

    /**
     * 暂时保留，未使用
     * 
     * @param o
     */
    @Deprecated
    public void parse(JSONObject o) {

    }

    /**
     * 请求处理的Url
     */
    public String getUrl(){
        return ServerUrls.getWholeUrl(url(), goWithHttps(), getServerType());
    }

    /**
     * 请求的服务器，默认为API服务器
     */
    protected ServerType getServerType() {
        return ServerType.Default;
    }

    public enum ServerType {
        Default, NODE, MESSAGE_CENTER;

        public String getBaseUrl() {
            // Default takes the default branch and gives the main API host.
            switch (this) {
                case NODE:
                    return ServerUrls.apiNodeServerHost;
                case MESSAGE_CENTER:
                    return ServerUrls.messageCenterHost;
                default:
                    return ServerUrls.apiServerHost;
            }
        }
    }

    /**
     * 请求路径，用于拼接，参数用实体类成员变量表示
     */
    protected abstract String url();

    /**
     * Subclasses put their own fields into mParams here and return it, while NullParam returns
     * null.
     */
    public abstract Map<String, String> toGetParamMap();

    /** 默认使用POST请求 */
    public String getRequestMethod() {
        return "POST";
    }

    /** 默认添加cookie */
    public boolean shouldNotAddCookie() {
        return false;
    }

    /** 对象hashcode生成 */
    @Override
    public int hashCode() {
        // With seed 23, the URL step gives 31*23 = 713 plus the URL's hash. That sum times 31,
        // plus the map's hash (0 for a null map), is the result.
        int result = 23;
        result = 31 * result + this.getUrl().hashCode();

        Map<String, String> thisParams = this.toGetParamMap();
        result = 31 * result + (thisParams == null ? 0 : thisParams.hashCode());
        
        return result;
    }


    /**
     * 是否使用https 请求url
     */
    public boolean goWithHttps() {
        // HTTPS only for remote servers and when isRisky is true.
        return APKConfig.useRemoteServer && isRisky();
    }
    
    /**
     * 是否为 风险相关的 请求。子类 如果标注风险请求需要覆盖此方法
     * @return false
     */
    protected boolean isRisky(){
        // Left false here, so only subclasses that override it, such as CashAddCardParam, are sent
        // over HTTPS, and only when the remote server is in use.
        return false;
    }
}
