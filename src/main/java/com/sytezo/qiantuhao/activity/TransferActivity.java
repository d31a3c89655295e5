/*
 * Loads a held investment's details, lets the user sell it for an amount inside a server-given
 * range, and submits the sale after a two-step password exchange. onCreate wires the views and
 * requests the info URL. Every response comes back through httpOnSuccess, which routes by URL: the
 * info response fills the screen and the allowed range. The confirm dialog then fetches a server
 * value, and its response sends the final transfer request. The password typed in the dialog is
 * kept in a field between the dialog and that later response.
 */
package com.sytezo.qiantuhao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.bean.TransBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银币转让.
 */
public class TransferActivity extends BaseFragmentActivity {

	/**
	 * Kept as a field so the confirm and cancel listeners inside confirmTake can close the same
	 * dialog they were built for.
	 */
	private AlertDialog dlg2;// 转让
	private String bid = "";
	private String tender_id = "";
	private String uid = "";
	private String sid = "";
	private String repayid = "";
	private TextView tvTitle;
	/**
	 * Both stay null until initDataReslut runs, and the confirm button's click handler does
	 * nothing while either is null.
	 */
	private String min_range;
	private String max_range;
	// 标题
	private String title;
	// 预期利率
	private TextView tranfe_lv;
	// 当前本金,利息
	private TextView tranfe_bj, tranfe_lx;
	// 距下次还款时间
	private TextView tranfe_daishou_time;
	/**
	 * The amount field enables the confirm button, and the password field is read only when the
	 * final request is built.
	 */
	private EditText tranfe_money, tranfe_pass;
	// 投标日期
	private TextView tranfe_touzi_data;
	// 转让期限
	private TextView tranfe_qx;
	// 设置转让利率
	private TextView tvSetting;
	// 确认转让
	private Button transfer_complete;
	private TextView tv_jianyi_pay;
	/**
	 * Trading password typed in the confirm dialog, kept here because it is only hashed later,
	 * when the get_passed response arrives in passedResulut.
	 */
	private String psd = "";
	private String money;
	// 分割线和转让的linelayout
	private View line;
	private LinearLayout llZhuan;
	private TransBean transBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_activity);
		myApplication.addActivity(this);
		// The views must be looked up before the info response is handled, because initDataReslut
		// writes into these fields.
		initView();
		initData();

	}

	private void initData() {
		// The listing ids come from the launching Intent, while uid and sid come from values
		// stored through AndroidUtils.
		bid = getIntent().getStringExtra("bid");
		tender_id = getIntent().getStringExtra("tender_id");
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("bid", bid);
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("tender_id", tender_id);
		// The reply is handled in httpOnSuccess, which passes it to initDataReslut by matching
		// this URL.
		loadDataUtil.loadData(URLConstants.trainfo_url, params);

	}

	private void initView() {
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		ImageView navLeftImg = (ImageView) findViewById(R.id.nav_left_img);
		navLeftImg.setVisibility(View.VISIBLE);
		navLeftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.nav_main_title);
		tranfe_lv = (TextView) findViewById(R.id.tranfe_lv);
		tranfe_bj = (TextView) findViewById(R.id.tranfe_bj);
		tranfe_lx = (TextView) findViewById(R.id.tranfe_lx);
		tranfe_qx = (TextView) findViewById(R.id.tranfe_qx);
		tranfe_touzi_data = (TextView) findViewById(R.id.tv_touzi_data);
		tranfe_daishou_time = (TextView) findViewById(R.id.tranfe_daishou_time);
		tranfe_money = (EditText) findViewById(R.id.tranfe_money);
		tranfe_pass = (EditText) findViewById(R.id.tranfe_pass);// 交易密码
		tvSetting = (TextView) findViewById(R.id.tv_setting);// 设置转让利率
		transfer_complete = (Button) findViewById(R.id.transfer_complete);
		tv_jianyi_pay = (TextView) findViewById(R.id.tv_jinayi_pay);// 建议转让金额范围

		line = findViewById(R.id.v_line);
		llZhuan = (LinearLayout) findViewById(R.id.ll_zhuan);
		findViewById(R.id.tv_rules).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击银币转让规则
				Intent it = new Intent(TransferActivity.this, MoreItemAct.class);
				it.putExtra("type", "14");
				startActivity(it);
			}
		});
		tvSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the setting link and shows the divider and the amount input area in its
				// place.
				tvSetting.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				llZhuan.setVisibility(View.VISIBLE);
			}
		});
		// 转让中的金额
		tranfe_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// onTextChanged sees the text after the edit, so the button is enabled only while
				// the amount field holds text.
				if (!Utility.isEmpty(tranfe_money.getText().toString())) {
					transfer_complete.setEnabled(true);
				} else
					transfer_complete.setEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (!Utility.isEmpty(tranfe_money.getText().toString())) {
					transfer_complete.setEnabled(true);
				} else
					transfer_complete.setEnabled(false);

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		transfer_complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				money = tranfe_money.getText().toString().trim();
				// Before the info response has loaded, a tap is ignored instead of being checked
				// against a missing range.
				if (min_range == null || max_range == null) {
					return;
				}
				// Example: with the range 100 to 500, an entry of 50 shows the prompt
				// "请输入100-500之间的金额", while 200 opens the confirm dialog.
				float moneys = Float.parseFloat(money);
				if (moneys < Float.parseFloat(min_range)
						|| moneys > Float.parseFloat(max_range)) {
					AndroidUtils.Toast(TransferActivity.this, "请输入" + min_range
							+ "-" + max_range + "之间的金额");
				} else
					confirmTake();

			}
		});

	}

	public void transferReslut(String url, int statusCode, JSONObject response) {

		try {
			// The result code is compared as a string, and success shows the server message and
			// closes the screen.
			if (response.get("r").toString().equals("1")) {
				AndroidUtils.Toast(this, response.get("msg").toString());
				finish();
			} else if (response.get("r").toString().equals("1008611")) {
				showMaintainDialog(response.get("msg").toString());
			} else {

				AndroidUtils.Toast(this, response.get("msg").toString());

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void initDataReslut(String url, int statusCode, JSONObject response) {
		TransBean datas = new TransBean();
		try {
			// If the "info" object cannot be parsed into the bean, the server message is shown and
			// the screen closes before any view is filled.
			DataParser.parseJSONObject(response.optJSONObject("info"), datas);
		} catch (Exception e) {

			e.printStackTrace();
			AndroidUtils.Toast(this, response.optString("msg"));
			finish();
			return;
		}
		// For result "0", finish() is called, but the method does not return, so the views below
		// are still filled from the bean.
		if (response.optString("r").equals("0")) {
			AndroidUtils.Toast(this, response.optString("msg"));
			finish();
		}
		title = datas.getTitle();
		tvTitle.setText(title);
		repayid = datas.getRepayid();
		tranfe_lv.setText(datas.getB_apr());
		// 利息
		tranfe_lx.setText(datas.getInterest() + "元");
		// 收集时间
		tranfe_daishou_time.setText(datas.getRtime());
		// 本金
		tranfe_bj.setText(datas.getCapital() + "元");
		// 标期限
		if (datas.getDays() != null && Integer.parseInt(datas.getDays()) > 0) {
			tranfe_qx.setText(datas.getPcount() + "天");
		} else
			tranfe_qx.setText(datas.getPcount() + "月");
		// 投标时间
		tranfe_touzi_data.setText(datas.getStime());
		tv_jianyi_pay.setText(datas.getMin_range() + "-" + datas.getMax_range()
				+ "元");
		// The range is saved only after it is displayed, and from then on the confirm button
		// checks amounts against it.
		min_range = datas.getMin_range();
		max_range = datas.getMax_range();
	}

	public void passedResulut(String url, int statusCode, JSONObject response) {

		try {
			if (response.get("r").toString().equals("1")) {

				SedPassedBean data = new SedPassedBean();
				try {
					// The whole response is parsed into the bean to obtain the value that is mixed
					// into the password hash below.
					DataParser.parseJSONObject(response, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("at", myApplication.getAccessToken());
				params.put("bid", bid);
				params.put("uid", uid);
				params.put("sid", sid);
				// The price is read again from the live field, untrimmed, rather than taken from
				// the trimmed money value checked on click.
				params.put("trans_price", tranfe_money.getText().toString());
				params.put("repayid", repayid);
				params.put("tender_id", tender_id);
				params.put("transpwd", tranfe_pass.getText());
				String pass = data.getSedPassed();
				// pwd is the MD5 of (MD5 of the dialog password, followed by the server value).
				// psd must already be set by the dialog's confirm button.
				params.put("pwd", MD5Util.MD5(MD5Util.MD5(psd) + pass));
				loadDataUtil.loadData(URLConstants.tracom_url, params);

			} else {
				SedPassedBean data = new SedPassedBean();
				try {
					DataParser.parseJSONObject(response, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String msg3 = data.getMsg();
				AndroidUtils.Toast(this, msg3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);

		// Exactly one handler runs for each of the three URLs this screen requests, and responses
		// to any other URL are ignored here.
		if (URLConstants.trainfo_url.equals(url)) {
			initDataReslut(url, statusCode, response);
		} else if (URLConstants.tracom_url.equals(url)) {
			transferReslut(url, statusCode, response);
		} else if (URLConstants.get_passed.equals(url)) {
			passedResulut(url, statusCode, response);
		}
	}

	@Override
	public void httpOnFailure(int tag, String url, int statusCode,
			Throwable throwable) {
		super.httpOnFailure(tag, url, statusCode, throwable);
		// Every failed request shows the same network prompt and leaves the screen as it was, so
		// the user can tap again.
		AndroidUtils.Toast(this, "请检查网络");

	}

	private void confirmTake() {
		// 弹窗显示
		dlg2 = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window layout is replaced. Clearing FLAG_ALT_FOCUSABLE_IM
		// lets the password EditText bring up the soft keyboard.
		dlg2.show();
		Window window = dlg2.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.alert_dialog_silver_transfer);
		TextView tv_names = (TextView) window.findViewById(R.id.tv_names);
		tv_names.setText(title);
		TextView tv_money = (TextView) window.findViewById(R.id.tv_money);
		tv_money.setText(money);
		final EditText input_tran_psd = (EditText) window
				.findViewById(R.id.input_tran_psd);
		((TextView) window.findViewById(R.id.tv_forget)).setVisibility(View.VISIBLE);
		((TextView) window.findViewById(R.id.tv_forget))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(TransferActivity.this,ModifyTranPassActivity.class));
					}
				});
		TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);

		TextView btn_confirm = (TextView) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				psd = input_tran_psd.getText().toString().trim();
				// An empty password keeps the dialog open with a prompt, and nothing is sent.
				if (psd.equals("")) {
					AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
				} else {
					// The dialog closes before the server value is requested, and the transfer
					// continues in passedResulut.
					dlg2.cancel();
					RequestParams params = new RequestParams();
					params.put("at", myApplication.getAccessToken());
					// Unlike initData, the sid here is taken from myApplication rather than from
					// the stored key value.
					params.put("sid", myApplication.getSid());
					loadDataUtil.loadData(URLConstants.get_passed, params);
				}
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg2.isShowing()) {
					dlg2.cancel();
				}
			}
		});
	}
}
