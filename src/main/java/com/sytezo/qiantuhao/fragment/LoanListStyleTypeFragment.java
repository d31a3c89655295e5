/*
 * Hosts five loan-list fragments in a swipeable pager under a custom tab strip. init creates each
 * child fragment once and gives them to a FragmentStatePagerAdapter on the child fragment manager.
 * It then binds the strip to the pager so tab taps and swipes stay in step. The adapter maps each
 * position to its fragment and title and draws the tab views.
 */
package com.sytezo.qiantuhao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.apst.library.CustomPagerSlidingTabStrip;
import com.lhh.apst.library.ViewHolder;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.view.APSTSViewPager;

public class LoanListStyleTypeFragment extends Fragment implements
		ViewPager.OnPageChangeListener {

	public CustomPagerSlidingTabStrip mAPSTS;
	public APSTSViewPager mVP;
	private Context mContext;
	private TextView nav_main_title3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loanisttyletpye, null);
		nav_main_title3 = (TextView) view.findViewById(R.id.nav_main_title3);
		nav_main_title3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		mContext = getActivity();
		findViews(view);
		init();
		return view;
	}
	
	private void findViews(View view) {
		mAPSTS = (CustomPagerSlidingTabStrip) view.findViewById(R.id.tabs);
		mVP = (APSTSViewPager) view.findViewById(R.id.vp_main);
	}
	/**
	 * Pager positions 0–4; VIEW_SIZE is the page count, and both adapter lookups use it as their
	 * bounds.
	 */
	private static final int VIEW_0 = 0;
	private static final int VIEW_1 = 1;
	private static final int VIEW_2 = 2;
	private static final int VIEW_3 = 3;
	private static final int VIEW_4 = 4;
	private static final int VIEW_SIZE = 5;

	private void init() {
		// A limit of 5 covers all four neighbours of any page, so every page stays alive instead
		// of being rebuilt on swipe.
		mVP.setOffscreenPageLimit(VIEW_SIZE);

		// The null checks create each fragment only once, so a repeated onCreateView reuses the
		// same instances.
		if (mFirstFragment1 == null) {
			mFirstFragment1 = new LoanListBaseFragment("1");
		}
		if (mFirstFragment2 == null) {
			mFirstFragment2 = new LoanListBaseFragment3();
		}
		if (mFirstFragment3 == null) {
			mFirstFragment3 = new LoanListBaseFragment5();
		}

		if (mFirstFragment4 == null) {
			mFirstFragment4 = new LoanListBaseFragment2();
		}
		if (mFirstFragment5 == null) {
			mFirstFragment5 = new LoanListBaseFragment6();
		}

		// Nested fragments must go through the child fragment manager so they follow this
		// fragment's lifecycle.
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
		mVP.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// bind the tabs to the ViewPager
		mAPSTS.setViewPager(mVP);

		// The strip forwards page changes to this fragment's listener methods.
		mAPSTS.setOnPageChangeListener(this);

	}

	/**
	 * Field numbers do not follow pager order. getItem puts mFirstFragment5 at position 2,
	 * mFirstFragment3 at 3 and mFirstFragment4 at 4.
	 */
	private LoanListBaseFragment mFirstFragment1 = null;
	private LoanListBaseFragment3 mFirstFragment2 = null;
	
	private LoanListBaseFragment5 mFirstFragment3 = null;
	private LoanListBaseFragment2 mFirstFragment4 = null;
	private LoanListBaseFragment6 mFirstFragment5 = null;


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int currentTabId) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public class FragmentAdapter extends FragmentStatePagerAdapter implements
			CustomPagerSlidingTabStrip.CustomTabProvider {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Out-of-range positions return null; in-range ones return the held instance instead of a
		 * new fragment.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position < 0 || position >= VIEW_SIZE)
				return null;
			switch (position) {
			case VIEW_0:
				fragment = mFirstFragment1;
				break;
			case VIEW_1:
				fragment = mFirstFragment2;
				break;
			case VIEW_2:
				fragment = mFirstFragment5;
				break;
			case VIEW_3:
				fragment = mFirstFragment3;
				break;
			case VIEW_4:
				fragment = mFirstFragment4;
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return VIEW_SIZE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow pager order and are also used as the tab labels.
			String str = null;
			if (position < 0 || position >= VIEW_SIZE)
				return null;
			switch (position) {
			case VIEW_0:
				str = "精选";
				break;
			case VIEW_1:
				str = "众金宝";
				break;
			case VIEW_2:
				str = "众银宝";
				break;
			case VIEW_3:
				str = "众惠宝";
				break;
			case VIEW_4:
				str = "众淘宝";
				break;
			}
			return str;
		}

		/**
		 * Reuses convertView when one is passed, otherwise inflates the selected layout. The title
		 * is wrapped in slashes, so position 0 reads "/精选/".
		 */
		@Override
		public View getSelectTabView(int position, View convertView) {
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.custom_select_tab, null);
			}
			TextView tv = ViewHolder.get(convertView, R.id.tvTab);
			tv.setTextColor(getResources().getColor(R.color.text_color_num));

			tv.setText("/" + getPageTitle(position) + "/");
			return convertView;
		}

		/**
		 * Unselected tabs show the plain title in the other text colour, built from their own
		 * layout.
		 */
		@Override
		public View getDisSelectTabView(int position, View convertView) {
			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.custom_disselect_tab, null);
			}
			TextView tv = ViewHolder.get(convertView, R.id.tvTab);
			tv.setTextColor(getResources().getColor(R.color.text_color_66));
			tv.setText(getPageTitle(position));
			return convertView;
		}
	}
	

}
