/*
 * Records a new gesture pattern by having the user draw it twice. A first drawing of at least four
 * cells is kept, and the second must equal it. On a match the pattern string is written to the
 * gesture row keyed by the saved uid, updating an existing row or inserting a new one, and the
 * screen closes. A mismatch discards the first drawing so the user starts over, and step with
 * updateView decides whether the view accepts input.
 */
package com.sytezo.qiantuhao.lock;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 设置或修改手势
 * 
 */
public class LockSetupActivity extends Activity implements LockPatternView.OnPatternListener, View.OnClickListener {

	private static final int STEP_1 = 1;// 开始设置
	private static final int STEP_2 = 2;// 用户完成手势绘制
	private static final int STEP_3 = 3;// 用户再次绘制手势
	private static final int STEP_4 = 4;// 完成第二次绘制

	private static final String TAG = "LockSetupActivity";

	GestureDBAdapter dbAdapter;
	String uid;

	qiantuhaoApplication application;

	private LockPatternView lockPatternView;
	private List<LockPatternView.Cell> choosePattern;
	/**
	 * Set to true only after the second drawing matches; updateView reads it in step 4 to choose
	 * between locking input and showing the Wrong mode.
	 */
	private boolean confirm = false;
	private int step;
	private boolean isChange = false;

	private TextView titleTv, userNameTv, tipTv;
	private ImageView leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setup1);
		isChange = getIntent().getBooleanExtra("change", false);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		application = (qiantuhaoApplication) getApplication();
		uid = AndroidUtils.getStringByKey(this, "uid");
		
		dbAdapter = application.getGestureDBAdapter();
		lockPatternView.setOnPatternListener(this);
		titleTv = (TextView) findViewById(R.id.nav_main_title);
		titleTv.setText(R.string.gesture_password_guide_creat_btn);
		userNameTv = (TextView) findViewById(R.id.tv_user_name);
		tipTv = (TextView) findViewById(R.id.tv_gesture_tip);
		leftBtn = (ImageView) findViewById(R.id.nav_left_img);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		if(isChange){
			tipTv.setText("请设置您的新手势密码");
		}else{
			tipTv.setText("请设置您的手势密码");
		}

		// Uses the same masking as the unlock screen, so 13812345678 becomes "138****5678", except
		// that a one-character name stays unchanged and an empty name stays empty.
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
		} else if (name.length() > 1){ 
			name = name.substring(0, 1) + "*";
		}
		userNameTv.setText(name);

		step = STEP_1;
		updateView();
	}

	private void updateView() {
		switch (step) {
		// Step 1 starts fresh by forgetting any first drawing and reopening the view for input.
		case 1:
			choosePattern = null;
			confirm = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case 2:
			lockPatternView.disableInput();
			break;
		case 3:
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case 4:
			if (confirm) {
				lockPatternView.disableInput();
			} else {
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lockPatternView.enableInput();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_img:
			finish();
			break;
		}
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
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// Drawings of fewer than four cells are rejected without touching choosePattern, so a
		// short first or second try only shows the Wrong mode.
		if (pattern.size() < 4) {
			Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			return;
		}
		if (choosePattern == null) {
			// Copies the cells into a new list, so the kept first drawing is a separate list
			// object from the one the view passed in.
			choosePattern = new ArrayList<LockPatternView.Cell>(pattern);

			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			if(isChange){
				tipTv.setText("请再次输入您的新手势密码");
			}else{
				tipTv.setText("请再次输入您的手势密码");
			}
			return;
		}
		// List.equals compares element by element in order, so a second drawing of the same cells
		// in a different order counts as a mismatch.
		if (choosePattern.equals(pattern)) {

			confirm = true;

			// The uid serves as the gesture id and, in insertGesture, also as the stored name,
			// with the switch set to 1 and the current milliseconds stored as text.
			if (dbAdapter.isThisGestureExist(Integer.valueOf(uid))) {
				dbAdapter.changeGestureByID(Integer.valueOf(uid), LockPatternView.patternToString(choosePattern));
			} else {
				long time = System.currentTimeMillis();
				dbAdapter.insertGesture(Integer.valueOf(uid), uid, 1, LockPatternView.patternToString(choosePattern),
						"" + time);
			}
			if(isChange){
				AndroidUtils.Toast(LockSetupActivity.this, "修改手势密码成功");
			}else{
				AndroidUtils.Toast(LockSetupActivity.this, "设置手势密码成功");
			}
			finish();

		} else {
			// Clearing choosePattern makes the next valid drawing count as a new first drawing.
			confirm = false;
			choosePattern = null;
			tipTv.setText("两次输入的手势密码不一致，请重新设置");
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
		}
		// Reached after both a match and a mismatch; when confirm is false, step 4 shows the Wrong
		// mode and keeps input enabled for the new first drawing.
		step = STEP_4;
		updateView();

	}
}
