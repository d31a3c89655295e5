/*
 * Shows the unlock screen. It loads the stored pattern string for the logged-in uid, masks the
 * saved account name for display, and compares each finished drawing against that string. On a
 * match it either continues to the setup screen (in change mode) or clears the application-wide
 * show-lock flag, then returns RESULT_OK and records the unlock time. Five mismatches, or a tap on
 * the forget link, delete the gesture row, clear the saved login values and move to the
 * registration screen.
 */
package com.sytezo.qiantuhao.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MyInfoSettingActivity;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.List;

/**
 * 手势解锁 触摸事件为主 手指在LockPatternView上面滑动时，触发onPatternStart()
 * 当手指离开LockPatternView时，触发onPatternDetected()和onPatternCleared() 当音西移动触发一个格子时就会触发onPatternCellAdded()
 * 
 * 
 */
public class LockActivity extends Activity implements LockPatternView.OnPatternListener {
	private final static String TAG = "LockActivity";

	GestureDBAdapter dbAdapter;
	Cursor gestureCursor;
	String uid;

	qiantuhaoApplication application;

	private LockPatternView lockPatternView;
	private String lockPattern;

	private TextView titleTv, errorTv, tipTv, userNameTv, forgetTv;
	private ImageView leftBtn;

	/**
	 * 尝试剩余次数
	 */
	int remainingAttempts = 5;
	/**
	 * Set from the "change" intent extra; when true the user confirms the old pattern before
	 * setting a new one, so the texts change, the back button shows, and a match leads to
	 * LockSetupActivity.
	 */
	private boolean isChange = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		application  =(qiantuhaoApplication) getApplication();
		uid = AndroidUtils.getStringByKey(this, "uid");
		isChange = getIntent().getBooleanExtra("change", false);
		
		dbAdapter = application.getGestureDBAdapter();
		boolean flag = AndroidUtils.getBooleanByKey(this, "loginState");
		// The pattern is read only for a logged-in user; otherwise lockPattern stays null and no
		// drawing can equal it.
		if (flag) {
			gestureCursor = dbAdapter.getGustureById(Integer.valueOf(uid));
		}
		if(gestureCursor != null && gestureCursor.getCount() > 0){
			gestureCursor.moveToPosition(0);
			lockPattern = gestureCursor.getString(gestureCursor.getColumnIndex(GestureDBAdapter.KEY_GESTURE));
		}
		// Only the gesture string is needed, so the cursor is closed right after reading, whether
		// or not it had a row.
		if (gestureCursor != null) {
			gestureCursor.close();
		}
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);

		titleTv = (TextView) findViewById(R.id.nav_main_title);
		errorTv = (TextView) findViewById(R.id.tv_error_tip);
		tipTv = (TextView) findViewById(R.id.tv_tip);
		userNameTv = (TextView) findViewById(R.id.tv_user_name);
		forgetTv = (TextView) findViewById(R.id.tv_forget);
		leftBtn = (ImageView) findViewById(R.id.nav_left_img);
		
		if(isChange){
			titleTv.setText(R.string.lockpattern_recording_intro_header_change);
			tipTv.setText(R.string.lockpattern_recording_intro_change);
			leftBtn.setVisibility(View.VISIBLE);
		}else{
			titleTv.setText(R.string.lockpattern_recording_intro_header);
			tipTv.setText(R.string.lockpattern_recording_intro);
		}
		
		
		
		String name = AndroidUtils.getStringByKey(this, "mobile");
		if (name.contains("@")) {
			if (name.indexOf("@") > 5) {
				name = name.substring(0, 2) + "***" + name.substring(5, name.length());
			} else {
				name = "***" + name.substring(Math.max(0, name.indexOf("@") - 2), name.length());
			}
		} else if (name.matches("^[1][3-8]\\d{9}$")) {
			name = name.substring(0, 3) + "****" + name.substring(7, 11);
		} else if (name.length() > 2) {
			name = name.substring(0, 1) + "*" + name.substring(2, name.length());
		} else if(name.length()>0){
			name = name.substring(0, 1) + "*";
		}else{
			name = "*";
		}
		userNameTv.setText(name);

		forgetTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is deleted only when a uid is stored, since Integer.valueOf cannot parse
				// an empty string.
				if (!AndroidUtils.isNullOrEmpty(uid))
					dbAdapter.deleteGesture(Integer.valueOf(uid));
				logout();
				startActivity(new Intent(LockActivity.this, RegistActivity.class));
				finish();
			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockActivity.this, MyInfoSettingActivity.class));
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key, so this screen closes only through a pattern result or one of its
		// own buttons.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded");
	}

	@Override
	@SuppressLint("NewApi")
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// patternToString turns the drawn cells into the same string form that LockSetupActivity
		// stores, so the check is a plain string equality.
		if (LockPatternView.patternToString(pattern).equals(lockPattern)) {
			if (isChange) {
				Intent intent = new Intent(LockActivity.this,LockSetupActivity.class);
				intent.putExtra("change",isChange);
				startActivity(intent);
			}else{
				qiantuhaoApplication.setShowLock(false);
			}
			// The caller receives RESULT_OK with extra isClose="close"; finish() only schedules
			// the close, so the time update below still runs.
			Intent intent = new Intent();
			intent.putExtra("isClose", "close");
			setResult(RESULT_OK, intent);
			finish();
			long time = System.currentTimeMillis();
			dbAdapter.updateTimeByID(Integer.valueOf(uid), "" + time);
		} else {
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			// Starting from 5, the fourth miss shows 1 chance left and the fifth reaches 0.
			remainingAttempts = remainingAttempts - 1;
			errorTv.setText("密码错误，您还有" + remainingAttempts + "次机会");
			if (remainingAttempts == 0) {
				// Input is disabled first so that no further drawings register while the screen is
				// closing.
				lockPatternView.disableInput();
				errorTv.setText("密码错误，请稍后再试");
				if (!AndroidUtils.isNullOrEmpty(uid))
					dbAdapter.deleteGesture(Integer.valueOf(uid));
				logout();
				qiantuhaoApplication.setShowLock(false);
				startActivity(new Intent(LockActivity.this, RegistActivity.class));
				finish();
			}
		}
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		// Overwrites each saved login value with an empty string and sets loginState to false, the
		// flag onCreate checks before loading a pattern.
		AndroidUtils.saveStringByKey(this,"login_out","");
		AndroidUtils.saveStringByKey(this,"salt","");
		AndroidUtils.saveStringByKey(this,"cd","");
		AndroidUtils.saveStringByKey(this,"uid","");
		AndroidUtils.saveStringByKey(this,"sid","");
		AndroidUtils.saveStringByKey(this,"username","");
		AndroidUtils.saveBooleanByKey(this,"loginState",false);
		AndroidUtils.saveStringByKey(this,"account","");
		AndroidUtils.saveStringByKey(this,"password","");
		AndroidUtils.saveStringByKey(this,"mobile","");
	}

}
