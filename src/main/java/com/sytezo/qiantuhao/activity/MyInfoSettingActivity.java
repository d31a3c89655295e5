/*
 * Settings screen for the logged-in user: it shows masked account and identity data from an auth
 * check, switches and changes a gesture lock stored per uid in the application's gesture database,
 * and logs out. onCreate reads the stored uid and gesture row, then builds the views. onResume
 * sends the auth request, whose reply comes back through httpOnSuccess to getCheckAuthResult, and
 * wires the gesture switch. Switching the lock off goes through LockActivity, and the gesture is
 * only deleted when its result reaches onActivityResult; onRestart resyncs the switch with the
 * database.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AuthenticationBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockActivity;
import com.sytezo.qiantuhao.lock.LockSetupActivity;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button reset_btn, loginOutBtn;
	private AlertDialog dlg;
	private String message, resultMsg;
	private Dialog logoutDialog;
	/**
	 * Static so other code can reach the live settings screen; onDestroy clears it only while it
	 * still points at the instance being destroyed.
	 */
	public static Activity mActivity;
	private LinearLayout layout;
	GestureDBAdapter dbAdapter;
	Cursor gestureCursor;
	static ToggleButton toggleButton1;
	String uid;
	/**
	 * gesture_switch value read once in onCreate; it stays 0 when the user has no gesture row.
	 */
	int open = 0;
	private qiantuhaoApplication application;
	/**
	 * Last parsed auth result; null until check_auth replies, which onClick checks before opening
	 * the login-password screen.
	 */
	private AuthenticationBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		setContentView(R.layout.activity_myinfo);
		// uid goes through Integer.valueOf here and in every gesture lookup, so the stored uid
		// must be a numeric string.
		uid = AndroidUtils.getStringByKey(this, "uid");
		/* 创建数据库实例 */
		application = (qiantuhaoApplication) this.getApplication();
		dbAdapter = application.getGestureDBAdapter();
		gestureCursor = dbAdapter.getGustureById(Integer.valueOf(uid));
		if (gestureCursor != null && gestureCursor.getCount() > 0) {
			gestureCursor.moveToPosition(0);
			open = gestureCursor.getInt(gestureCursor
					.getColumnIndex("gesture_switch"));
		}
		// The cursor is closed right after the single read, so it is not held for the activity's
		// lifetime.
		if (gestureCursor != null) {
			gestureCursor.close();
		}

		mActivity = this;

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();

		toggleButton1 = (ToggleButton) findViewById(R.id.on_off);
		// The switch shows on, and the gesture layout is revealed, only when a gesture row exists
		// and the open flag is 1.
		if (dbAdapter.isThisGestureExist(Integer.valueOf(uid))
				&& getOpen() == 1) {
			toggleButton1.setChecked(true);
			layout.setVisibility(View.VISIBLE);
		} else {
			toggleButton1.setChecked(false);
		}

		toggleButton1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (toggleButton1.isChecked()) {
							if (dbAdapter.isThisGestureExist(Integer
									.valueOf(uid))) {
								// An existing gesture just gets its open flag set back to 1, with
								// no setup screen.
								dbAdapter.changeOpenByID(Integer.valueOf(uid),
										1);
								toggleButton1.setChecked(true);
								layout.setVisibility(View.VISIBLE);
							} else {
								// The listener is detached while unchecking so setChecked(false)
								// does not re-enter this callback and start LockActivity; the
								// switch stays off until LockSetupActivity has saved a gesture.
								buttonView.setOnCheckedChangeListener(null);
								toggleButton1.setChecked(false);
								buttonView.setOnCheckedChangeListener(this);
								Intent intent = new Intent();
								intent.setClass(MyInfoSettingActivity.this,
										LockSetupActivity.class);
								startActivity(intent);
							}

						} else {
							// Switching off is not applied here: LockActivity is started for
							// request code 1 with isClose=close, and the gesture is deleted only
							// when that extra comes back in onActivityResult.
							Intent intent = new Intent();
							intent.putExtra("isClose", "close");
							intent.setClass(MyInfoSettingActivity.this,
									LockActivity.class);
							startActivityForResult(intent, 1);

						}

					}
				});
	}

	/**
	 * The real-name row stays disabled until getCheckAuthResult decides whether it can be tapped.
	 */
	private void initData() {
		((RelativeLayout) this
				.findViewById(R.id.personal_setting_realname_layout))
				.setEnabled(false);

		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());

		loadDataUtil.loadData(URLConstants.check_auth, params);

	}

	/**
	 * A parse failure or missing item leaves the screen unchanged. A real_status of "2" shows the
	 * masked account, name and ID and locks the row; any other status shows the arrow and enables
	 * the row.
	 */
	public void getCheckAuthResult(String url, int statusCode,
			JSONObject response) {
		bean = new AuthenticationBean();
		try {
			DataParser.parseJSONObject(response, bean);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (bean.getItem() == null) {
			return;
		}

		if ("2".equals(bean.getItem().getReal_status())) {

			TextView personal_account_tv = ((TextView) findViewById(R.id.personal_account));
			String un = bean.getItem().getUn();
			// Usernames of 10 or more characters keep the first 6, get "****" for the next 4 and
			// keep the rest: "13812345678" becomes "138123****8". Lengths 7 to 9 keep 6 characters
			// plus "***", so "abcdefgh" becomes "abcdef***"; 6 or fewer are shown as they are.
			if (un.length() > 9) {
				un = un.substring(0, 6) + "****"
						+ un.substring(10, un.length());
				personal_account_tv.setText(un);
			} else if (un.length() > 6) {
				un = un.substring(0, 6) + "***";
				personal_account_tv.setText(un);
			} else {
				personal_account_tv.setText(un);
			}

		
			String name = bean.getItem().getUname();
			if (!Utility.isEmpty(name)) {
				// Only the first character of the name is starred.
				name = "*" + name.substring(1);
			}
			String num = bean.getItem().getPersonid();

			// Characters 6 to 13 of the ID number are starred; String.replace swaps every
			// occurrence of that 8-character sequence, not only the one at index 6.
			num = num.replace(num.substring(6, 14), "********");
			((TextView) findViewById(R.id.personal_account_detail))
					.setText(name + " " + num);
			((ImageView) findViewById(R.id.mail_arrow_item))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.personal_account_detail))
					.setVisibility(View.VISIBLE);
			((RelativeLayout) this
					.findViewById(R.id.personal_setting_realname_layout))
					.setEnabled(false);
		} else {
			((ImageView) findViewById(R.id.mail_arrow_item))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.personal_account_detail))
					.setVisibility(View.GONE);
			((RelativeLayout) this
					.findViewById(R.id.personal_setting_realname_layout))
					.setEnabled(true);
		}
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.gesture_layout);
		((TextView) findViewById(R.id.nav_main_title)).setText("设置");

		String mobile = AndroidUtils.getStringByKey(mActivity, "account");

		// Stars digits 3 to 6 of a number longer than 10: "13812345678" becomes "138****5678", and
		// replace acts on every occurrence of those four digits.
		if (mobile != null && mobile.length() > 10) {

			String mobileStar = mobile.substring(3, 7);

			mobile = mobile.replace(mobileStar, "****");
		}

		RelativeLayout rel_add_bank_card = (RelativeLayout) findViewById(R.id.rel_add_bank_card);
		rel_add_bank_card.setOnClickListener(this);

		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img))
				.setVisibility(View.VISIBLE);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		reset_btn = (Button) findViewById(R.id.myinfo_reset_btn);
		reset_btn.setOnClickListener(this);

		loginOutBtn = (Button) findViewById(R.id.myinfo_login_out_btn);
		loginOutBtn.setOnClickListener(this);

		((RelativeLayout) this
				.findViewById(R.id.personal_setting_realname_layout))
				.setOnClickListener(this);

		((RelativeLayout) this.findViewById(R.id.personal_setting_modify_login))
				.setOnClickListener(this);

		((RelativeLayout) this.findViewById(R.id.personal_setting_modify_trans))
				.setOnClickListener(this);
		((RelativeLayout) this
				.findViewById(R.id.modify_gesture_layout))
				.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.myinfo_reset_btn:
			AndroidUtils.gotoActivity(this, RePayPassWordActivity.class, true);
			break;

		case R.id.myinfo_login_out_btn:

			showLogoutDialog();
			break;

		case R.id.personal_setting_modify_login:
			// The mobile number passed to ModifyLoginPassActivity comes from the auth result, so
			// until it arrives a toast asks the user to retry.
			if (bean != null && bean.getItem() != null) {
				intent = new Intent();
				intent.setClass(this, ModifyLoginPassActivity.class);
				intent.putExtra("mobile", bean.getItem().getMobile());

				startActivity(intent);
			} else {
				AndroidUtils.Toast(this, "数据加载中，稍后再试");
			}

			break;

		case R.id.personal_setting_modify_trans:
			AndroidUtils.gotoActivity(this, ModifyTranPassActivity.class, true);
			break;

		case R.id.modify_gesture_layout:
			// Changing the gesture is offered only while a gesture exists and the lock is on;
			// otherwise the tap does nothing.
			if (dbAdapter.isThisGestureExist(Integer.valueOf(uid))
					&& getOpen() == 1) {
				intent = new Intent();
				intent.setClass(this, LockActivity.class);
				intent.putExtra("change", true);
				startActivity(intent);
			}

			break;

		case R.id.rel_add_bank_card:

			Intent intents = new Intent(this, BankManageActivity.class);
			startActivity(intents);
			break;
		default:
			break;
		}

	}

	/**
	 * A response without msg throws before dlg is cancelled and is only logged.
	 */
	public void getResetPaypwdResult(String url, int statusCode,
			JSONObject response) {
		try {
			resultMsg = response.get("msg").toString();
			dlg.cancel();
			AndroidUtils.Toast(this, resultMsg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Replies are told apart by the URL of the request they answer.
		if (URLConstants.resetPaypwd.equals(url)) {
			getResetPaypwdResult(url, statusCode, response);

		} else if (URLConstants.check_auth.equals(url)) {
			getCheckAuthResult(url, statusCode, response);
		}
	}

	private void showLogoutDialog() {

		logoutDialog = new Dialog(this, R.style.PswDialog);
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.logout_dialog, null);
		logoutDialog.setContentView(dialogView);

		TextView cancleTextView, confirmTextView;

		cancleTextView = (TextView) dialogView.findViewById(R.id.logout_cancle);
		confirmTextView = (TextView) dialogView
				.findViewById(R.id.logout_confirm);

		cancleTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});
		confirmTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginOut();
			}
		});
		Window window = logoutDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog is 80% of the display width, e.g. 864 px on a 1080 px screen, and its height
		// fits the content.
		layoutParams.width = (int) (getWindowManager().getDefaultDisplay()
				.getWidth() * 0.8);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1.0f;
		window.setAttributes(layoutParams);
		// Not cancelable, so back and outside taps do nothing; only the two buttons close it.
		logoutDialog.setCancelable(false);
		logoutDialog.show();
	}

	private void loginOut() {

		clearLoginInfo();

		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);

		overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);

		finish();
	}

	/**
	 * The login_out broadcast goes out first. Then uid and sid are blanked in the application
	 * object, and the saved credentials, ids and login flag are blanked in preferences.
	 */
	private void clearLoginInfo() {

		sendBroadcast(new Intent("login_out"));
		AndroidUtils.saveStringByKey(this, "login_out", "");

		AndroidUtils.saveStringByKey(this, "salt", "");
		AndroidUtils.saveStringByKey(this, "cd", "");

		if (myApplication != null) {
			myApplication.setUid("");
			myApplication.setSid("");
		}
		AndroidUtils.saveStringByKey(this, "uid", "");
		AndroidUtils.saveStringByKey(this, "sid", "");
		AndroidUtils.saveStringByKey(this, "username", "");
		AndroidUtils.saveBooleanByKey(this, "loginState",
				false);
		AndroidUtils.saveStringByKey(this, "account", "");
		AndroidUtils.saveStringByKey(this, "password", "");
		AndroidUtils.saveStringByKey(this, "mobile", "");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resyncs the switch with the database on return, since LockSetupActivity or LockActivity
		// may have added or removed the gesture; unlike onResume it also hides the layout when the
		// lock is off.
		if (dbAdapter.isThisGestureExist(Integer.valueOf(uid))
				&& getOpen() == 1) {
			toggleButton1.setChecked(true);
			layout.setVisibility(View.VISIBLE);

		} else {
			toggleButton1.setChecked(false);
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mActivity == this) {
			mActivity = null;
			toggleButton1 = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an isClose value of "close" deletes the user's gesture row and hides the layout;
		// any other result leaves the database unchanged.
		if (data != null && data.getExtras() != null) {
			String isClose = data.getExtras().getString("isClose", "");
			if (isClose != null && isClose.equals("close")) {
				toggleButton1.setChecked(false);
				dbAdapter.deleteGesture(Integer.valueOf(uid));
				layout.setVisibility(View.GONE);

			}
		}
	}
}
