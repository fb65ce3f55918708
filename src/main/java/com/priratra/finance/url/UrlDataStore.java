/*
 * Keeps the API, image and about-page addresses in ServerUrls in step with a JSON file in the
 * app's files directory. When APKConfig.useTestHost is set, loadUrlData copies saved values into
 * ServerUrls, or seeds the file from the current values if nothing can be read. saveUrlData
 * applies new values and then overwrites the file. applyServerConfig runs after values are copied
 * in and derives connection settings from the API host.
 */
package com.priratra.finance.url;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.utils.JsonParseable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UrlDataStore {
	private static final String filePath;

	static {
		filePath = BaseApplication.getContext().getFilesDir().getPath() + "/loanapp.txt";
	}

	/**
	 * Lines are joined without separators, which suits single-line JSON; returns null when the
	 * file is missing or unreadable, and fallback only when parsing yields null.
	 */
	private static <T extends JsonParseable> T readData(Class<T> clazz, T fallback) {
		StringBuilder data = new StringBuilder();
		try {
			FileReader fileReader = new FileReader(filePath);
			try (BufferedReader bufferedReader = new BufferedReader(fileReader)) {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					data.append(line);
				}
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException ioe) {
			return null;
		}

		T urlData = JSON.parseObject(data.toString(), clazz);
		if (urlData != null) {
			return urlData;
		}

		return fallback;
	}

	/// 写入默认的数据
	private static void saveDefaults() {
		UrlData data = new UrlData();
		data.host = ServerUrls.apiServerHost;
		data.image = ServerUrls.imageServerHost;
		data.about = ServerUrls.wapAboutUrl;

		writeData(data);
	}

	/**
	 * Replaces the whole file (append is false); write errors are only printed, so callers get no
	 * signal.
	 */
	private static void writeData(JsonParseable data) {
		String string = JSON.toJSONString(data);
		try {
			try (FileWriter writer = new FileWriter(filePath, false)) {
				writer.write(string);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the API host case-insensitively with three known values; any other host turns
	 * useRemoteServer off and leaves the pinning string and host name as they were.
	 */
	private static void applyServerConfig() {
		if ("172.16.3.27".equalsIgnoreCase(ServerUrls.apiServerHost)) {
			APKConfig.useRemoteServer = true;
			ServerUrls.serverSslPinning = "140A036A97201D6AF48B6A14E9A19D9A6C041698";
			ServerUrls.serverHostName = "172.16.3.27";
		} else if ("api.m.loanapp.example/2.0".equalsIgnoreCase(ServerUrls.apiServerHost)) {
			APKConfig.useRemoteServer = true;
			ServerUrls.serverSslPinning = "FC22065B799D0FC3AE9E831B5F95264A1C7A292B";
			ServerUrls.serverHostName = "api.m.loanapp.example";
		} else if ("172.16.3.17/2.0".equalsIgnoreCase(ServerUrls.apiServerHost)) {
			APKConfig.useRemoteServer = true;
			ServerUrls.serverSslPinning = "C1780B65FB695E1A51DE3F1973B5AD79BDE970BD";
			ServerUrls.serverHostName = "www.loanapp.example";
		} else {
			// 默认关闭加密模块。
			APKConfig.useRemoteServer = false;
		}
	}

	public static void loadUrlData() {
		if (APKConfig.useTestHost == true) {
			UrlData data = UrlDataStore.readData(UrlData.class, null);
			if (data == null) {
				// This path only writes the file; ServerUrls and applyServerConfig stay untouched.
				saveDefaults();
			} else {
				ServerUrls.apiServerHost = data.host;
				ServerUrls.imageServerHost = data.image;
				ServerUrls.wapAboutUrl = data.about;
				applyServerConfig();
			}
		}
	}

	public static void saveUrlData(UrlData data) {
		ServerUrls.apiServerHost = data.host;
		ServerUrls.imageServerHost = data.image;
		ServerUrls.wapAboutUrl = data.about;
		// Memory and derived settings are updated before writing, so they take effect even if
		// writeData fails.
		applyServerConfig();

		writeData(data);
	}
}
