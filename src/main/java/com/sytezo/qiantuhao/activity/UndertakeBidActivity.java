/*
 * Shows a loan offered for transfer, with the details carried in the Intent's "bundle" extra, and
 * sends the request to take it over. onCreate reads the bundle, then initView finds the views and
 * initData fills them in. A click on btn_undertake_now checks login and cg_status, then asks for
 * the transfer password first when ispassword is "1" and then for the trade password. undertake
 * requests get_passed, and httpOnSuccess passes that reply to SedPassedResult, which hashes the
 * trade password with the returned value and posts submit_transfer; the submit reply is shown as a
 * toast or a dialog. onResume makes sure a gesture-lock state row exists for uid and offers lock
 * setup once the user is logged in.
 */
package com.sytezo.qiantuhao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.constants.UiUtils;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockSetupActivity;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 承接出让标
 * 
 * */
public class UndertakeBidActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Holds all loan data for this screen; the "bundle" extra must be present, since onCreate
	 * reads from it at once.
	 */
	private Bundle bundle;
	private String price;
	private String trans_price;
	private String lid = "";
	/**
	 * Trade password typed in the confirmTake dialog; SedPassedResult hashes it.
	 */
	private String psd = "";
	/**
	 * Transfer password typed in the confirmFirst dialog; it is added to the submit request as
	 * typed.
	 */
	private String transpwd = "";
	/**
	 * "1" means the loan has a transfer password, which adds the confirmFirst step and shows the
	 * password row.
	 */
	private String ispassword = "";
	private String tidString;
	private String uname_add;
	private String last_repay_date;
	private TextView tv_last_date;
	private TextView tv_uname_add;
	private AlertDialog dlg1;
	private AlertDialog dlg2;
	private TextView tvRule;
	private RelativeLayout rlPwd;
	private PopupWindow mPopup;
	private String days;
	private String borrow_period;
	private TextView tv_history_info;
	GestureDBAdapter dbAdapter;
	Cursor stateCursor;
	/**
	 * Value of the "_state" column for uid; it stays "0" until onResume reads a row.
	 */
	private String state = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_undertake_bid);

		bundle = getIntent().getBundleExtra("bundle");
		ispassword = bundle.getString("ispassword");
		uname_add = bundle.getString("uname_add");
		last_repay_date = bundle.getString("last_repay_date");
		days = bundle.getString("days");
		borrow_period = bundle.getString("borrow_period");
		
		myApplication.addActivity(UndertakeBidActivity.this);
		dbAdapter = myApplication.getGestureDBAdapter();

		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(!AndroidUtils.isNullOrEmpty(uid)){
			// uid must parse as an integer, because Integer.valueOf throws NumberFormatException
			// on other text.
			boolean isThisLock = dbAdapter.isThisLockUid(Integer.valueOf(uid));
			if (!isThisLock) {
				// A "0" row is inserted when uid has none, so the getLockById query below finds a
				// row.
				dbAdapter.insertState(Integer.valueOf(uid),"0");
			}
		
			if (!AndroidUtils.isNullOrEmpty(uid)) {
				stateCursor = dbAdapter.getLockById(Integer.valueOf(uid));
				if (stateCursor!=null && stateCursor.getCount() > 0) {
					stateCursor.moveToPosition(0);
					state = stateCursor.getString(stateCursor.getColumnIndex("_state"));
					stateCursor.close();
				}
			}
		
			if (AndroidUtils.getBooleanByKey(this, "loginState")) {	
				if (!state.equals("1") && getOpen() == 0) {// 如果未创建过锁
					// lock_first is saved as "1" just before the setup dialog is shown.
					AndroidUtils.saveStringByKey(this,"lock_first","1");
					settingLock();
				}
			}
		}
	}
	
	private void settingLock(){
		final AlertDialog alertDialog=new AlertDialog.Builder(this).create();
        // show() comes first so that the custom layout set on the window replaces the content the
        // dialog installs when it is created.
        alertDialog.show();
        Window window=alertDialog.getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_setting_lock);
		
		Button btn = (Button)window.findViewById(R.id.btn_open);
		Button btn1 = (Button)window.findViewById(R.id.btn_not_open);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(UndertakeBidActivity.this,LockSetupActivity.class);
				startActivity(it);
				alertDialog.dismiss();
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	
	private void gotoLoanDetailActivity() {
		Intent intent = new Intent(this, LoanDetailActivity.class);
		intent.putExtra("lid", lid);
		// days is sent as "30" here, whatever the bundle held.
		intent.putExtra("days", "30");
		intent.putExtra("type", "1");
		startActivity(intent);
		
	}
	

	private void initData() {

		tidString = bundle.getString("tid");
		trans_price = bundle.getString("trans_price");
		
		lid = bundle.getString("lid");
		// recovercount is labelled in days when days parses above zero, e.g. "15", and in months
		// when days is null or "0"; days that is not a number makes Integer.parseInt throw.
		String recovercount = bundle.getString("recovercount");
		String borrow_apr = bundle.getString("borrow_apr");
		String recover_account = bundle.getString("recover_account");
		String recover_capital = bundle.getString("recover_capital");
		String lixi = bundle.getString("lixi");

		((TextView) findViewById(R.id.tv_undertake_price)).setText(trans_price + "元");
		
		//天标
		if(days!=null && Integer.parseInt(days)>0){
			((TextView) findViewById(R.id.tv_undertake_time)).setText(recovercount + "天");
		//月标	
		}else{
			((TextView) findViewById(R.id.tv_undertake_time)).setText(recovercount + "月");
		}
		
		((TextView) findViewById(R.id.tv_undertake_lv)).setText(borrow_apr);
		((TextView) findViewById(R.id.tv_undertake_max)).setText(recover_account + "元");
		((TextView) findViewById(R.id.tv_ds_price)).setText(recover_capital + "元");
		((TextView) findViewById(R.id.tv_ds_income)).setText(lixi + "元");

		// Masks the name by length: "abc" gives "a*c", "ab" gives "a*", "abcde" gives "a***e", and
		// "abcdefgh" gives "abc***fgh"; a null or one-letter name leaves the view as the layout
		// set it.
		if(uname_add!=null && uname_add.length()==3){
			String us = uname_add.substring(0, 1);
			String es = uname_add.substring(2, 3);
			((TextView) findViewById(R.id.tv_uname_add)).setText(us+"*"+es);
		}else if(uname_add!=null && uname_add.length()==2){
			String us = uname_add.substring(0, 1);
			((TextView) findViewById(R.id.tv_uname_add)).setText(us+"*");
		}else if(uname_add!=null && uname_add.length()>3 && uname_add.length()<=6){
			String us = uname_add.substring(0, 1);
			String es = uname_add.substring(uname_add.length()-1, uname_add.length());
			((TextView) findViewById(R.id.tv_uname_add)).setText(us+"***"+es);
		}else if(uname_add!=null && uname_add.length()>6){
			String us = uname_add.substring(0, 3);
			String es = uname_add.substring(uname_add.length()-3, uname_add.length());
			((TextView) findViewById(R.id.tv_uname_add)).setText(us+"***"+es);
		}
		((TextView) findViewById(R.id.tv_last_date)).setText(last_repay_date);
		
		// tv_history_info is assigned in initView, so onCreate must call initView before initData.
		tv_history_info.setOnClickListener(this);
	}

	private void initView() {
		String isPassWord = bundle.getString("ispassword");
		// Only "1" shows the password row; any other value, including null, shows the v_line
		// separator instead.
		if ("1".equals(isPassWord)) {
			findViewById(R.id.rl_pass).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.v_line).setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.nav_main_title)).setText(bundle.getString("name"));
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		(findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clicked) {
				finish();
			}
		});

		((Button) findViewById(R.id.btn_undertake_now)).setOnClickListener(this);
		tv_history_info = ((TextView) findViewById(R.id.tv_history_info));

		// 帮助说明
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.nav_right_layout);
		// The right nav area is made unclickable; help is reached through tv_rule, which opens
		// MoreItemAct with type "14".
		rightLayout.setClickable(false);
		tvRule = (TextView) findViewById(R.id.tv_rule);
		tvRule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(UndertakeBidActivity.this,MoreItemAct.class);
				it.putExtra("type", "14");
				startActivity(it);
			}
		});
		rlPwd = (RelativeLayout) findViewById(R.id.rl_pass);
		rlPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopup(rlPwd);
			}
		});
	}

	private void confirmFirst() {
		dlg1 = new AlertDialog.Builder(UndertakeBidActivity.this).create();
		dlg1.show();
		Window window = dlg1.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this AlertDialog bring up the soft
		// keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.alert_dialog_bid_confirm_first);
		final EditText input_tran_psd = (EditText) window.findViewById(R.id.input_tran_psd);
		ImageView clear = (ImageView) window.findViewById(R.id.iv_clear);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input_tran_psd.setText("");
			}
		});
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transpwd = input_tran_psd.getText().toString().trim();
				if (transpwd.equals("")) {
					AndroidUtils.Toast(getApplicationContext(), "承接密码不能为空");
				} else {
					// A non-empty transfer password leads to the second dialog for the trade
					// password before this one closes; an empty one keeps the dialog open with a
					// toast.
					confirmTake();
					dlg1.cancel();
				}
			}
		});

		/*
		 * 取消对话框
		 */
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg1.isShowing()) {
					dlg1.cancel();
				}
			}
		});
	}

	private void confirmTake() {
		dlg2 = new AlertDialog.Builder(UndertakeBidActivity.this).create();
		dlg2.show();
		Window window = dlg2.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.alert_dialog_bid_confirm);
		final EditText input_tran_psd = (EditText) window.findViewById(R.id.input_tran_psd);
		((TextView) window.findViewById(R.id.tx_money)).setText("¥" + trans_price);
		((TextView) window.findViewById(R.id.tv_forget)).setVisibility(View.VISIBLE);

		((TextView) window.findViewById(R.id.tv_forget)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 修改交易密码
				startActivity(new Intent(UndertakeBidActivity.this,ModifyTranPassActivity.class));
			}
		});
		ImageView clear = (ImageView) window.findViewById(R.id.iv_clear);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input_tran_psd.setText("");
			}
		});
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				psd = input_tran_psd.getText().toString().trim();
				if (psd.equals("")) {
					AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
				} else {
					// undertake starts the two-request chain, and psd is read later when the
					// get_passed reply comes in.
					undertake();
					dlg2.cancel();
				}
			}
		});

		/*
		 * 取消对话框
		 */
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg2.isShowing()) {
					dlg2.cancel();
				}
			}
		});
	}

	private void SedPassedResult(String url, int statusCode, JSONObject response) {
		SedPassedBean sed = new SedPassedBean();
		try {
			// A parse failure is only printed, and the hash below is still built from whatever sed
			// holds.
			DataParser.parseJSONObject(response, sed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The password is hashed in two rounds, e.g. MD5(MD5("123456") + value), where value is
		// what get_passed returned.
		String pasmd5 = MD5Util.MD5(MD5Util.MD5(psd) + sed.getSedPassed());

		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("tid", tidString);
		params.put("pwd", pasmd5);
		params.put("transpwd", transpwd);
		// The reply comes back through httpOnSuccess under the submit_transfer URL.
		loadDataUtil.loadData(URLConstants.submit_transfer, params);

	}

	private void undertake() {
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		// Only the first of two requests: its reply supplies the value SedPassedResult needs to
		// hash the password.
		loadDataUtil.loadData(URLConstants.get_passed, params);
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);

		// Replies are matched by request URL, because both requests arrive through this one
		// callback.
		if (URLConstants.get_passed.equals(url)) {
			SedPassedResult(url, statusCode, response);
		} else if (URLConstants.submit_transfer.equals(url)) {
			try {
				// get throws JSONException when "r" or "msg" is missing, and the catch only prints
				// it; one fixed r code opens showMaintainDialog, and any other code shows msg as a
				// toast.
				if (response.get("r").toString().equals("1008611")) {
					showMaintainDialog(response.get("msg").toString());
				} else {
					AndroidUtils.Toast(this, response.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_undertake_now:
			//是否登录
			if (!AndroidUtils.getBooleanByKey(UndertakeBidActivity.this, "loginState")) {
				startActivity(new Intent(UndertakeBidActivity.this,RegistActivity.class));
			}else{
				//是否开户
				if (!AndroidUtils.getStringByKey(this, "cg_status").equals("1")) {
					CustomDialog dialog = new CustomDialog(this);
					dialog.show();
					return;
				}
				if ("1".equals(ispassword)) {
					confirmFirst();
				}else {
					confirmTake();
				}
			}
			break;
		case R.id.tv_history_info:
			gotoLoanDetailActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示 转让密码提示
	 */
	protected void showPopup(View parent) {
		// The popup is built on the first call and reused after that.
		if (mPopup == null) {
			View contentView = View.inflate(this, R.layout.popup_assets,
					null);
			((TextView) contentView.findViewById(R.id.popup_tv))
					.setText("该项目已设置转让密码，知道转让密码方可承接");

			mPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so that a touch outside closes the focusable popup.
			mPopup.setBackgroundDrawable(new ColorDrawable());
		}
		// The popup is offset from the password row by 96dp to the right and 60dp upward.
		mPopup.showAsDropDown(parent, UiUtils.dipToPx(UndertakeBidActivity.this, 96),
				UiUtils.dipToPx(UndertakeBidActivity.this, -60));
	}

}
