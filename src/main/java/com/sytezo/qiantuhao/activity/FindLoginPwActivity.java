/*
 * Lets a user reset the login password by phone number and SMS code. As the phone number is typed,
 * it is regrouped with spaces. The code button starts a 60-second countdown and posts the number
 * with the access token. The confirm button validates the input and posts the number, the MD5 hash
 * of the new password and the code. Text watchers on the three inputs enable or disable the submit
 * and code buttons based on each other's contents. httpOnSuccess sends each server reply to the
 * code or reset handler by URL. On a successful reset, stored login data is wiped, two settings
 * screens are closed and RegistActivity is opened.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.LoginInfoBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FindLoginPwActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	private LoginInfoBean loginInfo;
	private qiantuhaoApplication myApplication;

	private Button submitBtn;
	private TextView promtText;
	private EditText phoneNumText;
	private ImageView ivFindImg;
	private EditText loginPwdText;
	private EditText confirmPwdText;
	private EditText authcodeText;
	private EditText commendPwdText;
	private Button getAuthcodeBtn;
	private ImageView ivShow;
	private ImageView ivHide;
	
	private String flag="";
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Countdown seconds, shared between the TimerTask thread, which decrements it every tick, and
	 * timerHandler, which puts it back to 60 once a tick reports 0.
	 */
	private int SMSCODE_TIME=60;
	private String passwordMD5Save = "";
	private String userName = "";
	private String passWord = "";// 输入的密码Save
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_login_password);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		initView();

		// Called after initView, so this formatting watcher is added after the button-enabling
		// watcher on the same field.
		phoneNumAddSpace(phoneNumText);
	}

	private void initView() {
		findViewById(R.id.nav_view_bg).setBackgroundResource(R.color.white);
		RelativeLayout navLeftLayout= (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.nav_left_img)).setImageResource(R.drawable.right_icon);
		// The left nav area acts as a back button and simply closes this screen.
		navLeftLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View clicked)
			{
				finish();
			}
		});
		ivFindImg = (ImageView)findViewById(R.id.iv_find_img);
		phoneNumText=(EditText)findViewById(R.id.fp_user_pho);

		phoneNumText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			// 输入框内的字发生改变后调用的方法
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length counts the spaces that phoneNumAddSpace inserts, so the code button
				// turns on once 11 characters are in the field.
				if (s.length() >= 11) {
					getAuthcodeBtn.setEnabled(true);
				} else if (s.length() >= 11 && !Utility.isEmpty(loginPwdText.getText().toString()) && !Utility.isEmpty(authcodeText.getText().toString())) {
					submitBtn.setEnabled(true);
				} else {
					// Too short a number turns off both buttons.
					submitBtn.setEnabled(false);
					getAuthcodeBtn.setEnabled(false);
				}
			}

			// 输入框内的字发生改变前调用的方法
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.length() > 11) {
					getAuthcodeBtn.setEnabled(true);
				} else if (s.length() > 1 && !Utility.isEmpty(loginPwdText.getText().toString()) && !Utility.isEmpty(authcodeText.getText().toString())) {
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
					getAuthcodeBtn.setEnabled(false);
				}
			}
		});
		submitBtn=(Button)findViewById(R.id.fp_confirm_btn);
		submitBtn.setOnClickListener(this);
		loginPwdText=(EditText)findViewById(R.id.fp_user_login_pwd);
		loginPwdText.addTextChangedListener(new TextWatcher() {

			// 输入框内的字发生改变后调用的方法
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The phone text must be at least 13 characters, which is 11 digits plus the two
				// inserted spaces, and the code field must be non-empty before submit is enabled.
				if (s.length() > 0
						&& phoneNumText.getText().toString().length() >= 13
						&& !Utility.isEmpty(authcodeText.getText()
								.toString())) {
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
				}
			}
			public void afterTextChanged(Editable s) {}
			// 输入框内的字发生改变前调用的方法
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before the edit is applied, so s is the old password text here;
				// onTextChanged then decides again with the new text.
				if (s.length() > 0
						&& phoneNumText.getText().toString().length() >= 11
						&& !Utility.isEmpty(authcodeText.getText()
								.toString())) {
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
				}
			}

		});
		
		authcodeText=(EditText)findViewById(R.id.fp_sms_authcode);
		authcodeText.addTextChangedListener(new TextWatcher() {

			// 输入框内的字发生改变后调用的方法
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same enabling rule seen from the code field: the code is non-empty, the phone
				// text has at least 11 characters and a password is present.
				if (s.length() > 0
						&& phoneNumText.getText().toString().length() >= 11
						&& !Utility.isEmpty(loginPwdText.getText().toString())) {
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
				}
			}
			public void afterTextChanged(Editable s) {}
			// 输入框内的字发生改变前调用的方法
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.length() > 0
						&& phoneNumText.getText().toString().length() >= 11
						&& !Utility.isEmpty(loginPwdText.getText().toString())) {
					submitBtn.setEnabled(true);
				} else {
					submitBtn.setEnabled(false);
				}
			}

		});
		getAuthcodeBtn=(Button)findViewById(R.id.fp_get_sms_btn);
		getAuthcodeBtn.setOnClickListener(this);
		promtText=(TextView)findViewById(R.id.fp_prompt_label);
		ivShow = (ImageView)findViewById(R.id.find_pwd_show);
		ivHide = (ImageView)findViewById(R.id.find_pwd_hide);
		ivShow.setOnClickListener(this);
		ivHide.setOnClickListener(this);
		final RelativeLayout llRootFindView = (RelativeLayout) findViewById(R.id.ll_root_find);
		llRootFindView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 

			@Override
			public void onGlobalLayout() {
	            //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)    
	            int rootInvisibleHeight = llRootFindView.getRootView().getHeight() - llRootFindView.getHeight();    
	            //若不可视区域高度大于300，则键盘显示    
	            if (rootInvisibleHeight > 300) {
	               ivFindImg.setVisibility(View.GONE);
	            } else {
	            	ivFindImg.setVisibility(View.VISIBLE);
	            }
			}    
       });
		
	}
	
	/**
	 * 格式化手机号码，在第3、8位插入空格
	 * @param mEditText
	 */
	public void phoneNumAddSpace(final EditText mEditText) {

		// Reformats the number as 3-4-4 digit groups and keeps the cursor next to the same digit.
		mEditText.addTextChangedListener(new TextWatcher() {
			
			int beforeTextLength = 0;
			int onTextLength = 0;
			
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Records the old length and the old count of spaces; the space count is later
				// compared with the new count to shift the cursor.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Skips reformatting when the length did not change, when the text has 3
				// characters or fewer, or when isChanged is already set. The last case is the
				// nested call caused by setText in afterTextChanged: it clears the flag, so the
				// nested afterTextChanged does nothing.
				if (onTextLength==beforeTextLength||onTextLength <=3||isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			public void afterTextChanged(Editable s) {
				
				// 设置新的光标所在位置
				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					// Removes every space so the groups can be rebuilt from digits alone.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					
					index = 0;
					int konggeNumberC = 0;
					// Inserts at indexes 3 and 8 of the growing buffer. For example, "13812345678"
					// becomes "138 12345678" and then "138 1234 5678".
					while (index < buffer.length()) {
						if (index == 3 || index == 8) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}
					
					// Moves the cursor past newly added spaces. For example, typing the fourth
					// digit of "1381" gives 0 old spaces and 1 new space, so the cursor moves from
					// 4 to 5.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}
					
					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Keeps the cursor within the new text before it is applied.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// This setText fires the watcher again; that pass is stopped by the isChanged
					// check in onTextChanged.
					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});

	}
	
	
	//获取验证码
	private void smsAuthCode(boolean tag) {
		// Each call makes a new Timer and cancels any earlier task. The new task ticks at once and
		// then every 1000 ms.
		timer = new Timer();
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// Post-decrement sends the value before it drops, so the ticks show 60, 59, and so
				// on down to 0.
				msg.arg1 =SMSCODE_TIME--;
				timerHandler.sendMessage(msg);
			}
		};
		timer.schedule(timerTask, 0, 1000);
		getAuthcodeBtn.setClickable(false);
		getAuthcodeBtn.setEnabled(false);
//		设置是否发送请求
		if (tag) {
			getSmsCode();
		}

	}

	private void getSmsCode() {
		// Spaces from the display formatting are stripped so the server gets digits only.
		String phone= phoneNumText.getText().toString().replaceAll(" ", "");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("mobile", phone);
		loadDataUtil.loadData(URLConstants.mrscode, params);
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so message handling runs
	 * there and may update the button that the timer thread cannot touch.
	 */
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int timer = msg.arg1;
				if (timer > 0) {
					getAuthcodeBtn.setText(timer + "s后重发");
				} else {
					// At zero the timer is stopped and cleared, the count is reset and the button
					// is usable again.
					if (FindLoginPwActivity.this.timer != null) {
						FindLoginPwActivity.this.timer.cancel();
						FindLoginPwActivity.this.timer=null;
					}
					SMSCODE_TIME=60;
					getAuthcodeBtn.setEnabled(true);
					getAuthcodeBtn.setClickable(true);
					getAuthcodeBtn.setText("重新获取验证码");
				}
				break;
			default:
				break;
			}
		}
	};
	public void getSmsCodeResult(String url, int statusCode, JSONObject response) {
		try {
			// A reply of "1" in the "r" field shows the prompt label that onClick already filled
			// with the masked number. Either way the server message is shown as a toast.
			if (response.get("r").toString().equals("1")) {
				promtText.setVisibility(View.VISIBLE);
				AndroidUtils.Toast(this, response.optString("msg"));
			} else {
				AndroidUtils.Toast(this, response.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fp_confirm_btn: // 确定
			// Submit does nothing unless a code was typed; find() then checks the rest.
			if (!Utility.isEmpty(authcodeText.getText().toString())) {
				find();
			}
			break;
		case R.id.fp_get_sms_btn: // 发送验证码
			
			// The length includes the inserted spaces.
			if (phoneNumText.getText().length() < 11) {
				AndroidUtils.Toast(getApplicationContext(), "请输入正确的手机号");
			} else {
				String phone= phoneNumText.getText().toString().replaceAll(" ", "");
				promtText.setText(String.format(getResources().getString(R.string.register_step2_send_sms_tip2), Utility.replaceNum(phone)));
				smsAuthCode(true);
			}
			break;
		case R.id.find_pwd_show:
//			隐藏当前密码
			ivShow.setVisibility(View.GONE);
			ivHide.setVisibility(View.VISIBLE);
			loginPwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
//			将光标移到当前密码的后面
			moveCursor(loginPwdText);
			break;
		case R.id.find_pwd_hide:
//			显示当前密码
			ivHide.setVisibility(View.GONE);
			ivShow.setVisibility(View.VISIBLE); 
			loginPwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
//			将光标移到当前密码的后面
			moveCursor(loginPwdText);
			break;
		}
	}
	/**
	 * 将光标移到当前密码的后面
	 * @param et
	 */
	private void moveCursor(EditText et){
		// Puts the cursor after the trimmed text, so that switching the show/hide mode does not
		// leave it elsewhere.
		String pwd = et.getText().toString().trim();
        et.setSelection(pwd.length());
    }
	
	private void find() {
		String phone = phoneNumText.getText().toString().replaceAll(" ", "");
		String newpwd=loginPwdText.getText().toString();
		String code = authcodeText.getText().toString();
//		密码框为空的提示
		if(Utility.isEmpty(newpwd)){
			AndroidUtils.Toast(this, "请输入密码");
		}else if(newpwd.length()<6){
			AndroidUtils.Toast(this, "密码长度必须大于6位");
		}else if(Utility.isEmpty(code)){
			AndroidUtils.Toast(this, "请输入验证码");
		}else{
			RequestParams params = new RequestParams();
			params.put("at", myApplication.getAccessToken());
			params.put("mobile", phone);
			// Only the MD5 hash of the new password is sent.
			String newPassword_Save=MD5Util.MD5(newpwd);
			params.put("newpwd", newPassword_Save);
			params.put("verycode", code);
			loadDataUtil.loadData(URLConstants.findpw, params);
		}
		
	}
	public void getFindpwResult(String url, int statusCode, JSONObject response) {
		try {
			if (response.get("r").toString().equals("1")) {
				// Stored login data is cleared before the settings screens are closed and this
				// screen finishes.
				clearLoginInfo();
				myApplication.finishActivity(ModifyLoginPassActivity.class);
				myApplication.finishActivity(MyInfoSettingActivity.class);
				
				finish();
				AndroidUtils.Toast(this, response.optString("msg"));
				Intent intent = new Intent();
				// The register screen is started in a new task, because this activity has already
				// called finish.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(this, RegistActivity.class);
				startActivity(intent);
				
			} else {
				AndroidUtils.Toast(this, response.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		// The base handling runs first. Only the reset and SMS-code URLs are handled here; other
		// URLs are ignored.
		super.httpOnSuccess(url, statusCode, response);
		if (URLConstants.findpw.equals(url)) {
			getFindpwResult(url, statusCode, response);
		}else if (URLConstants.mrscode.equals(url)) {
			getSmsCodeResult(url, statusCode, response);
		}
	}


	/**
	 * 清理本地登录数据
	 */
	private void clearLoginInfo() {
		// Broadcasts "login_out" and then blanks each stored login key, with loginState set to
		// false.
		sendBroadcast(new Intent("login_out"));
		AndroidUtils.saveStringByKey(this, "login_out", "");
		AndroidUtils.saveStringByKey(this, "salt", "");
		AndroidUtils.saveStringByKey(this, "cd", "");
		AndroidUtils.saveStringByKey(this, "uid", "");
		AndroidUtils.saveStringByKey(this, "sid", "");
		AndroidUtils.saveStringByKey(this, "username", "");
		AndroidUtils.saveBooleanByKey(this, "loginState", false);
		AndroidUtils.saveStringByKey(this, "account", "") ;
		AndroidUtils.saveStringByKey(this, "password", "") ;
		AndroidUtils.saveStringByKey(this, "mobile", "") ;
	}
	


}
