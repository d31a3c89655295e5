/*
 * Lets a logged-in user change the login password. modify validates three fields, double-encodes
 * the old and new passwords, and posts them to edit_login with the access token, uid and sid.
 * Replies reach httpOnSuccess, which passes edit_login responses to getEdit_loginResult. On
 * success it keeps salt and cd, wipes the stored login data and broadcasts login_out, stores a
 * hash of the new password, then opens RegistActivity and finishes this screen and
 * MyInfoSettingActivity. The forgot-password link passes the mobile extra on to
 * FindLoginPwActivity.
 */
package com.sytezo.qiantuhao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.Base64Utils;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ModifyLoginPassActivity extends BaseFragmentActivity {

	private LinearLayout tabLineLayout;
	private TextView forgetPwd;
	private Button modify_confirm_btn;
	private EditText problem_edit;
	private ImageView tablineImg;
	/**
	 * Holds the encoded new password from modify until the success handler, which hashes it for
	 * storage.
	 */
	private String new_2;
	/**
	 * salt and cd are copied from stored preferences just before clearLoginInfo blanks them, so
	 * the password hash can still use them.
	 */
	private String salt = "";
	private String mobile;
	private String cd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_login_pass);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		mobile = getIntent().getStringExtra("mobile");
		initView();
	}

	private void clearLoginInfo() {
		// 发送退出登录广播
		Intent broadIntent = new Intent("login_out");
		// MainActivity's receiver turns this login_out broadcast into a switch to its home tab;
		// the stored session keys are blanked and loginState is set to false after it.
		sendBroadcast(broadIntent);
		AndroidUtils.saveStringByKey(this, "login_out", "");
		AndroidUtils.saveStringByKey(this, "salt", "");
		AndroidUtils.saveStringByKey(this, "cd", "");
		AndroidUtils.saveStringByKey(this, "uid", "");
		AndroidUtils.saveStringByKey(this, "sid", "");
		AndroidUtils.saveStringByKey(this, "username", "");
		AndroidUtils.saveBooleanByKey(this, "loginState", false);
		// 退出登录以后把账号密码清空
		AndroidUtils.saveStringByKey(this, "account", "");
		AndroidUtils.saveStringByKey(this, "password", "");
		AndroidUtils.saveStringByKey(this, "mobile", "");
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		TextView mtitle = (TextView) findViewById(R.id.nav_main_title);
		mtitle.setText("修改登录密码");

		RelativeLayout mlayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		mlayout.setClickable(true);
		ImageView mLeftImage = (ImageView) findViewById(R.id.nav_left_img);
		mLeftImage.setVisibility(View.VISIBLE);
		forgetPwd = (TextView) findViewById(R.id.register_step4_forget_pwd);
		forgetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ModifyLoginPassActivity.this,
						"login_wangji");
				Intent intent = new Intent(ModifyLoginPassActivity.this,
						FindLoginPwActivity.class);
				intent.putExtra("phoneNum", mobile);
				startActivityForResult(intent, 0);
			}
		});
		modify_confirm_btn = (Button) findViewById(R.id.modify_confirm_btn);
		modify_confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ModifyLoginPassActivity.this,
						"account_shezhi_xiugaidenglu_queding");
				modify();
			}
		});
		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		};
		mlayout.setOnClickListener(backClickListener);
	}

	private void modify() {

		EditText oldPwd = (EditText) (findViewById(R.id.modify_old_pwd));
		EditText newPwd1 = (EditText) (findViewById(R.id.modify_new_pwd));
		EditText newPwd2 = (EditText) (findViewById(R.id.modify_new_pwd_confirm));

		String old_1 = oldPwd.getText().toString().trim();
		String new_1 = newPwd1.getText().toString().trim();
		new_2 = newPwd2.getText().toString().trim();

		// Checks stop at the first failure: empty old, empty new, empty confirm, then a mismatch.
		// Fields are trimmed, so spaces alone count as empty. For example, new "abc" with confirm
		// "abd" shows the mismatch toast and sends nothing.
		if (old_1.equals("")) {
			AndroidUtils.Toast(getApplicationContext(), "原密码为空");
		} else if (new_1.equals("")) {
			AndroidUtils.Toast(getApplicationContext(), "新密码为空");
		} else if (new_2.equals("")) {
			AndroidUtils.Toast(getApplicationContext(), "确认密码为空");
		} else if (!new_2.equals(new_1)) {
			AndroidUtils.Toast(getApplicationContext(), "确认密码与新密码不一致");
		} else {
			// Each password is Base64-encoded, a fixed suffix is appended, and the result is
			// encoded again; new_2 keeps this form for the hash in getEdit_loginResult.
			old_1 = Base64Utils.base64_encode(old_1);
			old_1 = Base64Utils.base64_encode(old_1 + "85o9h");
			new_2 = Base64Utils.base64_encode(new_2);
			new_2 = Base64Utils.base64_encode(new_2 + "85o9h");
			RequestParams params = new RequestParams();
			params.put("at", myApplication.getAccessToken());
			params.put("uid", myApplication.getUid());
			params.put("sid", myApplication.getSid());
			params.put("newpassword", new_2);
			params.put("oldpassword", old_1);
			loadDataUtil.loadData(URLConstants.edit_login, params);
		}
	}

	/**
	 * 编辑登录密码
	 * 
	 * @param url
	 * @param statusCode
	 * @param response
	 */
	public void getEdit_loginResult(String url, int statusCode,
			JSONObject response) {
		try {
			// An "r" value of "1" means success; salt and cd must be read before clearLoginInfo
			// blanks them.
			if (response.get("r").toString().equals("1")) {
				salt = AndroidUtils.getStringByKey(this, "salt");
				cd = AndroidUtils.getStringByKey(this, "cd");
				clearLoginInfo();
				AndroidUtils
						.Toast(ModifyLoginPassActivity.this,
								response.optString("msg"));
				// Stores MD5(MD5(MD5(new_2) + salt) + cd), where new_2 is the doubly encoded new
				// password.
				String pasmd5 = MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(new_2)
						+ salt) + cd);
				// 保存密码
				AndroidUtils.saveStringByKey(this, "password", pasmd5);
				// 返回登录界面
				Intent intent = new Intent();
				// FLAG_ACTIVITY_NEW_TASK starts the login screen in a new task, as that flag does
				// when the activity is started.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(ModifyLoginPassActivity.this,
						RegistActivity.class);
				startActivity(intent);
				// Also closes the settings screen through the application's activity list, so back
				// does not return to it.
				myApplication.finishActivity(MyInfoSettingActivity.class);
				finish();
			} else {
				// 编辑登录密码失败
				AndroidUtils.Toast(ModifyLoginPassActivity.this,
						response.optString("msg"));
			}

		} catch (Exception e) {

			// A response without an "r" key makes get throw; the error is only printed and no
			// toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		// The base class handles the response first; only edit_login replies are processed here.
		super.httpOnSuccess(url, statusCode, response);
		// 编辑登录密码
		if (URLConstants.edit_login.equals(url)) {
			getEdit_loginResult(url, statusCode, response);
		}

	}

}
