/*
 * Thin static shortcuts for UI actions: a tip dialog whose single confirm button only closes it,
 * and pass-throughs to AndroidUtils for toasts and for starting activities with or without a
 * Bundle.
 */
package com.sytezo.qiantuhao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class Tools {

	public static void showTipDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
	}

	public static void showToast(Context context, String msg) {
		AndroidUtils.Toast(context, msg);
	}

	public static void gotoActivity(Context context, Class<?> cls, boolean anim) {
		AndroidUtils.gotoActivity(context, cls, anim);
	}

	public static void gotoActivity(Context context, Class<?> cls, boolean anim, Bundle bundle) {
		AndroidUtils.gotoActivity(context, cls, anim, bundle);
	}
}
