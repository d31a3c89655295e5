// Replacement for the apst library's CustomPagerSlidingTabStrip: one tab per pager page, showing the adapter's selected view for the current page and its unselected view for the others; tapping a tab shows its page.
package com.lhh.apst.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CustomPagerSlidingTabStrip extends HorizontalScrollView {

	/** Implemented by the pager's adapter: the tab views for each page (convertView is the one made before, or null). */
	public interface CustomTabProvider {
		View getSelectTabView(int position, View convertView);

		View getDisSelectTabView(int position, View convertView);
	}

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			updateTabs(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};

	/**
	 * Unlike the library's strip, this one reads none of the tag's styling attributes and draws no
	 * indicator line, underline or dividers. Each tab shows only the provider's views, and all
	 * tabs share the width equally.
	 */
	public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		if (!(pager.getAdapter() instanceof CustomTabProvider)) {
			throw new IllegalStateException("ViewPager's adapter must implement CustomTabProvider.");
		}
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		buildTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	private void buildTabs() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			FrameLayout tab = new FrameLayout(getContext());
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabs(pager.getCurrentItem());
	}

	/** Tab children: index 0 is the selected view, index 1 the unselected one; only one is visible. */
	private void updateTabs(int current) {
		CustomTabProvider provider = (CustomTabProvider) pager.getAdapter();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
			View oldSelect = tab.getChildAt(0);
			View oldDisSelect = tab.getChildAt(1);
			View select = provider.getSelectTabView(i, oldSelect);
			View disSelect = provider.getDisSelectTabView(i, oldDisSelect);
			if (select != oldSelect || disSelect != oldDisSelect) {
				tab.removeAllViews();
				detach(select);
				detach(disSelect);
				tab.addView(select, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				tab.addView(disSelect, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			select.setVisibility(i == current ? VISIBLE : GONE);
			disSelect.setVisibility(i == current ? GONE : VISIBLE);
		}
		View currentTab = tabsContainer.getChildAt(current);
		if (currentTab != null) {
			smoothScrollTo(Math.max(0, currentTab.getLeft() - (getWidth() - currentTab.getWidth()) / 2), 0);
		}
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
