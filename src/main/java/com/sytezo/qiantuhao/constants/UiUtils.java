package com.sytezo.qiantuhao.constants;

import android.content.Context;

public class UiUtils {

	/** dp 转像素 */
	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
	}
}
