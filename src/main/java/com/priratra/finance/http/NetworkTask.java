package com.priratra.finance.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.NetErrorResponse;
import com.priratra.finance.response.ServerErrorResponse;
import com.priratra.finance.utils.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request and its result. run() is called three times: on the main thread it reports the
 * start and hands the task to TaskExecutor, on the worker it sends the request and posts the task
 * back, and on the main thread again it delivers the result.
 * <p>
 * Features are bit flags, OR-ed together: 2 blocks the page with the loading dialog, 8 lets the
 * user cancel that dialog, 16 shows network errors even when not blocking (18 = 16|2,
 * 28 = 16|8|4); 4 and 32 change nothing here.
 */
public class NetworkTask implements Runnable, Serializable, QueuedTask, Watchable {
	private static final long serialVersionUID = 4125374126830549447L;

	public final BaseParam param;
	public final ServiceMap key;
	public final Serializable ext;
	public BaseResponse response;
	private final String loadingMessage;
	private int features;
	transient NetworkListener listener;
	private transient TaskWatcher watcher;
	private transient boolean started;
	private transient volatile boolean cancelled;

	protected NetworkTask(BaseParam param, ServiceMap key, String loadingMessage, Serializable ext, int[] features) {
		this.param = param;
		this.key = key;
		this.loadingMessage = loadingMessage;
		this.ext = ext;
		for (int feature : features) {
			this.features |= feature;
		}
	}

	public boolean isBlock() {
		return (features & 2) != 0;
	}

	public boolean isCancelable() {
		return (features & 8) != 0;
	}

	public boolean isShowError() {
		return (features & 16) != 0;
	}

	public String getLoadingMessage() {
		return loadingMessage;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public NetworkListener getListener() {
		return listener;
	}

	@Override
	public void setWatcher(TaskWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public TaskWatcher getWatcher() {
		return watcher;
	}

	@Override
	public void run() {
		if (response != null) {
			deliver();
		} else if (!started) {
			started = true;
			if (!cancelled && listener.isListenerOn()) {
				listener.onRequestStart(this);
			}
			TaskExecutor.getInstance().addTask(this);
		} else {
			response = parse(doRequest());
			new Handler(Looper.getMainLooper()).post(this);
		}
	}

	private BaseResponse parse(String body) {
		if (body == null || body.length() == 0) {
			return NetErrorResponse.INSTANCE;
		}
		try {
			BaseResponse result = JSON.parseObject(body, key.getClazz());
			return result != null ? result : ServerErrorResponse.INSTANCE;
		} catch (Exception e) {
			return ServerErrorResponse.INSTANCE;
		}
	}

	private void deliver() {
		watcher.onTaskFinished(this);
		if (cancelled || !listener.isListenerOn()) {
			return;
		}
		if (response == NetErrorResponse.INSTANCE) {
			listener.onNetError(this);
		} else if (response.status == 0) {
			listener.onRequestSuccess(this);
		} else {
			listener.onRequestFail(this);
		}
		if (response.status != 0) {
			listener.onFail(this);
		}
		listener.onRequestEnd(this);
	}

	/**
	 * Sends the param's map as the query string of a GET or the form body of a POST, with the
	 * session cookie unless the param declines it. Returns the body, "" when the server can't be
	 * reached.
	 */
	protected String doRequest() {
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> entry : param.toGetParamMap().entrySet()) {
				if (entry.getValue() != null) {
					query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			boolean get = AppUtils.methodGet.equals(param.getRequestMethod());
			URL url = new URL(get ? param.getUrl() + "?" + query : param.getUrl());
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod(param.getRequestMethod());
			if (!param.shouldNotAddCookie()) {
				CookieHelper.addCookieProperty(urlConnection);
			}
			if (!get) {
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = urlConnection.getOutputStream();
				try {
					out.write(query.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			CookieHelper.saveCookies(urlConnection);
			return getResponseString(urlConnection);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads the whole body, the error body for a failure status ("" when it has none).
	 */
	protected String getResponseString(HttpURLConnection urlConnection) throws IOException {
		InputStream in = urlConnection.getResponseCode() < 400 ? urlConnection.getInputStream()
				: urlConnection.getErrorStream();
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			urlConnection.disconnect();
		}
		return out.toString("UTF-8");
	}
}
