/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line, without line breaks.
 */
package com.sytezo.qiantuhao.utils;

import android.util.Base64;

public class Base64Utils {

	public static String base64_encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
