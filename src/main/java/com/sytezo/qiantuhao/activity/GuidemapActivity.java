/*
 * Shows the first-run guide. initView builds one page per entry of TITLES, each page a centred
 * vertical LinearLayout made in code, and hands the list to BasePagerAdapter so the ViewPager
 * swipes through the pages in order. TITLES, DESCS and COLORS are read with the same index, so a
 * page's title, text and background come from the same slot. Only the last page carries a button;
 * a click on it starts MainActivity and finishes this screen.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：左右滑动看几页介绍，最后一页进入主界面。
 */
public class GuidemapActivity extends Activity {

	/**
	 * TITLES.length sets both the page count and the indicator total. DESCS and COLORS are indexed
	 * by the same number, so each must hold at least as many entries, or createPage throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TITLES = { "精选理财", "资金存管", "随时随地" };
	private static final String[] DESCS = { "多种期限的优质项目，收益清清楚楚",
			"银行资金存管，每一笔钱都有保障", "手机上投资、回款、提现，一步到位" };
	private static final String[] COLORS = { "#E8483F", "#F3873B", "#3E8EDE" };

	private ViewPager viewPager;
	/**
	 * Kept as a field and passed to the adapter, which pages these views in list order.
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because requesting a window feature after content
		// is added makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guideactivity);
		initView();
	}

	private void initView() {
		// This works only after setContentView has inflated guideactivity; before that the lookup
		// finds nothing.
		viewPager = (ViewPager) findViewById(R.id.guideviewPager);
		for (int i = 0; i < TITLES.length; i++) {
			views.add(createPage(i));
		}
		viewPager.setAdapter(new BasePagerAdapter(views));
	}

	/**
	 * For index 2 of three, the background is COLORS[2] and the indicator reads "3/3". Because 2
	 * equals TITLES.length - 1, the start button is also added, with its text in COLORS[2] on
	 * white.
	 */
	private View createPage(int index) {
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundColor(Color.parseColor(COLORS[index]));
		int padding = dp(32);
		page.setPadding(padding, padding, padding, padding);

		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.ic_launcher);
		page.addView(logo, new LinearLayout.LayoutParams(dp(96), dp(96)));

		TextView title = new TextView(this);
		title.setText(TITLES[index]);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		title.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = dp(24);
		page.addView(title, titleParams);

		TextView desc = new TextView(this);
		desc.setText(DESCS[index]);
		desc.setTextColor(Color.WHITE);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		desc.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		descParams.topMargin = dp(12);
		page.addView(desc, descParams);

		TextView indicator = new TextView(this);
		indicator.setText((index + 1) + "/" + TITLES.length);
		indicator.setTextColor(Color.WHITE);
		indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorParams.topMargin = dp(24);
		page.addView(indicator, indicatorParams);

		// 最后一页进入主界面
		if (index == TITLES.length - 1) {
			Button start = new Button(this);
			start.setText("立即体验");
			start.setTextColor(Color.parseColor(COLORS[index]));
			start.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(dp(180), dp(44));
			startParams.topMargin = dp(32);
			page.addView(start, startParams);
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(GuidemapActivity.this, MainActivity.class));
					// finish removes the guide, so pressing Back from MainActivity does not return
					// to it.
					finish();
				}
			});
		}
		return page;
	}

	/**
	 * Converts dp to pixels by the screen density and truncates the result. At density 1.5, dp(44)
	 * gives 66. At density 1.33125, 44 × 1.33125 = 58.575, which becomes 58.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
