/*
 * Hosts three tabs of MyCouponListViewActivity, each with "ty" "5" and a "statue" of "0", "1" or
 * "2", under a header titled 加息券. The header's back arrow finishes the activity, and its right
 * text opens MoreItemAct with type "11". It reuses the reward_activity2 layout and fills text1 to
 * text3 with the interest-rate strings. onCreate builds the intents, adds the tabs, then wires the
 * three channel views, each of which switches the TabHost by tag and recolours the labels.
 * setCurrentTabByTag reaches the latest instance's tabs through the static host and does nothing
 * while that host is null.
 */
package com.sytezo.qiantuhao.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.umeng.analytics.MobclickAgent;

public class RewardActivity3 extends TabActivity implements View.OnClickListener {

	Intent intent;
	private FrameLayout mTabContent;
	private TextView rightbt;
	private ImageView actionbar_btn_left;
	private TextView actionbar_tv_name, actionbar_tv_right;
	RelativeLayout nearbtn, circlebtn, searchbtn;
	TextView text1, text2, text3;
    private String type;
	private String statue;
	private qiantuhaoApplication myApplication;
	/**
	 * This static field is separate from RewardActivity2's. Each class's setCurrentTabByTag
	 * therefore reaches only its own latest instance, and it is null until the first onCreate and
	 * again once that instance is destroyed.
	 */
	private static TabHost tabHost;
	Intent homeIntent;
	Intent sIntent;
	/**
	 * Same strings as RewardActivity2's tags, but declared separately; setupIntent and onClick
	 * both look tabs up by these.
	 */
	public static String TAB_TAG_NEAR = "near";
	public static String TAB_TAG_CIRCLE = "circle";
	public static String TAB_TAG_SEARCH = "search";
	/**
	 * Id of the last clicked channel; it starts at channel1 because the first tab added is shown
	 * first.
	 */
	int mCurTabId = R.id.channel1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before setContentView and set again to the same host in setupIntent.
		tabHost = getTabHost();
		setContentView(R.layout.reward_activity2);
		myApplication = (qiantuhaoApplication)getApplication();
		myApplication.addActivity(this);
		TextView title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("加息券");
		RelativeLayout left = (RelativeLayout) findViewById(R.id.nav_left_layout);
		left.setClickable(true);
		findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
		(( View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		rightbt = (TextView) findViewById(R.id.nav_right_title);
		rightbt.setVisibility(View.VISIBLE);
		rightbt.setText("使用规则");
		(( View) rightbt.getParent()).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(RewardActivity3.this, MoreItemAct.class);
				it.putExtra("type","11");
				startActivity(it);

			}
		});
		prepareIntent();
		setupIntent();
		prepareView();
		ViewUtils.inject(this);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Clears the static only while it still points at this instance's host, so a newer
		// instance keeps its host.
		if (tabHost == getTabHost()) {
			tabHost = null;
		}
		super.onDestroy();
	}
	
	private void prepareView() {
		nearbtn = (RelativeLayout) findViewById(R.id.channel1);
		nearbtn.setOnClickListener(this);
		circlebtn = (RelativeLayout) findViewById(R.id.channel2);
		circlebtn.setOnClickListener(this);
		searchbtn = (RelativeLayout) findViewById(R.id.channel3);
		searchbtn.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
        text1.setText(R.string.my_interest_rate_usable);
		text2 = (TextView) findViewById(R.id.text2);
        text2.setText(R.string.my_interest_rate_used);
		text3 = (TextView) findViewById(R.id.text3);
        text3.setText(R.string.my_interest_rate_overdue);
		setTextBackground(0);

	}
	/**
	 * Index 1, for instance, colours text2 with home_red2, colours text1 and text3 with
	 * theme_text_color, and sets statue to "1"; an index outside 0 to 2 leaves colours and statue
	 * as they were.
	 */
	private void setTextBackground(int index)
	{
		int textcolor = getResources().getColor(R.color.home_red2);
		int blackcolor = getResources().getColor(R.color.theme_text_color);
		type = "1";
		if (index ==0)
		{
			text1.setTextColor(textcolor);
			text2.setTextColor(blackcolor);
			text3.setTextColor(blackcolor);
			statue = "0";
		}
		else if (index ==1)
		{
			text1.setTextColor(blackcolor);
			text2.setTextColor(textcolor);
			text3.setTextColor(blackcolor);

			statue = "1";
		}
		else if (index ==2)
		{
			text1.setTextColor(blackcolor);
			text2.setTextColor(blackcolor);
			text3.setTextColor(textcolor);

			statue = "2";
		}
	}
	
	/**
	 * The three intents differ only in statue, so every tab opens the same activity with a
	 * different state.
	 */
	private void prepareIntent() {
		intent = new Intent(this, MyCouponListViewActivity.class);
		intent.putExtra("ty", "5");
		intent.putExtra("statue", "0");	//0未使用
		homeIntent = new Intent(this, MyCouponListViewActivity.class);
		homeIntent.putExtra("ty", "5");
		homeIntent.putExtra("statue", "1");	//1为已使用
		sIntent = new Intent(this, MyCouponListViewActivity.class);
		sIntent.putExtra("ty", "5");
		sIntent.putExtra("statue", "2");	//2为已过期
		
	}
	
	
	private void setupIntent() {
		tabHost = this.getTabHost();
		tabHost.addTab(buildTabSpec(TAB_TAG_NEAR, R.string.my_interest_rate_usable, intent));
		tabHost.addTab(buildTabSpec(TAB_TAG_CIRCLE, R.string.my_interest_rate_used, homeIntent));
		tabHost.addTab(buildTabSpec(TAB_TAG_SEARCH, R.string.my_interest_rate_overdue, sIntent));
	}
	
	/**
	 * The indicator is empty text, so the visible tab labels are text1 to text3, not the
	 * TabHost's.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, final Intent content) {
		return tabHost.newTabSpec(tag)
				.setIndicator("")
				.setContent(content);
	}

		public static void setCurrentTabByTag(String tab) {
		// The null check makes a call with no live host a no-op rather than an exception.
		if (tabHost != null) {
			tabHost.setCurrentTabByTag(tab);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		int checkedId = v.getId();
		if (mCurTabId < checkedId) {
			//向右移动
		} else if (mCurTabId > checkedId) {
			//向左移动
		} else {
			//本身不动
		}
		
		// Every click first highlights the first label; the matching case then recolours it, so a
		// click on channel2 ends with text2 highlighted and statue "1".
		setTextBackground(0);
		switch (checkedId) {
		case R.id.channel1:
			tabHost.setCurrentTabByTag(TAB_TAG_NEAR);
			setTextBackground(0);
			System.gc();
			break;
		case R.id.channel2:
			tabHost.setCurrentTabByTag(TAB_TAG_CIRCLE);
			setTextBackground(1);			
			break;
		case R.id.channel3:
            tabHost.setCurrentTabByTag(TAB_TAG_SEARCH);
            setTextBackground(2);
			break;
        default:
            break;
		}
		
		// Recorded after the switch so the next click's comparisons use this channel.
		mCurTabId = checkedId;
		
	}
}
