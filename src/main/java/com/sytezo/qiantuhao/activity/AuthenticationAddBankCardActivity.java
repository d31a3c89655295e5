/*
 * Combines real-name authentication with binding a bank card and a recharge. The user picks a bank
 * in BankListActivity, which returns result code 200 carrying bankName and bankCode, fills in
 * name, ID number and card number, and must tick the agreement. confirmPay then posts these with
 * the session ids to new_user_auth_recharge. On success authrechargeReslut parses the reply and,
 * if r is 1, hands the returned PayOrder as JSON to MobileSecurePayer. The payer's outcome arrives
 * on the handler as message 1 and is shown in a RozoDialog, so onCreate creates the handler before
 * anything else can start a payment.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.BackInterfaceBean;
import com.sytezo.qiantuhao.bean.PayOrder;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;

import org.json.JSONObject;

/**
 * 认证&绑卡Activity
 */
public class AuthenticationAddBankCardActivity extends BaseFragmentActivity {

	private qiantuhaoApplication myApplication;

	private RozoDialog rozoDialog;

	@ViewInject(R.id.et_bankcard_number)
	private EditText et_bankcard_number;// 银行账号

	@ViewInject(R.id.text_bank_name)
	private TextView text_bank_name; // 银行名称

	@ViewInject(R.id.activity_reg_step2_agreement)
	private CheckBox activity_reg_step2_agreement;

	@ViewInject(R.id.btn_auth_confirm)
	private Button btn_auth_confirm;

	@ViewInject(R.id.my_id_name)
	private EditText my_id_name;// 姓名

	@ViewInject(R.id.my_id_info)
	private EditText my_id_info;// 身份证号码

	@ViewInject(R.id.tv_order)
	private TextView tv_order;

	/**
	 * Set only from BankListActivity's result. It stays null until a bank is picked and is sent as
	 * bank_code as it stands.
	 */
	private String bankcode;

	/**
	 * Receives MobileSecurePayer results; it is created in onCreate so it exists before confirmPay
	 * can lead to a payment.
	 */
	private Handler handler;

	private TextView titleView;

	private ImageView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication_addbankcard);

		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		createHandler();
		// Injection must follow setContentView, because it looks up the @ViewInject fields and
		// binds the @OnClick method against the inflated layout.
		ViewUtils.inject(this);

		initview();
	}

	private void initview() {
		titleView = (TextView) findViewById(R.id.nav_main_title);
		titleView.setText("认证&绑卡");
		backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AuthenticationAddBankCardActivity.this.finish();
			}
		};
		((View) backBtn.getParent()).setOnClickListener(backListener);
	}

	@OnClick({ R.id.rel_bank_name, R.id.btn_auth_confirm })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rel_bank_name:
			Intent intent = new Intent(this, BankListActivity.class);
			// Request code 100 is matched in onActivityResult to accept the chosen bank.
			startActivityForResult(intent, 100);
			break;
		case R.id.btn_auth_confirm:
			confirmPay();
			break;
		}
	}

	/**
	 * 创建handler对象，支付/安全支付使用
	 */
	private void createHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				// 1 is the code passed to msp.pay below, so only payment results take this branch;
				// other what values fall to default and show nothing.
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					// 成功
					if ("0000".equals(retCode)) {
						String resulPay = objContent.optString("result_pay");
						if ("SUCCESS".equalsIgnoreCase(resulPay)) {
							rozoDialog = new RozoDialog(AuthenticationAddBankCardActivity.this, 0, "充值结果", "充值成功");
							rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							rozoDialog.show();
						} else {
							rozoDialog = new RozoDialog(AuthenticationAddBankCardActivity.this, 0, "充值结果", retMsg);
							rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							rozoDialog.show();
						}
					} else if ("2008".equals(retCode))// 处理中 ，建议查询交易结果
					{
						String resulPay = objContent.optString("result_pay");
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							rozoDialog = new RozoDialog(AuthenticationAddBankCardActivity.this, 0, "充值结果",
									objContent.optString("ret_msg"));
							rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							rozoDialog.show();
						}
					}else {
						rozoDialog = new RozoDialog(AuthenticationAddBankCardActivity.this, 0, "充值结果", retMsg);
						rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						rozoDialog.show();
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// A cancelled pick or any other result code leaves the earlier bank name and bankcode
			// as they were.
			if (resultCode == 200 && data != null) {
				String bankName = data.getStringExtra("bankName");
				bankcode = data.getStringExtra("bankCode");
				text_bank_name.setText(bankName);
			}
			break;
		}
	}

	private void confirmPay() {
		// The agreement checkbox is the only local gate. The field values are sent as typed,
		// without trimming.
		if (!activity_reg_step2_agreement.isChecked()) {
			AndroidUtils.Toast(this, "请阅读并同意相关协议");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("sid", myApplication.getSid());
		params.put("uid", myApplication.getUid());
		params.put("at", myApplication.getAccessToken());
		params.put("name", my_id_name.getText().toString());
		params.put("id_number", my_id_info.getText().toString());
		params.put("bank_code", bankcode);
		params.put("card_no", et_bankcard_number.getText().toString());
		loadDataUtil.loadData(URLConstants.new_user_auth_recharge, params);
	}

	/**
	 * 认证+绑卡充值回调
	 * 
	 * @param statusCode
	 * @param response
	 */

	public void authrechargeReslut(String url, int statusCode, JSONObject response) {
		try {
			BackInterfaceBean bean = new BackInterfaceBean();
			DataParser.parseJSONObject(response, bean);
			// getR() is turned into text, so the check works whatever type r has. Only "1" starts
			// the payment; anything else toasts the server's msg.
			if ("1".equals(bean.getR() + "")) {
				PayOrder data = bean.getData();
				String content4Pay = BaseHelper.toJSONString(data);
				MobileSecurePayer msp = new MobileSecurePayer();
				// The payer gets this handler and what code 1, which ties its result to case 1 in
				// the handler.
				msp.pay(content4Pay, handler, 1, this, false);
			} else {
				AndroidUtils.Toast(this, bean.getMsg());
			}
		} catch (Exception e) {
			e.printStackTrace();
			AndroidUtils.Toast(this, "操作失败，请稍后重试");
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Only the combined auth-recharge URL is routed here; other URLs get only the superclass
		// handling.
		if (URLConstants.new_user_auth_recharge.equals(url)) {
			// 认证&绑卡
			authrechargeReslut(url, statusCode, response);
		}
	}

}
