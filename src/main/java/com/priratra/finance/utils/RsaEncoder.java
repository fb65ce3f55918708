/*
 * RSA public-key encryption for outgoing text, plus an MD5 hex helper. Each constructor call picks
 * a public key based on APKConfig.currentEnv and prepares an encrypting Cipher. encode then
 * Base64-encodes the text, encrypts it, and Base64-encodes the result. If setup fails the cipher
 * stays null and encode returns null.
 */
package com.priratra.finance.utils;

import android.util.Base64;

import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.Env;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 * 
 */
public class RsaEncoder {

    /**
     * Static and shared by all instances; initCipher reassigns it on every construction.
     */
    private static String publicKeyText = "";

    private static String charsetName = "utf-8";

    /**
     * Stays null if key decoding or cipher setup throws; encode checks for this.
     */
    private Cipher cipher = null;

    private String transformation = "RSA/ECB/PKCS1Padding";

    /**
     * 初始化cipher
     */
    public RsaEncoder() {
        initCipher();
    }

    /**
     * 密码加密MD5。
     * 
     * @param pwd 加密内容
     * @return 加密之后的内容
     */
    public static String MD5(String pwd) {
        // Returns 32 lower-case hex characters, two per digest byte.
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(pwd.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        byte[] b = md.digest();

        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < b.length; j++) {
            // Pads single-digit hex to two characters: byte 0x0a becomes "0a", not "a".
            if (Integer.toHexString(b[j] & 0xff).length() == 1) {
                buf.append("0").append(Integer.toHexString(b[j] & 0xff));
            } else {
                buf.append(Integer.toHexString(b[j] & 0xff));
            }
        }
        return buf.toString();
    }

    /**
     * 从字符串里获得公钥
     * 
     * @param publicKeyText 字符串表示的公钥
     * @return 公钥
     * @throws Exception 加载公钥时产生的异常
     */
    private static PublicKey decodePublicKey(String publicKeyText) throws Exception {
        // Expects Base64 text of an X.509 SubjectPublicKeyInfo encoding.
        final byte[] binaryKey = Base64.decode(publicKeyText, Base64.DEFAULT);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(binaryKey);
        KeyFactory fact = KeyFactory.getInstance("RSA");
        return fact.generatePublic(pubKeySpec);
    }

    /**
     * 初始化cipher。
     */
    private void initCipher() {
        // PRODUCT and PREPRODUCT share one key; every other environment gets the other key.
        if (APKConfig.currentEnv == Env.PRODUCT || APKConfig.currentEnv == Env.PREPRODUCT) {
            publicKeyText =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMO0o8vYsqInbD/8uraIdWqP8Ycc7KQuLS7w0VbCWocyMRYu582LwzycBOPvbbEKt2feqpUKQ+F3peq+HQnI6gL9d66l0ZG3KjflZTQJ8M847USfUNGVbAi3PJG/NiwQHddUUudmjIEAXwadelp/g+/p97YcBAz8caQDcEyI0AjQIDAQAB";
        } else {
            publicKeyText =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/GP6dENV96jD1oSvmbYhbhHhc/7Ngv+DY0iuhmzteyrWDswJDddEHViuhJTZguCGotujOcauzNm71sjW+sHXEJVIXHD4eiBNN9SpPpxeioKepaArqujo76GX2EW6JNCBFiB8fevhZHV/e7PQik+jZw/m10eAjakbsbS4TBvwUtwIDAQAB";
        }
        // Any failure here is ignored and leaves cipher null.
        try {
            final PublicKey key = decodePublicKey(publicKeyText);
            this.cipher = Cipher.getInstance(transformation);
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null for null input, when no cipher is set up, or when encryption throws.
     */
    public String encode(String plainText) {
        String cipherText = null;
        if (plainText != null && this.cipher != null) {
            try {
                // The text is Base64-encoded before encryption, and Base64.DEFAULT adds line
                // breaks. The bytes passed to PKCS#1 padding therefore grow, and must stay within
                // the key length in bytes minus 11, or doFinal throws.
                final byte[] base64Text = Base64.encode(plainText.getBytes(charsetName), Base64.DEFAULT);
                final byte[] encryptedText = this.cipher.doFinal(base64Text);
                // Base64.DEFAULT also wraps this output and ends it with a newline.
                cipherText = new String(Base64.encode(encryptedText, Base64.DEFAULT), charsetName);
            } catch (Exception e) {
                AppLogger.e("RsaEncoder", "RSA encode failed: " + e);
            }
        }
        return cipherText;
    }
}
