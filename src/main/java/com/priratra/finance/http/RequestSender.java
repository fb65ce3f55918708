package com.priratra.finance.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.priratra.finance.param.BaseParam;

import java.io.File;
import java.io.Serializable;

/**
 * Starts requests. The listener receives the results on the main thread; ext comes back as
 * task.ext, and features are the NetworkTask flags.
 */
public class RequestSender {

	public static void startRequest(BaseParam param, ServiceMap key, NetworkListener listener, int... features) {
		startRequest(param, null, key, listener, null, features);
	}

	public static void startRequest(BaseParam param, ServiceMap key, NetworkListener listener, String loadingMessage,
			int... features) {
		startRequest(param, null, key, listener, loadingMessage, features);
	}

	public static void startRequest(BaseParam param, Serializable ext, ServiceMap key, NetworkListener listener,
			int... features) {
		startRequest(param, ext, key, listener, null, features);
	}

	public static void startRequest(BaseParam param, Serializable ext, ServiceMap key, NetworkListener listener,
			String loadingMessage, int... features) {
		send(new NetworkTask(param, key, loadingMessage, ext, features), listener);
	}

	/**
	 * Posts the bitmap as a JPEG file part with the param's map as form fields.
	 */
	public static void startUpload(BaseParam param, ServiceMap key, NetworkListener listener, String loadingMessage,
			Bitmap bitmap, File cacheDir, int... features) {
		send(new UploadTask(param, key, bitmap, cacheDir, loadingMessage, null, features), listener);
	}

	private static void send(NetworkTask task, NetworkListener listener) {
		task.listener = listener;
		NetworkTaskManager.getInstance().addTask(task);
		new Handler(Looper.getMainLooper()).post(task);
	}
}
