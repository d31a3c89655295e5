/*
 * Shows the personal center, with a masked phone number, a masked account name, real-name status
 * and bank-depository status. On each resume it refreshes the depository row from stored
 * preferences and requests the authentication check. That response fills in the account details.
 * The real-name row stays disabled from the request until the response, and it is enabled again
 * only when the user is not yet verified.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AuthenticationBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.CustomDialog;

import org.json.JSONObject;

public class MyInfoActivity extends BaseFragmentActivity {

	private LinearLayout layout;
	private RelativeLayout relativeLayout;//实名认证
	private RelativeLayout rlStartDepository;	//开通银行存管主页面
	private ImageView ivRightDepository;	//存管右侧箭头
	private TextView tvGoDepository;	//存管未认证前显示的文字
	private TextView tvDepositoryInfo;  //存管用户ID
	private qiantuhaoApplication application;
	private AuthenticationBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// myApplication and application both receive the same Application instance; uid is filled
		// from stored preferences.
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		setContentView(R.layout.activity_my_info);
		uid = AndroidUtils.getStringByKey(this, "uid");
		application = (qiantuhaoApplication) getApplication();
		initView();
		
	}
	
	private void initView() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.nav_left_layout);
		rl.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.nav_left_img);
		imageView.setVisibility(View.VISIBLE);
		rl.setClickable(true);

		TextView textView = (TextView) findViewById(R.id.nav_main_title);
		textView.setText("个人中心");
		relativeLayout = (RelativeLayout) findViewById(R.id.personal_setting_realname_layout);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A "cg_status" of "1" counts as depository opened; any other value opens the
				// custom dialog on click.
				if(!AndroidUtils.getStringByKey(MyInfoActivity.this, "cg_status").equals("1")){
					CustomDialog dialog = new CustomDialog(MyInfoActivity.this);
					dialog.show();	
				}
				
			}
		});
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyInfoActivity.this.finish();

			}
		});
		//开通银行存管
		rlStartDepository = (RelativeLayout) findViewById(R.id.rl_start_depository);
		ivRightDepository = (ImageView) findViewById(R.id.iv_right);
		tvGoDepository = (TextView) findViewById(R.id.tv_go_depository);
		tvDepositoryInfo = (TextView) findViewById(R.id.tv_depository_info);
		rlStartDepository.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyInfoActivity.this, DepositoryActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These run on every resume, so returning from DepositoryActivity or verification
		// refreshes both rows.
		initData();
		initCgInfo();
	}
	
	private void initCgInfo() {
		if(!AndroidUtils.getStringByKey(this, "cg_status").equals("1")){
			tvGoDepository.setVisibility(View.VISIBLE);	//显示前往开通
			ivRightDepository.setVisibility(View.VISIBLE);	//显示右箭头
			tvDepositoryInfo.setVisibility(View.GONE);	//隐藏存管userId
			rlStartDepository.setEnabled(true);
		}else{
			tvGoDepository.setVisibility(View.GONE);	//隐藏前往开通
			ivRightDepository.setVisibility(View.GONE);	//隐藏右箭头
			tvDepositoryInfo.setVisibility(View.VISIBLE);	//显示存管userId
			// Once opened, the depository row no longer responds to clicks and shows the stored
			// "cg_user_id" instead.
			rlStartDepository.setEnabled(false);
			tvDepositoryInfo.setText(AndroidUtils.getStringByKey(this, "cg_user_id"));
		}
	}

	private void initData(){
		// If parsing fails or the item is null, the row stays disabled until the next resume.
		relativeLayout.setEnabled(false);
		// 网络数据
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		
		loadDataUtil.loadData(URLConstants.check_auth, params);
	}
	
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject responseString) {
		super.httpOnSuccess(url, statusCode, responseString);
		if(URLConstants.check_auth.equals(url)){
			getCheckAuthResult(url, statusCode, responseString);
		}
	}
	
	public void getCheckAuthResult(String url, int statusCode, JSONObject responseString) {
		bean = new AuthenticationBean();
		try {
			DataParser.parseJSONObject(responseString, bean);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (bean.getItem() == null) {
			return;
		}

		TextView tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
		tvPhoneNumber.setText(bean.getItem().getMobile_hidden());

		TextView personal_account_tv = (TextView) findViewById(R.id.personal_account);
		String un = (bean.getItem().getUn());
		// Masks the account name by length: 11 characters such as "13812345678" become
		// "138123****8", hiding indexes 6 to 9; 7 to 9 characters keep the first six plus "***"; 6
		// or fewer are shown unchanged.
		if (un.length() > 9) {
			un = un.substring(0, 6) + "****" + un.substring(10, un.length());
			personal_account_tv.setText(un);
		}else if(un.length()>6){
			un = un.substring(0, 6) + "***";
			personal_account_tv.setText(un);
		}else{
			personal_account_tv.setText(un);
		}
		// A real_status of "2" is treated as verified; any other value takes the unverified
		// branch.
		if (bean.getItem().getReal_status().equals("2")) {
			String name = bean.getItem().getUname();
			if(!Utility.isEmpty(name)){
				// String.replace swaps every occurrence of the first character, not only the first
				// one; for example "abab" becomes "*b*b".
				name = name.replace(name.substring(0, 1), "*");
			}
			String num = bean.getItem().getPersonid();
			// Characters 6 to 13 are swapped for eight asterisks, which needs an ID of at least 14
			// characters; replace again acts on every occurrence of that 8-character sequence.
			num = num.replace(num.substring(6, 14), "********");
			TextView tv = (TextView) findViewById(R.id.personal_account_detail);
			tv.setText(name + " " + num);
			ImageView img = (ImageView) findViewById(R.id.mail_arrow_item);
			img.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			// 已实名认证的用户不能跳转 android:enabled 这个属性控制按钮是否能够点击
			relativeLayout.setEnabled(false);
		} else {
			// When unverified, the row shows the prompt text, becomes clickable, and a toast asks
			// the user to verify.
			ImageView imgItem = (ImageView) findViewById(R.id.mail_arrow_item);
			imgItem.setVisibility(View.GONE);
			TextView tvAccountDetail = (TextView) findViewById(R.id.personal_account_detail);
			tvAccountDetail.setVisibility(View.VISIBLE);
			tvAccountDetail.setText("未认证，点击认证");
			relativeLayout.setEnabled(true);

			AndroidUtils.Toast(MyInfoActivity.this, "请先实名认证");
		}
	}
	
	
}
