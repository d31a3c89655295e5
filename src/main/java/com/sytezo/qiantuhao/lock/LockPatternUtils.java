package com.sytezo.qiantuhao.lock;

import android.content.Context;

/**
 * Gesture lock helper made by the Application at start. The gestures themselves are kept per user
 * in GestureDBAdapter, as LockPatternView.patternToString strings, and compared by LockActivity.
 */
public class LockPatternUtils {

	public LockPatternUtils(Context context) {
	}
}
