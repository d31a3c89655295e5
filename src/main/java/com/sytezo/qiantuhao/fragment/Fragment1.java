package com.sytezo.qiantuhao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 理财列表（MainActivity 的第二个标签）：LoanListStyleTypeFragment 的五个理财分类之后再加一页
 * 消费金融（ConsumerFinanceFragment）。gotoJX() / gotoXFJR() 切到精选 / 消费金融，页面还没建好时
 * 记下来，建好后再切。
 */
public class Fragment1 extends LoanListStyleTypeFragment {

	/** 精选：LoanListStyleTypeFragment 的第一页 */
	private static final int PAGE_JX = 0;
	/** 消费金融：加在五个分类之后 */
	private static final int PAGE_XFJR = 5;
	private static final int PAGE_COUNT = 6;

	private ConsumerFinanceFragment xfjrFragment = null;
	/** 页面建好前要求切到的页，-1 表示没有 */
	private int pendingPage = -1;

	public Fragment1() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (xfjrFragment == null) {
			xfjrFragment = new ConsumerFinanceFragment();
		}
		// 换成带消费金融的六页适配器；这时还没有布局过，原来的适配器还没建出任何页
		mVP.setOffscreenPageLimit(PAGE_COUNT);
		mVP.setAdapter(new LoanPagerAdapter(getChildFragmentManager()));
		mAPSTS.setViewPager(mVP);
		if (pendingPage >= 0) {
			mVP.setCurrentItem(pendingPage, false);
			pendingPage = -1;
		}
		return view;
	}

	/**
	 * 跳到精选理财
	 */
	public void gotoJX() {
		showPage(PAGE_JX);
	}

	/**
	 * 跳到消费金融
	 */
	public void gotoXFJR() {
		showPage(PAGE_XFJR);
	}

	private void showPage(int page) {
		if (mVP != null && mVP.getAdapter() instanceof LoanPagerAdapter) {
			mVP.setCurrentItem(page, false);
		} else {
			pendingPage = page;
		}
	}

	private class LoanPagerAdapter extends FragmentAdapter {

		LoanPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == PAGE_XFJR) {
				return xfjrFragment;
			}
			return super.getItem(position);
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == PAGE_XFJR) {
				return "消费金融";
			}
			return super.getPageTitle(position);
		}
	}
}
