/*
 * Collects a real name and an ID-card number, checks them locally, and sends them with the
 * session's at, uid and sid to the user_auth endpoint. The base activity's loadDataUtil makes the
 * request and calls back into httpOnSuccess, which shows the server's msg and closes the screen.
 * The confirm button first replaces the name field with its Chinese-only filtered text and logs an
 * analytics event, so authentication() reads the filtered name.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseFragmentActivity {

	private EditText et_auth_name;
	private EditText et_auth_num;
	private Button btn_auth_confirm;
	private qiantuhaoApplication myApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		// The cast throws ClassCastException unless the app's application object is a
		// qiantuhaoApplication.
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("实名认证");
		et_auth_name = (EditText) findViewById(R.id.et_auth_name);
		et_auth_num = (EditText) findViewById(R.id.et_auth_num);
		btn_auth_confirm = (Button) findViewById(R.id.btn_auth_confirm);
		RelativeLayout leftRl = (RelativeLayout) findViewById(R.id.nav_left_layout);
		leftRl.setClickable(true);
		ImageView left_img = (ImageView) findViewById(R.id.nav_left_img);
		left_img.setVisibility(View.VISIBLE);
		leftRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout rightRl = (RelativeLayout) findViewById(R.id.nav_right_layout);
		// The right side of the shared nav bar is made non-clickable, so taps there do nothing on
		// this screen.
		rightRl.setClickable(false);
		btn_auth_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is overwritten with StringUtil.getOnlyChinese's result before
				// authentication() reads it, so the filtered text is what gets validated and sent,
				// not the raw input.
				et_auth_name.setText(StringUtil.getOnlyChinese(et_auth_name.getText().toString()));
				MobclickAgent.onEvent(AuthenticationActivity.this,"account_shimingrenzheng_queding");
				authentication();
			}
		});
	}
	
	/**
	 * 实名认证
	 */
	private void authentication() {
		String name = et_auth_name.getText().toString().trim();
		String id_number = et_auth_num.getText().toString().trim();
		
		// The checks run in order and stop at the first failure: empty name, then empty ID, then
		// personIdValidation. Only input that passes all three reaches the network, and because
		// values are trimmed, whitespace-only input counts as empty.
		if (name.equals("")) {
			AndroidUtils.Toast(this, "请输入真实姓名");
		} else if (id_number.equals("")) {
			AndroidUtils.Toast(this, "请输入身份证号码");
		} else if (!AndroidUtils.personIdValidation(id_number)) {
			AndroidUtils.Toast(this, "请输入正确的身份证号码");
		} else{
			RequestParams params = new RequestParams();
			params.put("at", myApplication.getAccessToken());
			params.put("uid", myApplication.getUid());
			params.put("sid", myApplication.getSid());
			params.put("id_number", id_number);
			params.put("name", name);
			
			loadDataUtil.loadData(URLConstants.user_auth, params);		
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// httpOnSuccess receives replies for every URL this activity requests, so the url check
		// picks out the authentication reply. The activity finishes after the toast whatever msg
		// says.
		if(URLConstants.user_auth.equals(url)){
			//实名认证结果
			AndroidUtils.Toast(this, response.optString("msg"));
			finish();
		}
	}
}
