package com.priratra.finance.http;

import android.util.Base64;

import com.priratra.finance.utils.RsaEncoder;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request sign and the local encryption of stored values.
 */
public class CipherUtil {

	/**
	 * MD5 of the fields as "key=value&" in key order.
	 */
	public static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		return RsaEncoder.MD5(text.toString());
	}

	/**
	 * AES with the MD5 of key, as Base64; null if it fails.
	 */
	public static String encrypt(String data, String key) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null if data was not encrypted with key.
	 */
	public static String decrypt(String data, String key) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
		return cipher;
	}

	public static void onFinanceIndexLoaded() {
	}
}
