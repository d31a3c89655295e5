/*
 * Builds a banner from a ViewPager with a row of dots laid over its bottom edge. setImgData makes
 * a new ImagePagerAdapter, rebuilds the dots and restarts a Handler loop on the main thread in
 * which flipTask turns the page and posts itself again. Touches, attaching and detaching start or
 * stop that loop through startFlipping and stopFlipping. onPageSelected keeps the lit dot in step
 * with the page shown.
 */
package com.sytezo.qiantuhao.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * An image banner: a ViewPager of ImagePagerAdapter pages with a row of dots at the bottom marking
 * the page shown. With more than one page it turns to the next page every few seconds, back to the
 * first after the last, and pauses while a finger is on it or while it is off screen.
 */
public class MyBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Milliseconds between automatic page turns, and also the wait before the first turn after
	 * each (re)start.
	 */
	private static final long FLIP_INTERVAL = 3000;

	private final ViewPager viewPager;
	private final LinearLayout dots;
	private ImagePagerAdapter adapter;
	private ImagePagerAdapter.BannerListener bannerListener;
	/**
	 * Bound to the main looper so that flipTask changes the ViewPager on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Wraps with modulo, so with 3 pages it goes from page 2 to (2 + 1) % 3 = 0; it posts itself
	 * again even when there is one page or none, so the loop runs until stopFlipping removes it.
	 */
	private final Runnable flipTask = new Runnable() {
		@Override
		public void run() {
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, FLIP_INTERVAL);
		}
	};

	public MyBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(this);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dots = new LinearLayout(context);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(dots, lp);
	}

	/** Shows these pages (MyBannerBean items) from the first one and (re)starts flipping. */
	public void setImgData(List<Object> imageList) {
		adapter = new ImagePagerAdapter(getContext(), imageList);
		// Each call builds a new adapter, so the stored listener is passed on here; otherwise a
		// listener set before the data would be lost.
		adapter.setBannerListener(bannerListener);
		viewPager.setAdapter(adapter);

		dots.removeAllViews();
		int count = adapter.getCount();
		// With zero or one page no dots are added, and showDot then has nothing to colour.
		for (int i = 0; count > 1 && i < count; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
			dlp.leftMargin = dp(3);
			dlp.rightMargin = dp(3);
			dots.addView(dot, dlp);
		}
		// Lights the first dot, which matches the page a newly set adapter starts on.
		showDot(0);
		startFlipping();
	}

	public void setBannerListener(ImagePagerAdapter.BannerListener bannerListener) {
		this.bannerListener = bannerListener;
		if (adapter != null) {
			adapter.setBannerListener(bannerListener);
		}
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Builds a new oval for each dot on every call: opaque white for the selected position
			// and semi-transparent white for the rest.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
			dots.getChildAt(i).setBackground(d);
		}
	}

	private void startFlipping() {
		// Removing first means at most one flipTask is ever queued, however often attach, touch-up
		// or new data call this.
		handler.removeCallbacks(flipTask);
		if (adapter != null && adapter.getCount() > 1) {
			handler.postDelayed(flipTask, FLIP_INTERVAL);
		}
	}

	private void stopFlipping() {
		handler.removeCallbacks(flipTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Handled here, before the children see the event, so drags that the ViewPager consumes
		// still pause and resume flipping.
		if (action == MotionEvent.ACTION_DOWN) {
			stopFlipping();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startFlipping();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startFlipping();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending task so that the loop does not keep turning pages for a view that
		// has left the window.
		stopFlipping();
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int position) {
		showDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private int dp(float dp) {
		// Adds 0.5 before truncating to round to the nearest pixel: 6 dp at density 2.75 is 16.5,
		// which becomes 17.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
