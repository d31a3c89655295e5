package com.sytezo.qiantuhao.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner of the consumer finance page. It behaves as MyBanner; its pages are usually local ones
 * (imageurl "本地"), which ImagePagerAdapter draws with the product's title.
 */
public class MyBanner2 extends MyBanner {

	public MyBanner2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
