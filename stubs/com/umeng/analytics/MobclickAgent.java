// Stand-in for the Umeng analytics SDK's MobclickAgent: records nothing and sends nothing, only logs the calls the app makes.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		log("onEvent " + eventId + " " + map);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		log("onEventValue " + eventId + " " + map + " " + value);
	}

	public static void onProfileSignIn(String uid) {
		log("onProfileSignIn " + uid);
	}

	private static void log(String text) {
		// Calls are only logged, and only in debug mode, while Umeng's SDK records and uploads
		// events whatever the debug setting.
		if (debug) {
			Log.d(TAG, text);
		}
	}
}
