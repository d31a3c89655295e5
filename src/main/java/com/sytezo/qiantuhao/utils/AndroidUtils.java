/*
 * Static helpers for short toasts, string and boolean values in the PreferencesUtils store,
 * starting activities, and resident ID number checks.
 */
package com.sytezo.qiantuhao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 常用方法：提示、页面跳转、本地保存（与 PreferencesUtils 同一份存储）。
 */
public class AndroidUtils {

	public static void Toast(Context context, String msg) {
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static boolean isNullOrEmpty(String str) {
		// Only the exact text "null" counts as empty; trim applies just to the length test.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static void saveStringByKey(Context context, String key, String value) {
		PreferencesUtils.putString(context, key, value);
	}

	public static String getStringByKey(Context context, String key) {
		// Keys that were never saved read as "" rather than null.
		return PreferencesUtils.getString(context, key, "");
	}

	public static void saveBooleanByKey(Context context, String key, boolean value) {
		PreferencesUtils.getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanByKey(Context context, String key) {
		return PreferencesUtils.getPreferences(context).getBoolean(key, false);
	}

	public static void gotoActivity(Context context, Class<?> cls, boolean anim) {
		gotoActivity(context, cls, anim, null);
	}

	/**
	 * 打开页面；anim 为 true 时带淡入淡出的切换动画
	 */
	public static void gotoActivity(Context context, Class<?> cls, boolean anim, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			// All extras travel as one Bundle under the key "bundle".
			intent.putExtra("bundle", bundle);
		}
		if (!(context instanceof Activity)) {
			// A non-Activity context, such as the application, needs a new task to start an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (anim && context instanceof Activity) {
			((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK = "10X98765432";

	/**
	 * 身份证号校验：18 位（前 17 位数字加校验位）或 15 位数字
	 */
	public static boolean personIdValidation(String id) {
		if (id == null) {
			return false;
		}
		id = id.toUpperCase();
		// Fifteen-digit numbers pass on format alone, with no check character.
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		// The weighted sum of the first 17 digits, mod 11, indexes ID_CHECK for the expected last
		// character: a sum of 23 gives index 1, so the ID must end in '0'.
		return ID_CHECK.charAt(sum % 11) == id.charAt(17);
	}
}
