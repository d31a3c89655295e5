/*
 * Singleton that tells whether the guide pages are still due, judged by whether the stored
 * guideindex string is empty.
 */
package com.sytezo.qiantuhao.utils;

import android.content.Context;

/**
 * 应用状态：是否还要显示引导页（本地 guideindex 为空即首次启动）。
 */
public class AppInfo {

	private static AppInfo instance;
	private Context context;

	private AppInfo(Context context) {
		// Keeping the application context lets the singleton outlive the Activity passed in.
		this.context = context.getApplicationContext();
	}

	public static synchronized AppInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfo(context);
		}
		return instance;
	}

	/**
	 * 引导页还没看过时为 true；读的是 WelcomeActivity 判断时用的同一个 guideindex
	 */
	public boolean isStartGuide() {
		return Utility.isEmpty(AndroidUtils.getStringByKey(context, "guideindex"));
	}
}
