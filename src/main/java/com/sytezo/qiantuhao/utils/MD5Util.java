/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes, wrapping any failure in a
 * RuntimeException.
 */
package com.sytezo.qiantuhao.utils;

import java.security.MessageDigest;

public class MD5Util {

	/** 32 位小写十六进制 MD5 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff drops sign extension, so byte -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
