package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager paired with the tab strip (CustomPagerSlidingTabStrip) in the loan list; swiping
 * pages and tapping tabs both move it.
 */
public class APSTSViewPager extends ViewPager {

	public APSTSViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
