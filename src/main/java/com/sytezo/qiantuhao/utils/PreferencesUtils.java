/*
 * Opens the app's private SharedPreferences file named by PREFERENCE_NAME and keeps plain strings,
 * the token with its fetch time and lifetime, and the logged-in user in it. Every write goes
 * through commit, so the value is on disk when the method returns.
 */
package com.sytezo.qiantuhao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytezo.qiantuhao.bean.UserBean;

/**
 * 本地保存：登录信息、token 等，与 AndroidUtils 的 *ByKey 方法读写同一份存储。
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "qiantuhao";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	/**
	 * 保存 token、取得的时间和有效期（秒）
	 */
	public static void putTokenMsg(Context context, String token, long time, Long expiresIn) {
		// A null expiresIn is stored as 0, and the three keys are written in one commit, so they
		// are saved together.
		getPreferences(context).edit().putString("token", token).putLong("token_time", time)
				.putLong("token_expires_in", expiresIn == null ? 0 : expiresIn).commit();
	}

	/**
	 * 保存的登录用户，未登录时为 null
	 */
	public static UserBean getLoginMsg(Context context) {
		String uid = getString(context, "uid", "");
		// A user comes back only when the uid check passes and loginState is true; a stored uid
		// with loginState false still reads as logged out, and a missing sid or username becomes
		// an empty string.
		if (AndroidUtils.isNullOrEmpty(uid) || !getPreferences(context).getBoolean("loginState", false)) {
			return null;
		}
		UserBean user = new UserBean();
		user.setUid(uid);
		user.setSid(getString(context, "sid", ""));
		user.setUserName(getString(context, "username", ""));
		return user;
	}
}
