/*
 * Symmetric string encryption for payment traffic. Both directions build a fresh Cipher with the
 * same fixed key, so text encrypted here decrypts here.
 */
package com.tw.FenreVex.tools;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与支付服务器约定的DES加密：UTF-8文本经DES/ECB/PKCS5Padding加密后以Base64传输
 */
public class Des {

	private static final byte[] KEY = "TwPayKey".getBytes(StandardCharsets.US_ASCII);

	public static String encryption(String plainText) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	public static String decryption(String cipherText) throws Exception {
		// trim drops surrounding whitespace, such as a trailing newline, that the basic Base64
		// decoder would reject. A mismatched key or damaged text makes doFinal throw.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText.trim()));
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * A new Cipher is built per call because a Cipher instance keeps state between calls.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher;
	}
}
