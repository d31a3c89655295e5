/*
 * Shows one investment product's details and lets the user start an investment or run a return
 * calculator. onCreate reads the intent extras, binds the views in initView, shows a loading
 * dialog and posts the detail request. The response comes back through httpOnSuccess to
 * getBinfo_urlResult. That method fills the views from one of two bean shapes, chosen by the
 * "iszyb" flag, and leaves state that later clicks and BankDialog read: iszyb, binfo,
 * myLoanDetail1, s, f, bf, borrowStyleFenqi and jimi. onResume separately checks the gesture-lock
 * table and may offer to set up a lock, and a Handler runnable ticks a seconds countdown into the
 * due-date view.
 */
package com.sytezo.qiantuhao.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.LoanDetailBean;
import com.sytezo.qiantuhao.bean.NewLoanDetailBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockSetupActivity;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.StringUtil;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.CustomDialog;
import com.sytezo.qiantuhao.view.SaundProgressBar;
import com.oblano.SimpleAlertDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the SimpleAlertDialog callbacks so onCreateView can build the calculator view for
 * requests tagged APR_TYPE; the button callbacks are empty.
 */
public class LoanDetailActivity extends BaseFragmentActivity implements View.OnClickListener, SimpleAlertDialog.ViewProvider, SimpleAlertDialog.OnClickListener, SimpleAlertDialog.OnNeutralButtonClickListener {

	/**
	 * Set only when the response marks the product with iszyb "1"; BankDialog reads it in that
	 * case instead of myLoanDetail1.
	 */
	NewLoanDetailBean.Binfo binfo;
	Cursor stateCursor;
	private GestureDBAdapter dbAdapter;
	private Button button;
	private RelativeLayout safe;
	private RelativeLayout xmms;
	private TextView titleTV;
	private RelativeLayout peopRelativeLayout;
	private TextView ys, ketouje, shouyi, qixian, qitou, qxr, jlTextView;
	private TextView hkfs, hkts, ytrs;
	private ProgressBar progressBar;
	private TextView ygjine, qxshuTextView, sylvTextView;
	private ImageView imageView2;
	private Dialog progressDialog;
	private String account = "";
	private String borrow_account_scale = "", borrow_account_wait = "", borrow_apr = "", borrow_period = "",
		lefttime = "", tender_account_min = "", borrow_style = "", borrow_stylename = "", tender_num = "",obj_scyle = "",last_data = "";
	private String jiangli = "";
	private static final int APR_TYPE = 101;
	private String status ,bimg;
	private EditText tJinEditText;
	private TextView xmze;
	private ImageView imageView;
	private Context content = this;
	private String url = "", title = "";
	/**
	 * In the regular path this first holds the raw reward rate, then that rate times 100 (a
	 * percentage). In the "iszyb" path it holds getPartAccount as given.
	 */
	private double f = 0; // 奖励利率
	/**
	 * Base APR plus reward percentage, set only in the regular path; for example, apr "8" and
	 * reward "0.01" give f = 1 and bf = 9. The calculators multiply the entered amount by it, so
	 * it stays 0 for "iszyb" products.
	 */
	double bf = 0;
	/**
	 * Taken from the "type" extra; "1" hides the bottom layout in onCreate.
	 */
	private String type = "0";
	private String isShow ; // 判断是否是智投宝
	private String hbid ; // 加息券

	private TextView project_desc;
	private TextView dqr,tvQxrq;
	private RelativeLayout rlRansomRule, tlRansomHkbz,rlRanxomXmlc;
	private TextView tvRansomWay,tv_jiangli_vel;
	private LinearLayout llRansomWay, llRansomMcm,ll_tender_account_max,dqrlinearlayout;
	private TextView tvRansomMcm,tv_tender_account_max,tv_qtje;
	private LinearLayout llGoInvestment;
	/**
	 * Set once the product is sold out (status "3") and checked first by the invest button, so a
	 * sold-out product opens nothing.
	 */
	private boolean isFull = false;
	private View vRansomWay,vRansomMcm,vDqr,view_line1;
	private ImageView  iv_jianli;
	private TextView tvSellOut;
    private RelativeLayout buttom_layout;
	/**
	 * "1" after a response flagged iszyb, and BankDialog then computes from binfo; any other value
	 * makes it use myLoanDetail1.
	 */
	private String iszyb="0";
	/**
	 * Main-thread handler that drives the countdown runnable; onDestroy removes its pending
	 * callbacks.
	 */
	private Handler handler = new Handler();
	private SaundProgressBar mPbar;
	private String jimi;

	/**
	 * Extras are read before initView, because initView switches the layout when isShow is
	 * "10010". The progress dialog must exist before initData, since every result and failure path
	 * dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_detail_info);
		MyProfFragment.isInitDate = true;
		// getExtras() is dereferenced directly, so this screen must be started with a non-null
		// extras bundle.
		if (getIntent().getExtras().get("type") != null) {
			type = getIntent().getExtras().get("type").toString();
		}
		if (getIntent().getExtras().get("classify") != null) {//判断是否是智投宝
			isShow = getIntent().getExtras().get("classify").toString();
		}
		if (getIntent().getExtras().get("hbid") != null) {//加息id
			hbid = getIntent().getExtras().get("hbid").toString();
		}
		if (getIntent().getExtras().get("hbtype") != null) {//加息类型
			hbtype = getIntent().getExtras().get("hbtype").toString();
		}
        buttom_layout = (RelativeLayout)findViewById(R.id.buttom_layout);
		// Without braces only the visibility change depends on type "1".
		if("1".equals(type))
		buttom_layout.setVisibility(View.GONE);

		// myApplication, loadDataUtil and the http callbacks come from BaseFragmentActivity; the
		// gesture adapter taken here is used in onResume.
		myApplication = (qiantuhaoApplication) getApplication();
		dbAdapter = myApplication.getGestureDBAdapter();
		myApplication.addActivity(this);
		screenWidth = getScreenWidth();
        initView();

		// Modal loading dialog: touches outside it do not cancel it, so it stays until a response
		// or failure handler dismisses it.
		progressDialog = new Dialog(LoanDetailActivity.this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.loading_progress);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据加载中");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		initData();

		// getBinfo_urlResult writes to mPbar, so this must run before any response is handled.
		initProgress();

	}

	/**
	 * The stored "by_stages_productId" value is a hyphen-joined list of bids for which the
	 * installment dialog was already shown.
	 */
	private void initByStagesProduct() {
		String pid = AndroidUtils.getStringByKey(LoanDetailActivity.this, "by_stages_productId");
		initJudge(pid);
	}

