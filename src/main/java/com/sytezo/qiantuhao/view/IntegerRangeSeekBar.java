package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RangeSeekBar over whole numbers. Built in code it spans 0 to 24, the annual rate range (in %)
 * the auto-bid screen offers; from XML the span comes from app:absoluteMin and app:absoluteMax.
 */
public class IntegerRangeSeekBar extends RangeSeekBar<Integer> {
	private static final int DEFAULT_MIN = 0;
	private static final int DEFAULT_MAX = 24;

	public IntegerRangeSeekBar(Context context) {
		super(DEFAULT_MIN, DEFAULT_MAX, context);
	}

	public IntegerRangeSeekBar(Context context, AttributeSet attrs) {
		super(ViewAttrs.integer(attrs, "absoluteMin", DEFAULT_MIN), ViewAttrs.integer(attrs, "absoluteMax",
				DEFAULT_MAX), context, attrs);
	}

	@Override
	protected Integer toValue(double value) {
		return (int) Math.round(value);
	}
}
