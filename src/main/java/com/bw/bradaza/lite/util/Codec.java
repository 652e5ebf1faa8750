/*
 * Converts between raw bytes and the wire form. Each method works on the slice data[off, off+len).
 * The two AES methods share one cipher set-up with a fixed key. A sender encrypts and then
 * base64-encodes; a receiver base64-decodes and then decrypts.
 */
package com.bw.bradaza.lite.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * BaseLite's wire format: base64 of the AES (ECB, PKCS5 padding) encrypted JSON, with a key both
 * ends share.
 */
public final class Codec {
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"BwGcLite#Key2013".getBytes(StandardCharsets.US_ASCII), "AES");

	public static byte[] base64Encode(byte[] data, int off, int len) {
		return Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + len));
	}

	public static byte[] base64Decode(byte[] data, int off, int len) {
		// The MIME decoder ignores line breaks and other characters outside the base64 alphabet,
		// so wrapped input still decodes.
		return Base64.getMimeDecoder().decode(Arrays.copyOfRange(data, off, off + len));
	}

	public static byte[] aesEncrypt(byte[] data, int off, int len) throws GeneralSecurityException {
		return aes(Cipher.ENCRYPT_MODE, data, off, len);
	}

	public static byte[] aesDecrypt(byte[] data, int off, int len) throws GeneralSecurityException {
		return aes(Cipher.DECRYPT_MODE, data, off, len);
	}

	private static byte[] aes(int mode, byte[] data, int off, int len) throws GeneralSecurityException {
		// A new Cipher is obtained on every call, so concurrent callers of these static methods
		// never share one. PKCS5 padding rounds the output up to whole 16-byte blocks, so 20 bytes
		// in gives 32 bytes out.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, KEY);
		return cipher.doFinal(data, off, len);
	}
}
