/*
 * Posts form-encoded parameters to a URL on a background thread and reports the outcome to a
 * Sdk_ResponseListener. doPost starts two threads: a 60-second watchdog and the request itself.
 * Both share one AtomicBoolean per call, and every listener call is guarded by compareAndSet on
 * it, so each call reports at most once: either success, an HTTP or I/O failure, or a timeout. The
 * static outTimeFlag is reset at the start of every call and is overwritten by whichever thread
 * finishes last.
 */
package com.landania.pay.util;

import com.landania.pay.listener.Sdk_ResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpUtil {

	/**
	 * Mirrors the state of the latest doPost call. Each call decides with its own flag, and
	 * whichever side claims that flag first keeps the other side from reporting.
	 */
	static boolean outTimeFlag = false;

	/**
	 * The pairs follow the key order of the map's keySet, so a HashMap gives no fixed order. An
	 * empty map yields an empty array.
	 */
	private static NameValuePair[] buildNameValuePairs(Map<String, String> params) {
		// 参数数组 作为post方法存入
		NameValuePair pairs[] = null;
		Object[] obj = params.keySet().toArray();// 转换成数组
		pairs = new NameValuePair[obj.length];
		for (int i = 0; i < obj.length; i++) {
			String name = (String) obj[i];
			NameValuePair param = new NameValuePair(name, params.get(obj[i]));
			pairs[i] = param;
		}

		return (NameValuePair[]) pairs;
	}
	
	/**
	 * Returns at once, and results arrive later on a worker thread. A null params map throws
	 * NullPointerException here on the caller's thread, before either thread starts.
	 */
	public static void doPost(final String url, final Map<String, String> params,
			final Sdk_ResponseListener listener) {
		
		outTimeFlag = false;
		final AtomicBoolean reported = new AtomicBoolean(false);
		
		final NameValuePair pairs[] = buildNameValuePairs(params);
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The watchdog wakes once per second so it can quit early. A response at about 3.5
				// seconds makes it stop at its check for i = 3. An interrupt only cuts one sleep
				// short, and the loop continues.
				for (int i = 0; i < 60; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					Tool.showLog("outTimeFlag" +i);
					if (reported.get()) {
						break;
					}
					// The timeout is reported only after the 60th sleep, and only if the request
					// thread has not already claimed the flag.
					if (i == 59 && reported.compareAndSet(false, true)) {
						// 超时
						outTimeFlag = true;
						Tool.showLog("outTimeFlag"+ i);
						listener.onFail("", "网络连接超时，请检查网络");
						
						Tool.showLog("outTimeFlag"+ i  +  "网络连接超时，请检查网络");
					}
				}

			}
		}).start();//开始计时
		
		Tool.showLog("url:" + url);
		Tool.showLog("params:" + params.keySet().toString());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				HttpClient client = new HttpClient();

				// 设置链接超时 读取超时
				PostMethod method = new PostMethod(url);
				// The socket timeouts bound each connect and read, but the caller's wait is still
				// capped by the watchdog's roughly 60 seconds.
				client.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 30000);
				client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);//设置连接超时
				client.getHttpConnectionManager().getParams().setSoTimeout(60000);//设置读取超时
				
				// 设置参数
				method.setRequestBody(pairs);
				
				method.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// 版本参数 服务器有就正常
				method.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63");
				int statusCode = -1;
				try {
					statusCode = client.executeMethod(method);
					
					// If the watchdog has already reported, the response is dropped unread.
					if (reported.get()) {
						//如果超时 就不再处理下面的操作

					}else {
						if (statusCode == 200) {
							InputStream inputStream = method.getResponseBodyAsStream();
							
							// The reader uses the platform default charset, and readLine strips
							// line breaks, so a body of "a\nb" becomes "ab".
							BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
							 
							StringBuffer buffer = new StringBuffer();
							String line;
							while ((line = reader.readLine()) != null) {
								buffer.append(line);// 处理结果
							}							
							reader.close();
							String str = buffer.toString();
							Tool.showLog(str);
							
							if (reported.compareAndSet(false, true)) {
								listener.onSuccess(str);
							}

							// The per-call flag is claimed before onSuccess runs, so the watchdog
							// stays silent even if onSuccess throws.
							outTimeFlag = true;
							
						}else{//返回200以外
							// A 404, for example, produces onFail("404", ...).
							Tool.showLog("取branchlist错误：" + "fail" + "错误代码" + statusCode);
							if (reported.compareAndSet(false, true)) {
								listener.onFail(statusCode+"", "网络连接失败，请检查网络");
							}
							outTimeFlag = true;
						}	
					}
					
				} catch (ConnectTimeoutException connectTimeoutException) {//连接超时
					// This catch must come before the IOException catch, because
					// ConnectTimeoutException is a subclass of IOException and Java rejects a
					// subclass catch placed after its superclass.
					Tool.showLog("connectTimeoutException");
					if (reported.compareAndSet(false, true)) {
						listener.onFail("ConnectTimeoutException","网络连接超时，请检查网络");
						outTimeFlag = true;
					}
					
				}catch (IOException ioException) {
					if (reported.compareAndSet(false, true)) {
						Tool.showLog("ioException");
						listener.onFail("ioException", "服务器信息读取超时");
						outTimeFlag = true;
					}
				}finally {
					// The connection is released on every path, including after a response that
					// was dropped.
					method.releaseConnection();
				}
				
			}
		}).start();

	}

}
