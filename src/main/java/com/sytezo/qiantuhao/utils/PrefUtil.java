/*
 * Reads and writes int settings in the same SharedPreferences file that PreferencesUtils returns;
 * each getInstance call builds a new wrapper, and putInt commits synchronously before returning.
 */
package com.sytezo.qiantuhao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 数值设置，与 PreferencesUtils 同一份存储 */
public class PrefUtil {

	private final SharedPreferences preferences;

	private PrefUtil(Context context) {
		preferences = PreferencesUtils.getPreferences(context);
	}

	public static PrefUtil getInstance(Context context) {
		return new PrefUtil(context);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