	/**
	 * With no stored list, it shows the dialog and saves the current bid s as the first entry.
	 * Otherwise, when StringUtil.isByStagesPid returns false for s, it appends "-" + s and shows
	 * the dialog, so a bid found in the list gets no dialog.
	 */
	private void initJudge(String pid) {
		if (AndroidUtils.isNullOrEmpty(pid)) {

			showByStagesDialog();
			AndroidUtils.saveStringByKey(LoanDetailActivity.this, "by_stages_productId", s);

		} else {
			Boolean isShow = StringUtil.isByStagesPid(s, pid);
			if (!isShow) {
				AndroidUtils.saveStringByKey(LoanDetailActivity.this, "by_stages_productId", pid + "-" + s);
				showByStagesDialog();
			}
		}
	}

	/**
	 * The indicator drawable needs bounds of its intrinsic size before SaundProgressBar can draw
	 * it; the bar's range is 0 to 100, matching the percentage scale.
	 */
	private void initProgress() {
		mPbar = (SaundProgressBar) findViewById(R.id.regularprogressbar);
		mPbar.setMax(100);

		mPbar.setContext(LoanDetailActivity.this);
		Drawable indicator = (Drawable) getResources().getDrawable(R.drawable.xq_jindu);
		Rect bounds = new Rect(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
		indicator.setBounds(bounds);
		mPbar.setProgressIndicator(indicator);
		mPbar.setVisibility(View.VISIBLE);
	}

	private String uid;
	/**
	 * Lock state read from the gesture table; "1" means the lock prompt was already handled for
	 * this uid.
	 */
	private String state = "0";
	 // 每秒刷新一次剩余时间
	 Runnable runnable = new Runnable() {

	       @Override
	      public void run() {
	         // time holds remaining seconds from the response's lefttime; the runnable decrements
	         // it before formatting, then reposts itself every 1000 ms until onDestroy removes it.
	         time--;

	         dqr.setText(getInterval(time));
	         handler.postDelayed(this, 1000);
	      }
	  };
	  private String productid;
	/**
	 * Runs on every return to the screen, so a login made in another screen is picked up here. The
	 * new-user check below repeats the one in getBinfo_urlResult, this time using the stored
	 * "xsb_available" flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		uid = AndroidUtils.getStringByKey(LoanDetailActivity.this, "uid");
		if (!AndroidUtils.isNullOrEmpty(uid)) {

			if (myLoanDetail1 != null) {

				// isxs "1" or "16" marks a new-user product; a logged-in user whose stored
				// xsb_available is "0" sees the button greyed with a not-eligible message.
				if (("1".equals(myLoanDetail1.getIsxs())||"16".equals(myLoanDetail1.getIsxs())) && AndroidUtils.getBooleanByKey(LoanDetailActivity.this, "loginState") ) {

					if("0".equals(AndroidUtils.getStringByKey(LoanDetailActivity.this, "xsb_available"))){

						tvSellOut.setText("您不具备新手标投资资格");
						llGoInvestment.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_gray_bg));
					}
				}

			}

			// uid is parsed with Integer.valueOf, so a non-numeric stored uid throws here. A
			// missing row is created with state "0" so the lookup below always finds one.
			if(!dbAdapter.isThisLockUid(Integer.valueOf(uid))){
				dbAdapter.insertState(Integer.valueOf(uid), "0");
			}

			if (!AndroidUtils.isNullOrEmpty(uid)) {

				// Reads the _state column of the first row and closes the cursor; when no row
				// comes back, state keeps its previous value.
				stateCursor = dbAdapter.getLockById(Integer.valueOf(uid));
				if (stateCursor != null && stateCursor.getCount() > 0) {
					stateCursor.moveToPosition(0);
					state = stateCursor.getString(stateCursor.getColumnIndex("_state"));
					stateCursor.close();
				}
			}

			// The lock prompt appears only for a logged-in user whose state is not "1" and when
			// getOpen() returns 0.
			if (AndroidUtils.getBooleanByKey(LoanDetailActivity.this, "loginState")) {
				if (!state.equals("1")) {

					if (getOpen() == 0) { // 0 为未打开

						// The state is written as "1" before the dialog opens, so the prompt shows
						// at most once per uid whichever button is pressed.
						dbAdapter.changeLockStateByID(Integer.valueOf(uid), "1");
						settingLock();

					}
				}
			}
		}
	}
	
    /**
     * -2 is WRAP_CONTENT for both dimensions. Clearing FLAG_ALT_FOCUSABLE_IM lets the custom
     * content take input focus. The content view is set after show(), once the window exists.
     */
    private void settingLock(){
		
		final AlertDialog alertDialog = new AlertDialog.Builder(LoanDetailActivity.this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setLayout(-2, -2);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_setting_lock);

		Button btn = (Button) window.findViewById(R.id.btn_open);
		Button btn1 = (Button) window.findViewById(R.id.btn_not_open);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoanDetailActivity.this, LockSetupActivity.class);
				startActivity(intent);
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
 
    /**
     * Remaining seconds for the countdown runnable, parsed from getLefttime.
     */
    int time;
	 
	/**
	 * Product id from the "lid" extra; it is sent as "bid" in the request, in analytics events and
	 * in the pages opened from this screen.
	 */
	private String s;
	private String hbtype;
	/**
	 * Removing the runnable stops the countdown from reposting itself after the activity is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
		progressDialog.dismiss();
	}

	/**
	 * s stays null when the "lid" extra is absent. isShow becomes "productid", so the server sees
	 * the same classify value the layout was chosen by.
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		if (getIntent().getExtras().get("lid") != null) {
			s = getIntent().getExtras().get("lid").toString();
		}
		params.put("at", myApplication.getAccessToken());
		params.put("bid", s);
		params.put("viewport", "VIEWPORT");
		params.put("rplist", "1");

		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("productid", isShow);
		loadDataUtil.loadData(URLConstants.binfo_url_new, params);
	}

	/**
	 * An "r" of "0" means failure and its "msg" is toasted; an "r" of "1" fills the screen; any
	 * other value only reaches the sold-out check and the dismiss. Any exception, including a
	 * missing "r" key or an unparsable number, dismisses the dialog and shows a load-failure
	 * toast.
	 */
	public void getBinfo_urlResult(String url, int statusCode,
			JSONObject response) {
		try {
			if (response.get("r").toString().equals("0")) {
				AndroidUtils.Toast(this, response.get("msg") + "");
				progressDialog.dismiss();
			} else {
				if (response.get("r").toString().equals("1")) {

					// Products flagged iszyb "1" come in the NewLoanDetailBean shape, and every
					// field is read from binfo; every other product uses LoanDetailBean.
					if (response.has("iszyb") && response.get("iszyb").toString().equals("1") ) {
						// 智投宝产品
						iszyb = "1";
						newLoanDetailBean = new NewLoanDetailBean();
						DataParser.parseJSONObject(response, newLoanDetailBean);
						binfo = newLoanDetailBean.getBinfo();
						if (binfo.getAccount() != null) {
							String res;
							// Amounts drop a trailing ".00", then by length: "5000.00" becomes
							// "5,000元", and "12345.00" becomes "12345", whose length 5 gives "1" +
							// "." + "23" = "1.23万元"; three or fewer characters are shown as they
							// are.
							if (binfo.getAccount().endsWith(".00")) {
								res = binfo.getAccount().substring(0, binfo.getAccount().length() - 3);
							} else {
								res = binfo.getAccount();
							}
							// 四位数加千分位，更大的金额以万元显示
							if (res.length() == 4) {
								res = res.substring(0, res.length() - 3) + ","
										+ res.substring(res.length() - 3, res.length());
								xmze.setText(res + "元");
							} else if (res.length() > 4) {
								res = res.substring(0, res.length() - 4) + "."
										+ res.substring(res.length() - 4, res.length() - 2);
								xmze.setText(res + "万元");
							} else {
								xmze.setText(res + "元");
							}
						}
						borrow_account_scale = binfo.getScales();
						if (!Utility.isEmpty(binfo.getScales())) {
							// A scale between 0 and 1, such as 0.5, would truncate to 0, so the
							// custom bar is forced to 1 to stay visible; the plain progressBar
							// still gets (int) 0.5 = 0.
							double i = Double.parseDouble(binfo.getScales());
							if (0.0 < i && i < 1.0) {
								mPbar.setProgress(1);
							} else {
								mPbar.setProgress((int) i);
							}
							progressBar.setProgress((int) i);
						} else {
							progressBar.setProgress(0);
							mPbar.setProgress(0);
						}
						ys.setText("投资进度: " + binfo.getScales() + "%");
						if (binfo.getResidueAmount() != null) {
							String res;
							if (binfo.getResidueAmount().endsWith(".00")) {
								res = binfo.getResidueAmount().substring(0, binfo.getResidueAmount().length() - 3);
							} else {
								res = binfo.getResidueAmount();
							}
							if (res.length() == 4) {
								res = res.substring(0, res.length() - 3) + ","
										+ res.substring(res.length() - 3, res.length());
								ketouje.setText("剩余可投: " + res + "元");
							} else if (res.length() > 4) {
								res = res.substring(0, res.length() - 4) + "."
										+ res.substring(res.length() - 4, res.length() - 2);
								ketouje.setText("剩余可投: " + res + "万元");
							} else {
								ketouje.setText("剩余可投: " + res + "元");
							}
						}
						shouyi.setText(binfo.getBasisApr());
						// getBorrowTimeType "1" means the term is counted in days, anything else
						// in months; BankDialog uses the same rule.
						if (binfo.getBorrowTimeType().equals("1")) {
							qixian.setText(binfo.getTimeLimit() + "天");
						} else {
							qixian.setText(binfo.getTimeLimit() + "月");
						}
						qitou.setText(binfo.getLowestSingleLimit() + "元");
						qxr.setText("即投即生息");
						jlTextView.setText(jiangli);
						hkfs.setText(binfo.getStyleStr());
						hkts.setText("到期后本金及收益归至账户余额");
						ytrs.setText(binfo.getNumber());
						titleTV.setText(binfo.getProductName());
						tvRansomMcm.setText(binfo.getExSource());
						// The full flag is mapped to status "3" so the shared sold-out check after
						// both branches handles it.
						if ("1".equals(binfo.getIsFull())) {
							status = "3";
						} else {
							status = "0";
						}
						// Double.valueOf throws on a null or non-numeric getPartAccount, which
						// sends control to the load-failure toast.
						f = Double.valueOf(binfo.getPartAccount());
						if (f == 0.0) {
							tv_jiangli_vel.setText("%");
						} else {
							tv_jiangli_vel.setText("+" + f + "%");
							iv_jianli.setVisibility(View.VISIBLE);
						}
						progressDialog.dismiss();
					} else {
						// A parse failure is only printed here. The getItem() call below then
						// throws if no item was filled, which also ends in the load-failure toast.
						loanDetailBean = new LoanDetailBean();
						try {
							DataParser.parseJSONObject(response, loanDetailBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						myLoanDetail1 = loanDetailBean.getItem();
						// Uses the eligibility flag from the response itself, while onResume uses
						// the stored preference.
						if ("0".equals(myLoanDetail1.getXsb_available())
								&& AndroidUtils.getBooleanByKey(LoanDetailActivity.this, "loginState")) {
							tvSellOut.setText("您不具备新手标投资资格");
							llGoInvestment.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_gray_bg));
						}
						// The countdown starts only when lefttime is present; the first tick runs
						// 100 ms later.
						if (!AndroidUtils.isNullOrEmpty(myLoanDetail1.getLefttime())) {
							time = Integer.parseInt(myLoanDetail1.getLefttime());
							handler.postDelayed(runnable, 100);
						}
						// A "status" extra from the caller overrides the status in the response.
						if (getIntent().getExtras().get("status") != null) {
							status = getIntent().getExtras().get("status").toString();
						} else {
							status = myLoanDetail1.getStatus();
						}
						obj_scyle = myLoanDetail1.getBorrow_contents();
						account = myLoanDetail1.getAccount();
						borrow_account_scale = myLoanDetail1.getBorrow_account_scale();
						borrow_account_wait = myLoanDetail1.getBorrow_account_wait();
						borrow_apr = myLoanDetail1.getBorrow_apr();
						borrow_period = myLoanDetail1.getBorrow_period();
						lefttime = myLoanDetail1.getLefttime();
						tender_account_min = myLoanDetail1.getTender_account_min();
						borrow_style = myLoanDetail1.getBorrow_style();
						borrow_stylename = myLoanDetail1.getBorrow_stylename();
						tender_num = myLoanDetail1.getTender_num();
						bimg = myLoanDetail1.getBimg();
						jiangli = myLoanDetail1.getBorrow_jiangli();
						last_data = myLoanDetail1.getLast_date();
						borrowStyleFenqi = myLoanDetail1.getBorrow_style_fenqi();
						String tender_account_max = myLoanDetail1.getTender_account_max().toString();
						String isxs = myLoanDetail1.getIsxs();
						jimi = myLoanDetail1.getJimi();
						// New-user products show their maximum amount under a "限投金额" label; all
						// others show the minimum amount.
						if (!AndroidUtils.isNullOrEmpty(isxs) && (isxs.equals("1") || isxs.equals("16"))) {
							tv_qtje.setText("限投金额");
							qitou.setText(tender_account_max + "元");
						} else {
							qitou.setText(tender_account_min + "元");
						}
						// The reward "S" is a fraction, so "0.01" displays as "+1.0%". An absent,
						// "0" or empty reward leaves f at 0 and shows only "%".
						if (myLoanDetail1.getJiangli().getS() != null && !myLoanDetail1.getJiangli().getS().equals("0")
								&& !myLoanDetail1.getJiangli().getS().equals("")) {
							f = Double.valueOf(myLoanDetail1.getJiangli().getS());
							tv_jiangli_vel.setText("+" + f * 100.0 + "%");
							iv_jianli.setVisibility(View.VISIBLE);
						} else {
							tv_jiangli_vel.setText("%");
						}
						double b = Double.valueOf(myLoanDetail1.getBorrow_apr());
						// Turning f into a percentage here makes bf the total annual rate that
						// onCreateView and BankDialog use.
						f *= 100.0;
						bf = f + b;
						if (!Utility.isEmpty(borrow_account_scale)) {
							double i = Double.parseDouble(borrow_account_scale);
							if (0.0 < i && i < 1.0) {
								mPbar.setProgress(1);
							} else {
								mPbar.setProgress((int) i);
							}
							progressBar.setProgress((int) i);
						} else {
							progressBar.setProgress(0);
							mPbar.setProgress(0);
						}
						project_desc.setText(obj_scyle);
						String res;
						if (account != null) {
							if (account.endsWith(".00")) {
								res = account.substring(0, account.length() - 3);
							} else {
								res = account;
							}
							if (res.length() == 4) {
								res = res.substring(0, res.length() - 3) + ","
										+ res.substring(res.length() - 3, res.length());
								xmze.setText(res + "元");
							} else if (res.length() > 4) {
								res = res.substring(0, res.length() - 4) + "."
										+ res.substring(res.length() - 4, res.length() - 2);
								xmze.setText(res + "万元");
							} else {
								xmze.setText(res + "元");
							}
						}
						ys.setText("投资进度: " + borrow_account_scale + "%");
						if (borrow_account_wait != null) {
							if (borrow_account_wait.endsWith(".00")) {
								res = borrow_account_wait.substring(0, borrow_account_wait.length() - 3);
							} else {
								res = borrow_account_wait;
							}
							if (res.length() == 4) {
								res = res.substring(0, res.length() - 3) + ","
										+ res.substring(res.length() - 3, res.length());
								ketouje.setText("剩余可投: " + res + "元");
							} else if (res.length() > 4) {
								res = res.substring(0, res.length() - 4) + "."
										+ res.substring(res.length() - 4, res.length() - 2);
								ketouje.setText("剩余可投: " + res + "万元");
							} else {
								ketouje.setText("剩余可投: " + res + "元");
							}
						}
						shouyi.setText(borrow_apr);
						// getDays greater than 0 means the period is in days, otherwise in months;
						// Integer.valueOf throws on a null or non-numeric value.
						if (Integer.valueOf(myLoanDetail1.getDays()) > 0) {
							qixian.setText(borrow_period + "天");
						} else {
							qixian.setText(borrow_period + "月");
						}
						// getFlag "8" means returns start at once; otherwise they start after the
						// full-subscription review.
						if (myLoanDetail1 != null && myLoanDetail1.getFlag().equals("8")) {
							qxr.setText("即投即生息");
						} else {
							qxr.setText("满表复审通过后开始计算收益");
						}
						jlTextView.setText(jiangli);
						hkfs.setText(borrow_stylename);
						hkts.setText(myLoanDetail1.getNotice());
						ytrs.setText(tender_num);
						titleTV.setText(myLoanDetail1.getName());
						// Only classify "10010" shows the group text in the mechanism row, which
						// initView made visible for that classify.
						if (isShow != null && isShow.equals("10010")) {
							tvRansomMcm.setText(myLoanDetail1.getGroup());
						}
						// The installment dialog is considered only when the product asks for it
						// with is_show_box "1".
						String isShowBox = myLoanDetail1.getIs_show_box();
						if (!AndroidUtils.isNullOrEmpty(isShowBox) && "1".equals(isShowBox)) {
							initByStagesProduct();
						}
					}
				}
				// Runs after either branch: status "3" greys the button, hides the remaining
				// amount and sets isFull so the invest click does nothing.
				if (status != null && status.equals("3")) {
					isFull = true;
					tvSellOut.setText("已售罄");
					ketouje.setVisibility(View.GONE);
					llGoInvestment.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_gray_bg));
				}
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			AndroidUtils.Toast(this, "数据加载失败，请重试");
		}
	}

