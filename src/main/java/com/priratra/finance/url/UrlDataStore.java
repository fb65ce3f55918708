package com.priratra.finance.url;

import com.alibaba.fastjson.JSON;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.config.BuildFlags;
import com.priratra.finance.config.ServerUrls;
import com.priratra.finance.utils.SerializableModel;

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

	private static <T extends SerializableModel> T readData(Class<T> clazz, T fallback) {
		StringBuilder data = new StringBuilder();
		try {
			FileReader fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				data.append(line);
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
		data.http = ServerUrls.apiUrl;
		data.image = ServerUrls.webUrl;
		data.about = ServerUrls.aboutUrl;

		writeData(data);
	}

	private static void writeData(SerializableModel data) {
		String string = JSON.toJSONString(data);
		try {
			FileWriter writer = new FileWriter(filePath, false);
			writer.write(string);
			writer.close();
		} catch (IOException e) {
		}
	}

	private static void applyServerConfig() {
		if ("http://172.16.3.27".equalsIgnoreCase(ServerUrls.apiUrl)) {
			BuildFlags.encryptEnabled = true;
			ServerUrls.secureApiUrl = "https://172.16.3.27";
			ServerUrls.certFingerprint = "140A036A97201D6AF48B6A14E9A19D9A6C041698";
			ServerUrls.apiHost = "172.16.3.27";
		} else if ("http://api.m.loanapp.example/2.0".equalsIgnoreCase(ServerUrls.apiUrl)) {
			BuildFlags.encryptEnabled = true;
			ServerUrls.secureApiUrl = "https://api.m.loanapp.example/2.0";
			ServerUrls.certFingerprint = "FC22065B799D0FC3AE9E831B5F95264A1C7A292B";
			ServerUrls.apiHost = "api.m.loanapp.example";
		} else if ("http://172.16.3.17/2.0".equalsIgnoreCase(ServerUrls.apiUrl)) {
			BuildFlags.encryptEnabled = true;
			ServerUrls.secureApiUrl = "https://172.16.3.17/2.0";
			ServerUrls.certFingerprint = "C1780B65FB695E1A51DE3F1973B5AD79BDE970BD";
			ServerUrls.apiHost = "www.loanapp.example";
		} else {
			// 默认关闭加密模块。
			BuildFlags.encryptEnabled = false;
			ServerUrls.secureApiUrl = ServerUrls.apiUrl;
		}
	}

	public static void loadUrlData() {
		if (BuildFlags.intranetOnly == true) {
			UrlData data = UrlDataStore.readData(UrlData.class, null);
			if (data == null) {
				saveDefaults();
			} else {
				ServerUrls.apiUrl = data.http;
				ServerUrls.webUrl = data.image;
				ServerUrls.aboutUrl = data.about;
				applyServerConfig();
			}
		}
	}

	public static void saveUrlData(UrlData data) {
		ServerUrls.apiUrl = data.http;
		ServerUrls.webUrl = data.image;
		ServerUrls.aboutUrl = data.about;
		applyServerConfig();

		writeData(data);
	}
}
