package com.priratra.finance.http;

import android.text.TextUtils;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.utils.LoginState;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The session cookies, "name=value; name=value" in the order the server first set them. A saved
 * login brings its cookies back after a restart; the uid cookie names the user.
 */
public class CookieHelper {

	public static String cookie;

	/**
	 * What web pages get when no user is logged in: no cookies.
	 */
	public static String defaultCookie = "";

	private static String current() {
		if (TextUtils.isEmpty(cookie) && LoginState.isUserLogin()) {
			cookie = BaseApplication.getContext().getUserVo().cookieString;
		}
		return cookie;
	}

	public static String getUID() {
		String all = current();
		if (all != null) {
			for (String c : all.split("; ")) {
				if (c.startsWith("uid=")) {
					return c.substring(4);
				}
			}
		}
		return null;
	}

	public static void addCookieProperty(HttpURLConnection connection) {
		if (!TextUtils.isEmpty(current())) {
			connection.setRequestProperty("Cookie", cookie);
		}
	}

	/**
	 * Takes the name=value part of each Set-Cookie; a new value replaces the old one in place.
	 */
	public static void saveCookies(HttpURLConnection connection) {
		Map<String, String> cookies = new LinkedHashMap<String, String>();
		if (!TextUtils.isEmpty(current())) {
			for (String c : cookie.split("; ")) {
				cookies.put(c.substring(0, c.indexOf('=') + 1), c);
			}
		}
		for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
			if ("Set-Cookie".equalsIgnoreCase(connection.getHeaderFieldKey(i))) {
				String c = connection.getHeaderField(i).split(";")[0].trim();
				cookies.put(c.substring(0, c.indexOf('=') + 1), c);
			}
		}
		if (!cookies.isEmpty()) {
			cookie = TextUtils.join("; ", cookies.values());
		}
	}
}
