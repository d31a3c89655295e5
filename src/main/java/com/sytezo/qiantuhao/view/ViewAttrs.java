package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reads the custom XML attributes (app:xxx) of the views in this package by name, so the views need
 * no declare-styleable. Each getter returns the default when the attribute is absent.
 */
final class ViewAttrs {
	static final String NS = "http://schemas.android.com/apk/res-auto";

	private ViewAttrs() {
	}

	/** A color given as "#rrggbb" / "#aarrggbb" or as a reference to a color resource. */
	static int color(Context context, AttributeSet attrs, String name, int def) {
		if (attrs == null) {
			return def;
		}
		int res = attrs.getAttributeResourceValue(NS, name, 0);
		if (res != 0) {
			return context.getResources().getColor(res);
		}
		String v = attrs.getAttributeValue(NS, name);
		if (v != null && v.startsWith("#")) {
			return Color.parseColor(v);
		}
		return def;
	}

	/** A dimension ("12dp", "14sp", "3px", or a dimen reference) in pixels. */
	static float dimension(Context context, AttributeSet attrs, String name, float def) {
		if (attrs == null) {
			return def;
		}
		int res = attrs.getAttributeResourceValue(NS, name, 0);
		if (res != 0) {
			return context.getResources().getDimension(res);
		}
		String v = attrs.getAttributeValue(NS, name);
		if (v == null) {
			return def;
		}
		int unit = TypedValue.COMPLEX_UNIT_PX;
		String number = v;
		String[][] units = { { "dip", "1" }, { "dp", "1" }, { "sp", "2" }, { "px", "0" } };
		for (String[] u : units) {
			if (v.endsWith(u[0])) {
				number = v.substring(0, v.length() - u[0].length());
				unit = Integer.parseInt(u[1]);
				break;
			}
		}
		try {
			return TypedValue.applyDimension(unit, Float.parseFloat(number),
					context.getResources().getDisplayMetrics());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static int integer(AttributeSet attrs, String name, int def) {
		return attrs == null ? def : attrs.getAttributeIntValue(NS, name, def);
	}

	/** A literal string or a string resource. */
	static String string(Context context, AttributeSet attrs, String name, String def) {
		if (attrs == null) {
			return def;
		}
		int res = attrs.getAttributeResourceValue(NS, name, 0);
		if (res != 0) {
			return context.getString(res);
		}
		String v = attrs.getAttributeValue(NS, name);
		return v == null ? def : v;
	}

	static float dp(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
