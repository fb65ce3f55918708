package com.landania.pay.listener;

/**
 * 网络请求结果回调
 */
public interface Sdk_ResponseListener {

	/** 请求成功，返回响应内容 */
	public void onSuccess(String response);

	/** 请求失败，返回错误代码和描述 */
	public void onFail(String errCode, String errMsg);
}
