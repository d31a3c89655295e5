/*
 * Hosts the app's four bottom tabs as fragments in the shared main_content container. A tab press
 * reaches onCheckedChanged, which repaints the tab icons and text colours, records selectedRb and
 * currentFragPos, then calls onTabchecked. onTabchecked builds one transaction that hides every
 * fragment created so far and shows the one for the index, creating and adding it on first use.
 * The public static flags investH5 and investState are consumed in onResume to force a switch to
 * tab 1 or tab 2. Login broadcasts and the push_message extra also drive selection, by checking a
 * RadioButton that runs the same listener path.
 */
package com.sytezo.qiantuhao.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.fragment.Fragment1;
import com.sytezo.qiantuhao.fragment.HomeFragment;
import com.sytezo.qiantuhao.fragment.MoreFragment;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	private HomeFragment homefragement;
	private MoreFragment moreFragment;
	private MyProfFragment myProfFragment;
	private Fragment1 loanListFragment;
	/**
	 * Element 0 is the same HomeFragment as homefragement, so the initial add in initView and
	 * later show/hide calls act on one instance.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioButton homeRb;
	private RadioButton myProfRb;
	private RadioGroup mRadioGroup;
	private RadioButton loanListRb;
	private RadioButton moreRb;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always open the two-second window.
	 */
	private long exitTime = 0;
	private qiantuhaoApplication myApplication;
	/**
	 * Index of the visible tab, numbered as in showFragment: 0 home, 1 loan list, 2 my profile, 3
	 * more.
	 */
	private int currentFragPos = 0;
	private int nowMenuIndex = 0;
	/**
	 * When true, onResume switches to the profile tab (index 2) if the home or loan-list tab is
	 * showing, then clears the flag.
	 */
	public static boolean investState = false;
	/**
	 * Set true by showFragment only when the home tab is shown, and false for any other tab.
	 */
	public static boolean isShowDg = false;
	// 为true时在onResume中切换到理财列表页
	public static boolean investH5 = false;
	/**
	 * Tab icons in selected/normal pairs: 1/2 home, 3/4 loan list, 7/8 more; the profile tab's
	 * icon is never changed in this class.
	 */
	private Drawable drawable1;
	private Drawable drawable2;
	private Drawable drawable3;
	private Drawable drawable4;
	private Drawable drawable7;
	private Drawable drawable8;
	/** 选中的 RadioButton */
	private RadioButton selectedRb;

	// 上一次点击的位置
	private int lastclick = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 2000 ms to quit: with exitTime 5000, a press at 10000
		// shows the toast and stores 10000; a second press at 11500 (gap 1500) finishes and ends
		// the process.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				AndroidUtils.Toast(getApplicationContext(), "再按一次退出"
						+ getString(R.string.app_name));
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default finish does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers loginStateReceiver so login and logout broadcasts can reselect a tab;
		// onDestroy unregisters it.
		registerBroadCast();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginStateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		setContentView(R.layout.activity_main);
		// 实例化图片资源资源
		drawable1 = this.getResources().getDrawable(R.drawable.home_sel);
		drawable2 = this.getResources().getDrawable(R.drawable.home_nor);
		drawable3 = this.getResources().getDrawable(R.drawable.loan_list_sel);
		drawable4 = this.getResources().getDrawable(R.drawable.loan_list_nor);
		drawable7 = this.getResources().getDrawable(R.drawable.more_sel);
		drawable8 = this.getResources().getDrawable(R.drawable.more_nor);
		// Fragments must exist before initView, which adds fragments.get(0) to the container.
		initFragments();
		initView();
		PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
		mPushAgent.enable();

		// 集成sdk后调用此方法以收集有关应用启动、活跃用户等统计信息
		PushAgent.getInstance(MainActivity.this).onAppStart();

		// 获取注册的device_token
		UmengRegistrar.getRegistrationId(MainActivity.this);
		// The push_message extra names a page to open; here it is only logged, and it is acted on
		// once the home tab is set up.
		String toSomething = getIntent().getStringExtra("push_message");
		Log.v("push", toSomething + "----------------");
		// 初始化底部按钮状态
		selectedRb = homeRb;
		currentFragPos = 0;
		// 初始为首页
		onTabchecked(0);
		// gotoPushPage runs after onTabchecked(0), so a push target checks its RadioButton over
		// the home default and goes through onCheckedChanged.
		if (toSomething != null) {
			gotoPushPage(getIntent());
		}
	}

	/**
	 * 根据投资标志切换到对应的标签页
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onResume() {
		super.onResume();
		// 切换到理财列表页
		if ((currentFragPos == 0 || currentFragPos == 3 || currentFragPos == 2)
				&& investH5) {
			investH5 = false;
			homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable2, null, null);
			homeRb.setTextColor(getResources().getColor(
					R.color.main_tab_text_nor_color));
			moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable8, null, null);
			moreRb.setTextColor(getResources().getColor(
					R.color.main_tab_text_nor_color));
			loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable3, null, null);
			loanListRb.setTextColor(getResources().getColor(
					R.color.main_red_color));
			homeRb.setChecked(false);
			// Checking loanListRb fires onCheckedChanged, which repeats the same repaint and
			// onTabchecked(1); running the switch twice leaves the same fragment visible.
			loanListRb.setChecked(true);
			selectedRb = loanListRb;
			currentFragPos = 1;
			onTabchecked(1);
		}

		// 切换到我的账户页
		if ((currentFragPos == 0 || currentFragPos == 1) && investState) {
			investState = false;
			homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable2, null, null);
			homeRb.setTextColor(getResources().getColor(
					R.color.main_tab_text_nor_color));
			loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable4, null, null);
			loanListRb.setTextColor(getResources().getColor(
					R.color.main_tab_text_nor_color));
			moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable8, null, null);
			moreRb.setTextColor(getResources().getColor(
					R.color.main_tab_text_nor_color));
			selectedRb = myProfRb;
			currentFragPos = 2;
			onTabchecked(2);
			// myProfRb is checked after onTabchecked(2); if it was not already checked, the
			// listener runs the profile case, which opens RegistActivity when loginState is false.
			myProfRb.setChecked(true);
		}
	}

	/**
	 * 首页理财带入,跳到理财列表页
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void gotoLoan(String loanType) {
		homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable2,
				null, null);
		homeRb.setTextColor(getResources().getColor(
				R.color.main_tab_text_nor_color));
		moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable8,
				null, null);
		moreRb.setTextColor(getResources().getColor(
				R.color.main_tab_text_nor_color));
		loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable3, null, null);
		loanListRb.setTextColor(getResources().getColor(R.color.main_red_color));
		homeRb.setChecked(false);
		loanListRb.setChecked(true);
		selectedRb = loanListRb;
		currentFragPos = 1;
		// onTabchecked(1) creates loanListFragment on first use, so the null checks below pass
		// after it.
		onTabchecked(1);
		// A loanType of "0" opens the featured section of the loan list; any other value,
		// including null, opens the consumer-finance section.
		if ("0".equals(loanType)) {
			if (loanListFragment != null) {
				// 跳到精选理财
				loanListFragment.gotoJX();
			}
		} else {
			if (loanListFragment != null) {
				// 跳到消费金融
				loanListFragment.gotoXFJR();
			}
		}
	}

	private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Checking a tab goes through onCheckedChanged: login_success moves to the profile tab
			// and login_out to the home tab.
			if (action.equals("login_success")) {
				myProfRb.setChecked(true);
			} else if (action.equals("login_out")) {
				homeRb.setChecked(true);
			}
		}
	};

	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_success");
		filter.addAction("login_out");
		registerReceiver(loginStateReceiver, filter);

	}

	private void initFragments() {
		homefragement = new HomeFragment();
		homefragement.setMainActivity(MainActivity.this);
		fragments.add(homefragement);
		fragments.add(new Fragment1());
		fragments.add(new MyProfFragment());
		fragments.add(new MoreFragment());
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		homeRb = (RadioButton) findViewById(R.id.main_home_tab);
		loanListRb = (RadioButton) findViewById(R.id.main_loan_list_tab);
		myProfRb = (RadioButton) findViewById(R.id.main_my_prof_tab);
		moreRb = (RadioButton) findViewById(R.id.main_more_tab);
		// 设置默认选中的 RadioButton 为 homeRb
		this.selectedRb = homeRb;
		// The home fragment is tagged with its class name; commitAllowingStateLoss does not throw
		// if the activity state has already been saved.
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.main_content, fragments.get(0),
						fragments.get(0).getClass().getName())
				.commitAllowingStateLoss();
		mRadioGroup.setOnCheckedChangeListener(MainActivity.this);

	}

	/**
	 * 推送类型跳转到相应页面
	 *
	 * @param intent
	 */
	private void gotoPushPage(Intent intent) {
		String body = intent.getStringExtra("push_message");
		// loan, transfer and vip8, matched case-insensitively, all open the loan-list tab and
		// rewrite the extra in lowercase; myprof opens the profile tab; any other body changes
		// nothing.
		if ("loan".equalsIgnoreCase(body)) {
			loanListRb.setChecked(true);
			getIntent().putExtra("push_message", "loan");
			return;
		} else if ("transfer".equalsIgnoreCase(body)) {
			loanListRb.setChecked(true);

			getIntent().putExtra("push_message", "transfer");
			return;
		} else if ("vip8".equalsIgnoreCase(body)) {
			loanListRb.setChecked(true);
			getIntent().putExtra("push_message", "vip8");
			return;
		} else if ("myprof".equalsIgnoreCase(body)) {
			myProfRb.setChecked(true);
			return;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case gives only the chosen tab its selected icon and main_red_color, and resets the
		// other three icon tabs. It then records selectedRb and currentFragPos before calling
		// onTabchecked.
		switch (checkedId) {
			case R.id.main_home_tab:

				homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable1, null, null);
				homeRb.setTextColor(getResources().getColor(
						R.color.main_red_color));
				moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable8, null, null);
				moreRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable4, null, null);
				loanListRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				selectedRb = homeRb;
				currentFragPos = 0;
				onTabchecked(0);
				break;
			case R.id.main_loan_list_tab:
				homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable2, null, null);
				homeRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable8, null, null);
				moreRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable3, null, null);
				loanListRb.setTextColor(getResources().getColor(
						R.color.main_red_color));
				selectedRb = loanListRb;
				currentFragPos = 1;
				onTabchecked(1);
				break;
			case R.id.main_more_tab:
				moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable7, null, null);
				moreRb.setTextColor(getResources().getColor(
						R.color.main_red_color));
				homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable2, null, null);
				homeRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable4, null, null);
				loanListRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				selectedRb = moreRb;
				currentFragPos = 3;
				onTabchecked(3);
				break;
			case R.id.main_my_prof_tab:
				boolean isLogin = AndroidUtils.getBooleanByKey(this, "loginState");
				// When loginState is false, the current position is saved in lastclick and
				// RegistActivity opens with a slide-up animation. The profile tab is still
				// selected and shown beneath it.
				if (!isLogin) {
					// 未登录,记住处于之前的界面选中
					lastclick = currentFragPos;
					startActivity(new Intent(this, RegistActivity.class));
					// 启动动画
					overridePendingTransition(R.anim.enter_slide_up,
							R.anim.enter_hold_view);
				}
				homeRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable2, null, null);
				homeRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				loanListRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable4, null, null);
				loanListRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				moreRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable8, null, null);
				moreRb.setTextColor(getResources().getColor(
						R.color.main_tab_text_nor_color));
				selectedRb = myProfRb;
				currentFragPos = 2;
				onTabchecked(2);
				break;

		}

	}

	/**
	 * 底部切换操作
	 *
	 * @param cfg
	 */
	private void onTabchecked(int cfg) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding first and then showing within one transaction leaves only the chosen fragment
		// visible; an index outside 0–3 hides everything and shows nothing.
		hideFragments(transaction);
		showFragment(cfg, transaction);
		nowMenuIndex = cfg;
		transaction.commitAllowingStateLoss();

	}

	/**
	 * 展示指定Fragment
	 *
	 * @param index
	 *            展示的Fragment索引
	 * @param ft
	 */
	private void showFragment(int index, FragmentTransaction ft) {
		// Fragments are created on first use and then reused through show, so each tab keeps its
		// state between switches. homefragement already exists from initFragments and was added in
		// initView, so case 0 normally takes the show branch.
		switch (index) {
			case 0:
				isShowDg = true;
				if (homefragement == null) {
					homefragement = new HomeFragment();
					homefragement.setMainActivity(MainActivity.this);
					ft.add(R.id.main_content, homefragement);
				} else {
					ft.show(homefragement);
				}
				break;
			case 1:
				isShowDg = false;
				if (loanListFragment == null) {
					loanListFragment = new Fragment1();
					ft.add(R.id.main_content, loanListFragment);
				} else {
					ft.show(loanListFragment);
				}
				break;
			case 2:
				isShowDg = false;
				if (myProfFragment == null) {
					myProfFragment = new MyProfFragment();
					ft.add(R.id.main_content, myProfFragment);
				} else {
					ft.show(myProfFragment);
				}
				break;

			case 3:
				isShowDg = false;
				if (moreFragment == null) {
					moreFragment = new MoreFragment();
					ft.add(R.id.main_content, moreFragment);
				} else {
					ft.show(moreFragment);
				}
				break;
		}
	}

	/**
	 * 隐藏所有Fragment
	 *
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft) {
		// The null checks skip tabs whose fragment has not been created yet.
		if (homefragement != null) {
			ft.hide(homefragement);
		}
		if (loanListFragment != null) {
			ft.hide(loanListFragment);
		}
		if (myProfFragment != null) {
			ft.hide(myProfFragment);
		}
		if (moreFragment != null) {
			ft.hide(moreFragment);
		}
	}
}
