/*
 * Single entry point over Des; any exception from Des passes straight through.
 */
package com.tw.FenreVex.tools;

/**
 * 支付协议的加解密：请求体加密后发送，服务器的响应解密后再解析
 */
public class EncryptionTools {

	public static String encrypt(String plainText) throws Exception {
		return Des.encryption(plainText);
	}

	public static String decrypt(String cipherText) throws Exception {
		return Des.decryption(cipherText);
	}
}
