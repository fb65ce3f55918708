/*
 * Holds mutable server host strings and joins them with relative paths into full URLs. The static
 * block runs setEnvironment with APKConfig.currentEnv, so the hosts match the build once the class
 * loads, and later calls can switch them. The getWholeUrl overloads fall through to the
 * three-argument form with http and the Default server type.
 */
package com.priratra.finance.constants;

import com.priratra.finance.param.BaseParam;

public class ServerUrls {

	/**
	 * API访问服务器
	 */
	public static String apiServerHost = "api.finance.example/3.0";
	/**
	 * 节点API访问服务器
	 */
	public static String apiNodeServerHost = "api.finance.example";
	/**
	 * 站内信服务器地址
	 */
	public static String messageCenterHost = "172.16.3.108:8080";
	
	/**
	 * 图片读取服务器地址
	 */
	public static String imageServerHost = "172.16.3.119/3.0";
	
	public static String serverSslPinning = null;

	public static String serverHostName = null;

	/**
	 * APP获取相关关于页面
	 */
	public static String wapAboutUrl = null;

	/**
	 * 测试登录账号
	 */
	public static String contactEmail = "demo@example.com";

	static {
		// An IllegalArgumentException thrown here surfaces as ExceptionInInitializerError and
		// leaves the class unusable.
		setEnvironment(APKConfig.currentEnv);
	}

	public static String getImageUrl(String relativeUrl) {
		return "http://" + imageServerHost + relativeUrl;
	}

	public static String getWholeUrl(String relativeUrl) {
		return getWholeUrl(relativeUrl, false);
	}
	
	public static String getWholeUrl(String relativeUrl, boolean isHttps) {
		return getWholeUrl(relativeUrl, isHttps, BaseParam.ServerType.Default);
	}

	/**
	 * 按服务器地址类型拼接完整url
	 * @param relativeUrl 除去域名,服务器类型的url字符串
	 * @param isHttps 是否使用https方式访问服务器
	 * @param serverType 服务器地址的类型
	 */
	public static String getWholeUrl(String relativeUrl, boolean isHttps, BaseParam.ServerType serverType) {
		return (isHttps ? "https://" : "http://") + serverType.getBaseUrl() + relativeUrl;
	}



	/**
	 * CUSTOM keeps the hosts set by hand; only the message centre follows its node host.
	 */
	public static void setEnvironment(Env env) {
		APKConfig.currentEnv = env;
		// Hosts are written before the pinning check, so a throw still leaves the new hosts in
		// place; with pinning off, the earlier pinning values stay.
		if (env != Env.CUSTOM) {
			apiServerHost = env.apiServerHost();
			apiNodeServerHost = env.apiNodeServerHost();
			imageServerHost = env.imageServerHost();
			messageCenterHost = env.messageCenterHost();

			if (APKConfig.sslPinningEnabled) {
				if (env.serverSslPinning() == null || env.serverHostName() == null) {
					throw new IllegalArgumentException("Empty https pinning or hostname");
				} else {
					serverSslPinning = env.serverSslPinning();
					serverHostName = env.serverHostName();
				}
			}
			if (env == Env.PRODUCT || env == Env.PREPRODUCT) {
				wapAboutUrl = "http://www.finance.example/wap/about/about_android.html";
			} else {
				wapAboutUrl = "";
			}
		} else {
			messageCenterHost = env.messageCenterHost();
		}
	}
}