    /**
     * Splits seconds into days, hours, minutes and seconds; for example, 90061 gives 1天1时1分1秒.
     * Zero or negative input shows all zeros.
     */
    public static String getInterval(int time){  
        String txt = null;  
        if(time>0){  
           long day = time/(24*3600);  
           long hour = time%(24*3600)/3600;  
           long minute = time%3600/60;  
           long second = time%60; 
           txt = day+"天"+hour+"时"+minute+"分"+second+"秒";  
        }else{  
           txt = "0天0时0分0秒";  
        }  
        return txt;  
     }  

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Only the detail request is routed to the result parser; other URLs get just the
		// base-class handling.
		if (URLConstants.binfo_url_new.equals(url)) {
			getBinfo_urlResult(url, statusCode, response);
		}
	}

	@Override
	public void httpOnFailure(int tag, String url, int statusCode, Throwable error) {

		// Dismisses only when showing. Every failure gives the same network-error toast.
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		AndroidUtils.Toast(this, "网络异常，请重试");

	}

	private NewLoanDetailBean newLoanDetailBean;
	private LoanDetailBean loanDetailBean;
	private LoanDetailBean.Item myLoanDetail1;
	private String borrowStyleFenqi;

	/**
	 * Binds views and click listeners before any data exists, so these handlers check at click
	 * time which bean was loaded.
	 */
	private void initView() {
		ll_tender_account_max = (LinearLayout) findViewById(R.id.ll_tender_account_max);
		tv_tender_account_max = (TextView) findViewById(R.id.tv_tender_account_max);
		view_line1 = findViewById(R.id.view_line1);
		peopRelativeLayout = (RelativeLayout) findViewById(R.id.loan_detail_bid_number);
		peopRelativeLayout.setOnClickListener(this);
		xmze = (TextView) findViewById(R.id.loan_sum);
		ys = (TextView) findViewById(R.id.ysbaifenbi);
		project_desc = (TextView) findViewById(R.id.loan_detail_project_desc_textview);
		ketouje = (TextView) findViewById(R.id.loan_details_sold_out_scale);
		shouyi = (TextView) findViewById(R.id.loan_expected_rate);
		qixian = (TextView) findViewById(R.id.loan_limit_time);
		qitou = (TextView) findViewById(R.id.loan_limit_money);
		tv_qtje = (TextView) findViewById(R.id.tv_qtje);
		qxr = (TextView) findViewById(R.id.begin_daystr_tv);
		dqr = (TextView) findViewById(R.id.end_daystr_tv);
		hkfs = (TextView) findViewById(R.id.repay_method_name_tv);
		hkts = (TextView) findViewById(R.id.repay_daystr_tv);
		ytrs = (TextView) findViewById(R.id.loan_detail_bidnum);
		tv_jiangli_vel = (TextView) findViewById(R.id.tv_jiangli_vel);
		titleTV = (TextView) findViewById(R.id.nav_main_title);
		imageView2 = (ImageView) findViewById(R.id.loan_detail_calculator);
		imageView2.setOnClickListener(this);
		titleTV.setText("项目详情");
		safe = (RelativeLayout) findViewById(R.id.loan_detail_insurance);
		safe.setClickable(true);
		// 设置我们的点击监听
		safe.setOnClickListener(this);
		xmms = (RelativeLayout) findViewById(R.id.loan_detail_project_desc);
		xmms.setClickable(true);
		// 设置我们的点击监听
		xmms.setOnClickListener(this);
		dqrlinearlayout = (LinearLayout) findViewById(R.id.dqr);
		jlTextView = (TextView) findViewById(R.id.jl);
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		ImageView navLeftImg = (ImageView) findViewById(R.id.nav_left_img);
		navLeftImg.setVisibility(View.VISIBLE);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.loan_detail_progress);
		progressBar.setMax(100);

		// At this point no data has arrived, so the bar is driven from the still-empty scale.
		progressAnimationPlay(1);

		button = (Button) findViewById(R.id.loan_detail_bid_btn);
		llGoInvestment = (LinearLayout) findViewById(R.id.ll_go_investment);
		llGoInvestment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: sold out, then login (unregistered users go to
				// RegistActivity with the bid), then cg_status "1" (others see CustomDialog), then
				// the product kind.
				if (!isFull) {

					if (!AndroidUtils.getBooleanByKey(LoanDetailActivity.this, "loginState")) {
						Intent intent = new Intent();
						intent.putExtra("bid", s);
						intent.putExtra("index","1");
						intent.setClass(LoanDetailActivity.this, RegistActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);

					} else {
						if (!AndroidUtils.getStringByKey(LoanDetailActivity.this, "cg_status").equals("1")) {
							CustomDialog cd = new CustomDialog(LoanDetailActivity.this);
							cd.show();

						} else {

								// myLoanDetail1 is non-null only for regular products, so its
								// absence means the iszyb shape was loaded. If neither bean exists
								// yet, the click does nothing.
								if(myLoanDetail1!=null) {

									// Only isxs "1" is blocked for ineligible users here, while
									// the greyed-out display also covers "16".
									if ("1".equals(myLoanDetail1.getIsxs()) && "0".equals(myLoanDetail1.getXsb_available())) {

										AndroidUtils.Toast(LoanDetailActivity.this, "新手专享，仅限未投资过的新用户");

									} else{
											HashMap<String, String> map1 = new HashMap<String, String>();
											map1.put("bid", s);
											MobclickAgent.onEvent(LoanDetailActivity.this, "product_qianggou", map1);
											Bundle bundle = new Bundle();
											// The bid is read again from the "lid" extra rather
											// than from s, and a missing extra would throw here.
											bundle.putString("bid", getIntent().getExtras().get("lid").toString());
											bundle.putString("days", myLoanDetail1.getDays());
											bundle.putString("isxs", myLoanDetail1.getIsxs());
											bundle.putString("classify", isShow);
											bundle.putString("hbid", hbid);
											bundle.putString("hbtype", hbtype);
											AndroidUtils.gotoActivity(content, BidActivity.class, true, bundle);
										}
								}else{

									if(newLoanDetailBean!=null) {
										HashMap<String, String> map1 = new HashMap<String, String>();
										map1.put("bid", s);
										MobclickAgent.onEvent(LoanDetailActivity.this, "product_qianggou", map1);
										Bundle bundle = new Bundle();
										bundle.putString("bid", newLoanDetailBean.getBinfo().getObId());

										bundle.putString("days", newLoanDetailBean.getBinfo().getExpDate());

										// iszyb products always pass classify "200", with their
										// own id, expiry and product id, in place of the intent's
										// values.
										bundle.putString("classify", "200");

										bundle.putString("productid", newLoanDetailBean.getBinfo().getProductId());

										AndroidUtils.gotoActivity(content, BidActivity.class, true, bundle);

									}
								}

						}
					}
				}

			}
		});

		tvQxrq = (TextView) findViewById(R.id.tv_qxrq);
		llRansomWay = (LinearLayout) findViewById(R.id.ll_ransom_way);
		tvRansomWay = (TextView) findViewById(R.id.tv_ransom_way);
		llRansomMcm = (LinearLayout) findViewById(R.id.ll_ransom_mechanism);
		tvRansomMcm = (TextView) findViewById(R.id.tv_ransom_mechanism);
		rlRansomRule = (RelativeLayout) findViewById(R.id.rl_ransom_rule);
		rlRansomRule.setOnClickListener(this);
		tlRansomHkbz = (RelativeLayout) findViewById(R.id.rl_ransom_hkbz);
		tlRansomHkbz.setOnClickListener(this);
		rlRanxomXmlc = (RelativeLayout) findViewById(R.id.rl_ransom_xblc);
		rlRanxomXmlc.setOnClickListener(this);
		findViewById(R.id.v_15line);
		View line1 = findViewById(R.id.v_line1);
		View line2 = findViewById(R.id.v_line2);
		iv_jianli = (ImageView) findViewById(R.id.iv_jianli);
		tvSellOut = (TextView) findViewById(R.id.tv_sell_out);

		// Classify "10010" swaps the due-date row for the redemption way and mechanism rows, the
		// redemption rule and their divider lines.
		if (isShow != null && isShow.equals("10010")) {
			tvQxrq.setText("起息方式:  ");
			llRansomWay.setVisibility(View.VISIBLE);
			dqrlinearlayout.setVisibility(View.GONE);
			llRansomMcm.setVisibility(View.VISIBLE);
			rlRansomRule.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		}

	}

	// 获取屏幕宽度
	private int screenWidth;

	/**
	 * Called once in onCreate; the result is stored in screenWidth.
	 */
	private int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		return widthPixels;
	}

	// 控制进度动画

	private void progressAnimationPlay(float count) {
		// The animated value from 0 to 100 is never read; each frame copies the parsed
		// borrow_account_scale into progressBar, or 0 when Utility.isEmpty reports it empty.
		ValueAnimator animator = ValueAnimator.ofFloat(100 * count);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!Utility.isEmpty(borrow_account_scale)) {
					int aa = (int) (Double.parseDouble(borrow_account_scale));
					progressBar.setProgress(aa);
				} else {
					progressBar.setProgress(0);
				}
			}
		});
		animator.setDuration(1000).start();
	}

	/**
	 * Each branch logs an analytics event with the bid (except project history), then opens a
	 * screen. Web pages get their url and title through a bundle.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 点击查看人数时
		case R.id.loan_detail_bid_number:
			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_biaoyitoubiao", map4);
			Intent intent2 = new Intent(LoanDetailActivity.this, PeopleNumActivity.class);
			intent2.putExtra("bid", s);
			intent2.putExtra("classify", isShow);
			
			// The product id is added only for classify "10010" when iszyb data was loaded.
			if (isShow != null && isShow.equals("10010") && newLoanDetailBean != null) {
				intent2.putExtra("productid", newLoanDetailBean.getBinfo().getProductId());
				System.out.println("------------234234-----" + newLoanDetailBean.getBinfo().getProductId());

			}
			
			startActivity(intent2);
			break;

		// 计算器点击
		case R.id.loan_detail_calculator:
			HashMap<String, String> map3 = new HashMap<>();
			map3.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_jisuanqi", map3);
			new BankDialog(this).show();

			break;

		case R.id.loan_detail_insurance:
			HashMap<String, String> map2 = new HashMap<>();
			map2.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_biaobaozhang", map2);
			url = "https://www.lender.example/" + "ind/wx/ucenter_bsafe.html?bid=" + s;
			title = "安全保障";
			Bundle bundle1 = new Bundle();
			bundle1.putString("url", url);
			bundle1.putString("title", title);
			AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
					bundle1);

			break;
		case R.id.loan_detail_project_desc:
			HashMap<String, String> map1 = new HashMap<>();
			map1.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_biaomiaoshu", map1);
			
			// New-user products (isxs "1" or "16") open a shared page without the bid; all others,
			// and the iszyb shape, open a page with bid and product id.
			if(myLoanDetail1!=null) {
				if ("1".equals(myLoanDetail1.getIsxs()) || "16".equals(myLoanDetail1.getIsxs())) {
					url = "https://www.lender.example/" + "ind/app/h5/newInfo.html";
				}else{
					url = "https://www.lender.example/" + "ind/app/h5/binfo.html?bid=" + s + "&productId=" + isShow;
				}
			}else{
				url = "https://www.lender.example/" + "ind/app/h5/binfo.html?bid=" + s + "&productId=" + isShow;
			}
			KLog.e("++++++++++++++"+url);
			title = "标的详情";
			Bundle objBundle = new Bundle();
			objBundle.putString("url", url);
			objBundle.putString("title", title);
			AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
					objBundle);
			break;
		case R.id.rl_ransom_rule:   // 赎回规则
			HashMap<String, String> map6 = new HashMap<>();
			map6.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_biaoshuhui", map6);

			url = "https://www.lender.example/" + "ind/app/h5/redeem_rule_zyb.html";
			title = "赎回规则";
			Bundle shbundle = new Bundle();
			shbundle.putString("url", url);
			shbundle.putString("title", title);
			AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
					shbundle);
			break;
		case R.id.rl_ransom_xblc:
			HashMap<String, String> map7 = new HashMap<>();
			map7.put("bid", s);
			url = "https://www.lender.example/" + "ind/wx/projectProcess.html?bid=" + s + "&productId=" + isShow;
			title = "项目历程";
			Bundle mcbundle = new Bundle();
			mcbundle.putString("url", url);
			mcbundle.putString("title", title);
			AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
					mcbundle);
			break;
		case R.id.rl_ransom_hkbz:  // 回款保障
			HashMap<String, String> map5 = new HashMap<>();
			map5.put("bid", s);
			MobclickAgent.onEvent(LoanDetailActivity.this, "product_biaohkbaozhang", map5);
			// Same rule as the project description: new-user products open a fixed page, all
			// others a page for this bid.
			if(myLoanDetail1!=null) {
				if ("1".equals(myLoanDetail1.getIsxs()) || "16".equals(myLoanDetail1.getIsxs())) {
					url = "https://www.lender.example/" + "ind/app/h5/app_new_hkbz.html";
				}else {
					url = "https://www.lender.example/" + "ind/app/h5/app_hkbz.html?bid=" + s ;
				}
			}else{
				url = "https://www.lender.example/" + "ind/app/h5/app_hkbz.html?bid=" + s;
			}
			title = "还款保障";
			Bundle hkbBundle = new Bundle();
			hkbBundle.putString("url", url);
			hkbBundle.putString("title", title);
			AndroidUtils.gotoActivity(this, WebViewActivity.class, true,
					hkbBundle);
			break;
		default:
			break;
		}
	}

	/**
	 * A width of 2000 px together with bottom gravity makes the dialog span the screen. Only
	 * APR_TYPE gets a view; other codes return null.
	 */
	@Override
	public View onCreateView(SimpleAlertDialog alertDialog, int requestCode) {
		View view = null;
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
				.getAttributes();
		alertDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		layoutParams.width = 2000;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(layoutParams);
		// This path reads myLoanDetail1, so it assumes a regular product has been loaded.
		if (requestCode == APR_TYPE) {
			view = getLayoutInflater().inflate(R.layout.shouyi_jisuan, null);
			sylvTextView = (TextView) view
					.findViewById(R.id.jisuan_shouyilv);
			qxshuTextView = (TextView) view
					.findViewById(R.id.jisuan_qixian_shu);
			tJinEditText = (EditText) view.findViewById(R.id.tjine);
			ygjine = (TextView) view.findViewById(R.id.ygjine);
			sylvTextView.setText(bf + "%");
			if (Integer.valueOf(myLoanDetail1.getDays()) > 0) {
				qxshuTextView.setText(myLoanDetail1.getBorrow_period()
						+ "天");
			} else {
				qxshuTextView.setText(myLoanDetail1.getBorrow_period()
						+ "月");
			}
			tJinEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty input shows "0.00元". Non-numeric input such as "." makes parseDouble
					// throw outside the inner try.
					if (!Utility.isEmpty(tJinEditText.getText().toString())) {
						// 输入的金额
						double sl = Double.parseDouble(tJinEditText.getText()
								.toString());
						// 四舍五入保留两位小数
						DecimalFormat df = new DecimalFormat("0.00");
						double b = Double.parseDouble(myLoanDetail1.getBorrow_apr());
						KLog.e("----------"+b);
						double c = Double.parseDouble(myLoanDetail1.getBorrow_period());
						double y = 0;
						try {

							// Day terms use a 360-day year: 10000 at bf 8 for 30 days gives
							// 10000*8*30/360/100 = 66.67. Month terms divide by 1200, so 3 months
							// give 10000*8*3/1200 = 200.00.
							if (Integer.valueOf(myLoanDetail1.getDays()) > 0) {
								y = sl * bf * c / 360 / 100;
							} else {
								y = (sl * bf * c) / 1200;
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
						ygjine.setText(df.format(y) + "元"); 
					} else {
						ygjine.setText("0.00元");
					}

				}
			});
		}
		return view;
	}

	@Override
	public void onDialogNeutralButtonClicked(SimpleAlertDialog alertDialog,
			int requestCode, View button) {
	}

	@Override
	public void onDialogPositiveButtonClicked(SimpleAlertDialog alertDialog,
			int requestCode, View contentView) {

	}

	@Override
	public void onDialogNegativeButtonClicked(SimpleAlertDialog alertDialog,
			int requestCode, View contentView) {

	}

	/**
	 * The 100 ms delay lets the dialog window attach before the keyboard is requested. The Timer
	 * callback runs off the main thread.
	 */
	public static void openInputMethod(final EditText editText) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 100);
	}

	/**
	 * Same window setup as settingLock; only the close icon dismisses it.
	 */
	private void showByStagesDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setLayout(-2, -2);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_by_stages);

		ImageView  iv_close = (ImageView) window.findViewById(R.id.iv_close);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
	}

	/**
	 * 收益计算器
	 *
	 */
	public class BankDialog extends Dialog {
		private LinearLayout linearLayout;

		/**
		 * Gravity BOTTOM with the full display width makes a bottom sheet. The views are stored in
		 * the activity's fields, the same ones onCreateView uses.
		 */
		public BankDialog(Context context) {
			super(context, R.style.AddressDialogStyle);
			this.setContentView(R.layout.shouyi_jisuan);
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			int width = windowManager.getDefaultDisplay().getWidth();
			Window window = this.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = width;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);

			sylvTextView = (TextView) findViewById(R.id.jisuan_shouyilv);
			qxshuTextView = (TextView) findViewById(R.id.jisuan_qixian_shu);
			tJinEditText = (EditText) findViewById(R.id.tjine);

			ygjine = (TextView) findViewById(R.id.ygjine);

			// Opening the keyboard at once lets the user type an amount as soon as the sheet
			// shows.
			LoanDetailActivity.openInputMethod(tJinEditText);
			if("1".equals(iszyb)){

				// For iszyb products, basis APR plus the part-account rate is shown. In this case
				// f holds the raw getPartAccount value, not one scaled by 100.
				sylvTextView .setText(Double.parseDouble(binfo.getBasisApr())+f+"%");

				if(binfo.getBorrowTimeType().equals("1")){
					qxshuTextView .setText(binfo.getTimeLimit()+"天");
				}else{
					qxshuTextView .setText(binfo.getTimeLimit()+"月");
				}
			}else{
				sylvTextView.setText(bf+ "%");
				if (Integer.valueOf(myLoanDetail1.getDays()) > 0) {
					qxshuTextView.setText(myLoanDetail1.getBorrow_period()+ "天");
				} else {
					qxshuTextView.setText(myLoanDetail1.getBorrow_period()+ "月");
				}
			}
			tJinEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!Utility.isEmpty(tJinEditText.getText().toString())) {
						// 输入的金额
						double sl = Double.parseDouble(tJinEditText.getText().toString());
						// 四舍五入保留两位小数
						DecimalFormat df = new DecimalFormat("0.00");

						double b;
                        double c;
						// b is the APR and c the term. iszyb products take getApr and getTimeLimit
						// from binfo; regular ones take the borrow APR and period.
						if("1".equals(iszyb)){
							b = Double.parseDouble(binfo.getApr());
                            c = Double.parseDouble(binfo.getTimeLimit());

						}else{
							b = Double.parseDouble(myLoanDetail1.getBorrow_apr());
                            c = Double.parseDouble(myLoanDetail1.getBorrow_period());
                        }

						double y = 0;
						try {
							if("1".equals(iszyb)) {
								if(binfo.getBorrowTimeType().equals("1")){
									y = sl *b*c/ 360/100;
								}else {
									y = sl * b * c / 1200;
								}
							}else {
								// With fenqi "1" (equal monthly installments), monthly rate r =
								// b/12/100, payment = sl*r*(1+r)^c/((1+r)^c-1), and interest =
								// payment*c - sl. For 10000 at 12% over 12 months, r = 0.01 and
								// the payment is 888.49, giving 661.85.
								if ("1".equals(borrowStyleFenqi)) {
									// 等额本息：月供乘期数减本金
									double temp_A = b / 12 / 100;
									y = (sl * temp_A * Math.pow(1 + temp_A, c) / (Math.pow(1 + temp_A, c) - 1)) * c - sl;
								} else if (Integer.valueOf(myLoanDetail1.getDays())>0) {
									// The simple-interest cases use bf, the APR plus reward, while
									// the installment and iszyb cases use the plain APR b.
									y = sl * bf * c / 360 / 100;
								} else {
									y = (sl * bf* c) / 1200;
								}
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

						// jimi "1" formats the income with StringUtil.getIncome instead of
						// rounding to two decimals.
						if ("1".equals(jimi)) {
							String incomeStr = StringUtil.getIncome(y);
							ygjine.setText(incomeStr + "元");
						} else {
							ygjine.setText(df.format(y) + "元");
						}
					} else {
						ygjine.setText("0.00元");
					}

				}
			});
		}
	}

}
