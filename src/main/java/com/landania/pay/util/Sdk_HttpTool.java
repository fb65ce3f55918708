/*
 * Sends a form-encoded POST on one background thread and reports the outcome through the listener,
 * while a second thread acts as a 60-second watchdog. Both threads share the `done` flag, and only
 * the thread that wins `compareAndSet` calls `onSuccess` or `onFail`. `doPost` returns at once,
 * and the listener runs on whichever worker thread wins, not on the caller's thread.
 */
package com.landania.pay.util;

import com.landania.pay.listener.Sdk_ResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 网络请求类的封装
 * */
public class Sdk_HttpTool {
	


	
	/**
	 * Copies the map into pairs in the key set's iteration order; an empty map gives an empty
	 * array.
	 */
	private NameValuePair[] buildNameValuePairs(Map<String, String> params) {
		Set<String> keySet = params.keySet();
		Object[] indexs = keySet.toArray();
		NameValuePair[] stringParams = new NameValuePair[indexs.length];
		for (int i = 0; i < indexs.length; i++) {
			String key = (String) indexs[i];
			stringParams[i] = new NameValuePair(key, params.get(key));
		}
		return stringParams;
	}

	public static void doPost(final String url,
			final NameValuePair[] parameters,
			final Sdk_ResponseListener listener) {
		// A fresh flag for this call. The watchdog and the request thread each check and set
		// this flag, so whichever finishes first calls the listener and the other stays silent.
		final AtomicBoolean done = new AtomicBoolean(false);
		final Map<String, String> params = new HashMap<String, String>();

		// `parameters` must not be null, or this throws before either thread starts. For duplicate
		// names the map keeps only the last value, but the request body is built from the array,
		// so it still sends every pair.
		for (int i = 0; i < parameters.length; i++) {
			params.put(parameters[i].getName(), parameters[i].getValue());
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls once a second for 60 ticks (i = 0..59) and stops early once the request
				// thread has set `done`.
				for (int i = 0; i < 60; i++) {

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Tool.showLog("outTimeFlag" + i);
					if (done.get()) {
						break;
					}

					// A timeout is reported only on the last tick, about 60 s in, and only if
					// nothing has been reported yet.
					if (i == 59) {
						if (done.compareAndSet(false, true)) {
							Tool.showLog("outTimeFlag" + i);
							listener.onFail("", "网络连接超时，请检查网络");
							Tool.showLog("outTimeFlag" + i
									+ "网络连接超时，请检查网络");
						}
					}

				}

			}
		}).start();

		Tool.showLog("url:" + url);
		Tool.showLog("params:" + params.toString());

		// Exceptions other than `IOException` are not caught in this thread, so in that case the
		// only callback is the watchdog's timeout.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final HttpClient httpClient = new HttpClient();
				PostMethod postMethod = new PostMethod(url);

				// The connect timeout is 30 s; the read timeout is set to 30 s on the client
				// params and to 60 s on the connection manager params.
				httpClient.getParams().setParameter("http.socket.timeout",
						30000);
				httpClient.getHttpConnectionManager().getParams()
						.setConnectionTimeout(30000);// 链接超时
				httpClient.getHttpConnectionManager().getParams()
						.setSoTimeout(1000 * 60);
				postMethod.setRequestBody(parameters);

				postMethod
						.setRequestHeader("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");

				postMethod
						.setRequestHeader("User-Agent",
								"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63");

				String content = null;

				StringBuffer stringBuffer = new StringBuffer();
				String str = "";
				try {
					int httpStatue = 0;
					httpStatue = httpClient.executeMethod(postMethod);

					// If the watchdog has already fired, a late response is dropped without a
					// callback.
					if (!done.get()) {
						if (httpStatue == HttpStatus.SC_OK) {
							InputStream temp = postMethod
									.getResponseBodyAsStream();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(temp));
							// `readLine` strips line breaks, so a multi-line body arrives joined
							// without newlines; the reader decodes with the platform default
							// charset.
							while ((str = reader.readLine()) != null) {
								stringBuffer.append(str);
							}
							content = stringBuffer.toString();
							reader.close();
							Tool.showLog(content);
							if (done.compareAndSet(false, true)) {
								listener.onSuccess(content);
							}
						} else {
							Tool.showLog("取branchlist错误：fail错误代码" + httpStatue);
							if (done.compareAndSet(false, true)) {
								listener.onFail(String.valueOf(httpStatue),
										"网络连接失败，请检查网络");
							}
						}
					}
				} catch (ConnectTimeoutException e) {
					Tool.showLog("connectTimeoutException");
					if (done.compareAndSet(false, true)) {
						listener.onFail("ConnectTimeoutException", "网络连接超时，请检查网络");
					}

				} catch (IOException e) {
					if (done.compareAndSet(false, true)) {
						Tool.showLog("ioException");
						listener.onFail("ioException", "服务器信息读取超时");
					}

				} finally {
					// Runs on every path, so the connection is released whether the call
					// succeeded, failed or was ignored.
					postMethod.releaseConnection();
				}

			}
		}).start();

	}

}
