/*
 * Collects a bank, card number, cardholder name and ID number for binding a card. On creation it
 * asks the server for the bank configuration, and httpOnSuccess routes that reply to
 * initDataReslut, which swaps the bank list into the spinner popup. The bank itself is picked in
 * BankListActivity, whose result fills bankName; the confirm button checks bankName before the
 * typed fields. boundCardReslut turns a binding reply into either a web page or a toast.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.SelectBankAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.BankCfgBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.view.SpinerPopWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Replaced as a whole by each config reply. The popup listener reads this field at click time,
	 * so a position always indexes the newest list.
	 */
	private ArrayList<BankCfgBean.BankBean> list = new ArrayList<BankCfgBean.BankBean>();
	private EditText person_name;
	private Button fp_confirm_btn;
	private qiantuhaoApplication myApplication;
	private EditText select_bank;
	private EditText person_id;
	private EditText select_bank_num;
	private String personid;
	private String personname;
	private String banknum;
	private SpinerPopWindow popWindow;
	/**
	 * Set only by a popup selection and empty until then.
	 */
	private String bank_id = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (qiantuhaoApplication) this.getApplication();
		myApplication.addActivity(this);
		setContentView(R.layout.activity_add_bank_card);
		// initView must run before initData because initDataReslut calls popWindow, which initView
		// creates.
		initView();
		initData();
	}

	private void initData() {
		// Sends the session identity (uid, sid, at) plus banklist "1" and chanel "llpay". The
		// reply comes back through httpOnSuccess under the same URL constant.
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("at", myApplication.getAccessToken());
		params.put("banklist", "1");
		params.put("chanel", "llpay");
		loadDataUtil.loadData(URLConstants.load_bankcfg, params);
	}

	public void initDataReslut(String url, int statusCode, JSONObject response) {
		BankCfgBean cfgBean = new BankCfgBean();
		try {
			// A parse failure is only logged, and the code goes on with the bean as it stands.
			DataParser.parseJSONObject(response, cfgBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.clear();
		// The cast requires getBanklist to return an ArrayList.
		list = (ArrayList<BankCfgBean.BankBean>) cfgBean.getBanklist();
		popWindow.setAdatperList(list);
	}

	public void boundCardReslut(String url, int statusCode, JSONObject response) {
		String urls = null;
		try {
			// get throws JSONException when the "url" key is absent. urls then stays null, and
			// control goes to the else branch.
			urls = response.get("url").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (null != urls) {
			// When "url" is present but empty, no page is opened and no toast is shown.
			if (urls.length() > 0) {
				title = "";
				Bundle bundle = new Bundle();
				bundle.putString("url", urls);
				bundle.putString("title", title);
				AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
						bundle);
			}

		} else {
			// An "r" of "1" closes the screen. The "msg" toast is shown either way.
			if ("1".equals(response.optString("r"))) {
				this.finish();
			}
			AndroidUtils.Toast(this, response.optString("msg"));
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("增加银行卡");
		select_bank = (EditText) findViewById(R.id.select_bank);
		select_bank_num = (EditText) findViewById(R.id.select_bank_num);
		person_id = (EditText) findViewById(R.id.person_id);
		person_name = (EditText) findViewById(R.id.person_name);
		fp_confirm_btn = (Button) findViewById(R.id.fp_confirm_btn);
		fp_confirm_btn.setOnClickListener(this);
		RelativeLayout navLeftLayout = (RelativeLayout) this
				.findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		((ImageView) this.findViewById(R.id.nav_left_img))
				.setVisibility(View.VISIBLE);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clicked) {
				AddBankCardActivity.this.finish();
			}
		});

		RelativeLayout navRightLayout = (RelativeLayout) this
				.findViewById(R.id.nav_right_layout);
		navRightLayout.setClickable(false);
		((ImageView) findViewById(R.id.iv_clear)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_clear2)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_clear3)).setOnClickListener(this);
		select_bank.setOnClickListener(this);
		select_bank.getCompoundDrawables();
		popWindow = new SpinerPopWindow(this);
		popWindow.setAdatperList(list);
		/** 选择银行点击 */
		popWindow
				.setItemListener(new SelectBankAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						select_bank.setText(list.get(pos).getName());
						bank_id = list.get(pos).getBank();
					}
				});
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Replies for any other URL are handled only by the superclass.
		if (URLConstants.load_bankcfg.equals(url)) {
			initDataReslut(url, statusCode, response);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
			case R.id.fp_confirm_btn: {
				banknum = select_bank_num.getText().toString().trim();
				personname = person_name.getText().toString().trim();
				personid = person_id.getText().toString().trim();
				// The checks run in a fixed order, and only the first missing field's message is
				// shown. bankName is set only in onActivityResult, so picking a bank from the
				// popup does not satisfy this check.
				if (bankName == null || bankName.equals("")) {
					AndroidUtils.Toast(this, "请选择开户银行");
					break;
				}
				if (banknum.equals("")) {
					AndroidUtils.Toast(this, "请输入银行卡号");
					break;
				}
				if (personname.equals("")) {
					AndroidUtils.Toast(this, "请输入身份证姓名");
					break;
				}
				if (personid.equals("")) {
					AndroidUtils.Toast(this, "请输入身份证号");
					break;
				}

			}
			break;
			case R.id.select_bank: {
				Intent myintent = new Intent(this, BankListActivity.class);
				// Request code 100 must match the case handled in onActivityResult.
				startActivityForResult(myintent, 100);
			}
			break;
			case R.id.iv_clear: {
				select_bank_num.setText("");
			}
			break;
			case R.id.iv_clear2: {
				person_name.setText("");
			}
			break;
			case R.id.iv_clear3: {
				person_id.setText("");
			}
			break;
			default:
				break;
		}
	};

	private String bankName;
	private String bankcode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// The picker answers with result code 200. Any other code, or missing data, keeps the
			// previous choice.
			if (resultCode == 200 && data != null) {
				bankName = data.getStringExtra("bankName");
				bankcode = data.getStringExtra("bankCode");
				// Also copies the code into a static field on the application class, which other
				// code can read.
				qiantuhaoApplication.bankcode = bankcode;
				((EditText) findViewById(R.id.select_bank)).setText(bankName);
			}
			break;
		}
	}

	/**
	 * 如果点击的不是输入框，软键盘就会自动隐藏
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN, so the check runs once per gesture. The event is always passed
		// on to super, so normal touch handling continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
