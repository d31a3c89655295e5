// Replacement for KLog (com.socks.library): logs through android.util.Log, tagged with the calling class; init(false) turns it off.
package com.socks.library;

import android.util.Log;

public class KLog {

	private static boolean showLog = true;

	public static void init(boolean isShowLog) {
		showLog = isShowLog;
	}

	public static void e(Object msg) {
		if (!showLog) {
			return;
		}
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String cls = caller.getClassName();
		String tag = cls.substring(cls.lastIndexOf('.') + 1);
		Log.e(tag, "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "] " + msg);
	}
}
