/*
 * Edits the user's auto-bid settings. A user who is not logged in is sent to the registration
 * screen. Otherwise the screen loads the current config from autocfg and getAutoBidInfoReslut
 * fills the rate range, amount range, month range, tender-type check boxes and on/off status,
 * using defaults where values are empty. The rate and amount ranges are edited in
 * SimpleAlertDialog fragments whose views come from onCreateView and whose results are applied in
 * onDialogPositiveButtonClicked. The month bounds are picked in a bottom wheel popup. Both buttons
 * post the values shown in the text views to getAutocfgsave_url: saving keeps the current isjihuo,
 * while the open button flips it. The open field, set just before the request, decides how
 * httpOnSuccess reacts.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AutoBidBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.IntegerRangeSeekBar;
import com.sytezo.qiantuhao.view.RangeSeekBar;
import com.sytezo.qiantuhao.view.wheel.WheelView;
import com.sytezo.qiantuhao.view.wheel.adapters.ArrayWheelAdapter;
import com.oblano.SimpleAlertDialog;
import com.oblano.SimpleAlertDialogSupportFragment;

import org.json.JSONObject;

/**
 * 自动投标
 */
public class AutoBidActivity extends BaseFragmentActivity implements View.OnClickListener,
		SimpleAlertDialog.ViewProvider, SimpleAlertDialog.OnClickListener,
		SimpleAlertDialog.OnNeutralButtonClickListener {

	private TextView title;
	private ImageView left;
	private CheckBox hao;
	private CheckBox car;
	private RelativeLayout amout_group;
	private RelativeLayout apr_group;
	private RelativeLayout begin_time_group;
	private RelativeLayout end_time_group;
	private Button button1;
	private Button button2;
	/**
	 * Set only by the range seek bar listener, so they stay null until the bar is moved and the
	 * positive button then changes nothing.
	 */
	private String apr_min;
	private String apr_max;
	/**
	 * Copied from the two amount edit texts when the dialog is confirmed with both filled in.
	 */
	private String jine_min;
	private String jine_max;
	private TextView bid_apr1, bid_apr2, bid_apr3, bid_apr4, bid_amount1,bid_amount2, bid_amount3;
	private TextView begin_time, end_time, autoBidStatus;
	private EditText editText1, editText2;
	private qiantuhaoApplication myApplication;
	private AutoBidBean mAutoBidModel;
	/**
	 * Request codes that tell the dialogs apart in onCreateView and in the button callbacks.
	 */
	private static final int APR_TYPE = 100;
	private static final int APR_AMOUT = 101;
	private static final int APR_OPEN = 102;
	/**
	 * open is "0" for a plain save and "1" for the on/off toggle. jhuo holds the flipped isjihuo,
	 * and carType and haoType hold the two tender_type values.
	 */
	private String jhuo, open, carType, haoType;
	/**
	 * Wheel labels "1" to "36"; index i holds the text of i + 1.
	 */
	String[] months;

	private LinearLayout parentLayout;
	private PopupWindow mPop;
	private WheelView mWhell;
	private ArrayWheelAdapter<String> mAdapter;
	/**
	 * 0 means the wheel sets the begin month and 1 means it sets the end month; the popup's
	 * complete button reads this value.
	 */
	private int TYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		// The login flag is read from a stored boolean under the key "loginState".
		if (!AndroidUtils.getBooleanByKey(this, "loginState")) {
			startActivity(new Intent(this, RegistActivity.class));
			overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
			finish();
		}
		setContentView(R.layout.activity_bid);
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("自动投标");
		left = (ImageView) findViewById(R.id.nav_left_img);
		left.setVisibility(View.VISIBLE);
		((View) left.getParent()).setOnClickListener(this);
		autoBidStatus = (TextView) findViewById(R.id.status);
		car = (CheckBox) findViewById(R.id.car_financial);
		hao = (CheckBox) findViewById(R.id.hao_wen_ying);
		car.setOnClickListener(this);
		hao.setOnClickListener(this);
		amout_group = (RelativeLayout) findViewById(R.id.amout_group);
		amout_group.setOnClickListener(this);
		bid_apr1 = (TextView) findViewById(R.id.bid_step1_apr);
		bid_apr2 = (TextView) findViewById(R.id.bid_step2_apr);
		bid_apr3 = (TextView) findViewById(R.id.bid_step3_apr);
		bid_apr4 = (TextView) findViewById(R.id.bid_step4_apr);
		bid_amount1 = (TextView) findViewById(R.id.bid_step1_min_bid_amount);
		bid_amount2 = (TextView) findViewById(R.id.bid_step2_min_bid_amount);
		bid_amount3 = (TextView) findViewById(R.id.bid_step3_min_bid_amount);
		begin_time = (TextView) findViewById(R.id.begin_time);
		end_time = (TextView) findViewById(R.id.end_time);
		apr_group = (RelativeLayout) findViewById(R.id.year_apr_group);
		apr_group.setOnClickListener(this);
		begin_time_group = (RelativeLayout) findViewById(R.id.begin_time_group);
		end_time_group = (RelativeLayout) findViewById(R.id.end_time_group);
		begin_time_group.setOnClickListener(this);
		end_time_group.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		// With the loop below, months[0] is "1" and months[35] is "36".
		months = new String[36];
		months[0] = "1";
		for (int i = 1; i < 36; i++) {
			months[i] = Integer.toString(i + 1);
		}
		button1 = (Button) findViewById(R.id.drawcash1_next_step_btn);
		button1.setOnClickListener(this);
		button2 = (Button) findViewById(R.id.open_auto_bid);
		button2.setOnClickListener(this);
	}

	private void initData() {
		mAutoBidModel = new AutoBidBean();
		getAutoBidInfo();
	}

	private void getAutoBidInfo() {
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		loadDataUtil.loadData(URLConstants.autocfg, params);
	}

	/**
	 * Replaces the placeholder bean from initData with the parsed response, and the other handlers
	 * read it later.
	 */
	public void getAutoBidInfoReslut(String urlString, int statusCode, JSONObject response) {
		mAutoBidModel = JSON.parseObject(response.toString(), AutoBidBean.class);
		// Only the lower bound is checked. If apr_first is empty, both rate bounds fall back to 0
		// and 24, and the amount and month ranges below fall back in the same way.
		if (!Utility.isEmpty(mAutoBidModel.getItem().getApr_first())) {
			bid_apr1.setText(mAutoBidModel.getItem().getApr_first());
			bid_apr3.setText(mAutoBidModel.getItem().getApr_last());
		} else {
			bid_apr1.setText("0");
			bid_apr3.setText("24");
		}
		bid_apr2.setText("%~");
		bid_apr4.setText("%");
		if (!Utility.isEmpty(mAutoBidModel.getItem().getMin_money())) {
			bid_amount1.setText(mAutoBidModel.getItem().getMin_money());
			bid_amount3.setText(mAutoBidModel.getItem().getMoney());
		} else {
			bid_amount1.setText("0");
			bid_amount3.setText("50");
		}
		bid_amount2.setText("~");
		if (!Utility.isEmpty(mAutoBidModel.getItem().getTimelimit_month_first())) {
			begin_time.setText(mAutoBidModel.getItem().getTimelimit_month_first());
			end_time.setText(mAutoBidModel.getItem().getTimelimit_month_last());
		} else {
			begin_time.setText("1");
			end_time.setText("1");
		}
		// Tender type "1" checks only car, "2" only hao, and "3" both; any other value leaves the
		// check boxes as they were laid out.
		if (mAutoBidModel.getItem().getTender_type().equals("1")) {
			car.setChecked(true);
			hao.setChecked(false);
		}
		if (mAutoBidModel.getItem().getTender_type().equals("2")) {
			car.setChecked(false);
			hao.setChecked(true);
		}
		if (mAutoBidModel.getItem().getTender_type().equals("3")) {
			car.setChecked(true);
			hao.setChecked(true);
		}
		// The button text names the action that openAuto will take, which is the opposite of the
		// current state.
		if (mAutoBidModel.getItem().getIsjihuo().equals("1")) {
			autoBidStatus.setText("已开启");
			button2.setText("关闭自动投标");
		} else {
			autoBidStatus.setText("已关闭");
			button2.setText("开启自动投标");
		}
	}

	@Override
	public void httpOnSuccess(String urlString, int statusCode, JSONObject response) {
		super.httpOnSuccess(urlString, statusCode, response);
		if (URLConstants.autocfg.equals(urlString)) {
			getAutoBidInfoReslut(urlString, statusCode, response);
		} else if (URLConstants.getAutocfgsave_url.equals(urlString)) {
			// After a plain save the screen stays open. After a toggle the server's msg is shown
			// and the screen closes.
			if (open.equals("0")) {
				AndroidUtils.Toast(this, "保存成功");
			} else {
				AndroidUtils.Toast(this, response.optString("msg"));
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_layout:
			finish();
			break;
		case R.id.open_auto_bid:
			// Both buttons require at least one tender type so that the request does not send two
			// "0" types.
			if (car.isChecked() || hao.isChecked()) {
				openAuto();
			} else {
				AndroidUtils.Toast(this,"请先选择至少一种要投的标类型");
			}
			break;
		case R.id.drawcash1_next_step_btn:
			if (car.isChecked() || hao.isChecked()) {
				saveSet();
			} else {
				AndroidUtils.Toast(this,"请先选择至少一种要投的标类型");
			}
			break;
		case R.id.year_apr_group:
			new SimpleAlertDialogSupportFragment.Builder().setTheme(R.style.SimpleAlertDialogCustomTheme)
					.setUseView(true).setRequestCode(APR_TYPE).setNegativeButton("取消")
					.setPositiveButton("确定").create().show(getSupportFragmentManager(), "dialog");
			break;
		case R.id.amout_group:
			new SimpleAlertDialogSupportFragment.Builder().setTheme(R.style.SimpleAlertDialogCustomTheme)
					.setUseView(true).setRequestCode(APR_AMOUT).setNegativeButton("取消")
					.setPositiveButton("确定").create().show(getSupportFragmentManager(), "dialog");
			break;
		// Each tap builds a fresh popup. TYPE only needs to be set before the complete button is
		// pressed, so its order relative to showPop does not matter.
		case R.id.begin_time_group:
			showPop();
			TYPE = 0;
			mPop.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.end_time_group:
			TYPE = 1;
			showPop();
			mPop.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current isjihuo unchanged, together with every range as it is shown in the text
	 * views. The two tender_type slots carry "1" or "0" for car and "2" or "0" for hao, so with
	 * both checked they are "1" and "2".
	 */
	private void saveSet() {
		open = "0";
		if (car.isChecked()) {
			carType = "1";
		} else {
			carType = "0";
		}
		if (hao.isChecked()) {
			haoType = "2";
		} else {
			haoType = "0";
		}
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("isjihuo", mAutoBidModel.getItem().getIsjihuo()); // 原来的状态
		params.put("tender_type[0]", carType);
		params.put("tender_type[1]", haoType);
		params.put("money", bid_amount3.getText().toString());
		params.put("min_money", bid_amount1.getText().toString());
		params.put("timelimit_status", "1");
		params.put("timelimit_month_first", begin_time.getText().toString());
		params.put("timelimit_month_last", end_time.getText().toString());
		params.put("apr_status", "1");
		params.put("apr_first", bid_apr1.getText().toString());
		params.put("apr_last", bid_apr3.getText().toString());
		loadDataUtil.loadData(URLConstants.getAutocfgsave_url, params);
	}

	/**
	 * Sends the same fields as saveSet but with isjihuo flipped: an existing "1" is sent as "0",
	 * and any other value is sent as "1".
	 */
	private void openAuto() {
		open = "1";
		jhuo = mAutoBidModel.getItem().getIsjihuo();  //原来的状态
		if (jhuo.equals("1")) {
			jhuo = "0";
		} else {
			jhuo = "1";
		}
		if (car.isChecked()) {
			carType = "1";
		} else {
			carType = "0";
		}
		if (hao.isChecked()) {
			haoType = "2";
		} else {
			haoType = "0";
		}
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("isjihuo", jhuo);
		params.put("timelimit_status", "1");
		params.put("apr_status", "1");
		params.put("tender_type[0]", carType);
		params.put("tender_type[1]", haoType);
		params.put("money", bid_amount3.getText().toString());
		params.put("min_money", bid_amount1.getText().toString());
		params.put("timelimit_month_first", begin_time.getText().toString());
		params.put("timelimit_month_last", end_time.getText().toString());
		params.put("apr_first", bid_apr1.getText().toString());
		params.put("apr_last", bid_apr3.getText().toString());
		loadDataUtil.loadData(URLConstants.getAutocfgsave_url, params);
	}

	/**
	 * Builds a new bottom popup each time it is called, with a wheel over months that shows seven
	 * rows. Cancel only dismisses the popup.
	 */
	private void showPop() {
		View bottomView = LayoutInflater.from(this).inflate(
				R.layout.add_bank_banklist_pop_layout, null);// 得到整个布局控件
		TextView cancelss = (TextView) bottomView.findViewById(R.id.add_bank_banklist_cancel);// 得到弹出窗口布局的关闭按钮控件
		TextView completess = (TextView) bottomView.findViewById(R.id.add_bank_banklist_complete);// 得到弹出窗口布局的完成按钮控件
		mWhell = (WheelView) bottomView.findViewById(R.id.add_bank_banklist_wheel);// 得到弹出窗口布局的WheelView控件
		mWhell.setVisibleItems(7);
		mWhell.setSoundEffectsEnabled(true);
		mAdapter = new ArrayWheelAdapter<String>(this, months);
		mWhell.setViewAdapter(mAdapter);

		mPop = new PopupWindow(bottomView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				true);// 宽度充满屏幕，高度自适应
		mPop.setOutsideTouchable(true);// 设置点击空白地方可以关闭PopWindow弹窗
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setAnimationStyle(R.style.PopAnimation);// 设置pop出入动画

		cancelss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});
		completess.setOnClickListener(new View.OnClickListener() {

			// Copies the selected month into the begin or end text view, chosen by TYPE, and then
			// closes the popup.
			@Override
			public void onClick(View v) {
				if (TYPE == 0) {
					int index = mWhell.getCurrentItem();
					begin_time.setText(months[index]);
					mPop.dismiss();
				}
				if (TYPE == 1) {
					int index = mWhell.getCurrentItem();
					end_time.setText(months[index]);
					mPop.dismiss();
				}
			}
		});
	}

	/**
	 * Supplies the custom body for each dialog by request code: a rate range seek bar, two amount
	 * edit texts, or a static layout for APR_OPEN. Any other code returns null.
	 */
	@Override
	public View onCreateView(SimpleAlertDialog dialog, int requestCode) {
		View view = null;
		if (requestCode == APR_TYPE) {
			view = getLayoutInflater().inflate(R.layout.bid_year_apr, null);
			final TextView minValue = (TextView) view.findViewById(R.id.minValue);
			final TextView maxValue = (TextView) view.findViewById(R.id.maxValue);
			minValue.setText(mAutoBidModel.getItem().getApr_first() + "%");
			maxValue.setText(mAutoBidModel.getItem().getApr_last() + "%");
			IntegerRangeSeekBar rangeSeekBar = new IntegerRangeSeekBar(this);
			// The seek bar starts at the server's bounds when apr_first is present, and otherwise
			// at the values currently shown, which default to 0 and 24.
			if (!Utility.isEmpty(mAutoBidModel.getItem().getApr_first())) {
				rangeSeekBar.setSelectedMinValue(Integer.valueOf(mAutoBidModel.getItem().getApr_first()));
				rangeSeekBar.setSelectedMaxValue(Integer.valueOf(mAutoBidModel.getItem().getApr_last()));
			} else {
				rangeSeekBar.setSelectedMinValue(Integer.valueOf(bid_apr1.getText().toString()));
				rangeSeekBar.setSelectedMaxValue(Integer.valueOf(bid_apr3.getText().toString()));
			}
			// The labels are rewritten from the shown values, which overrides the server values
			// set a few lines above.
			minValue.setText(bid_apr1.getText().toString() + "%");
			maxValue.setText(bid_apr3.getText().toString() + "%");
			// Moving either thumb updates the labels and records the new bounds in apr_min and
			// apr_max for the positive button.
			rangeSeekBar
					.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
						@Override
						public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue2,
								Integer maxValue2) {
							minValue.setText(minValue2.toString() + "%");
							maxValue.setText(maxValue2.toString() + "%");
							apr_min = minValue2.toString();
							apr_max = maxValue2.toString();
						}
					});
			((ViewGroup) view.findViewById(R.id.space)).addView(rangeSeekBar);
		} else if (requestCode == APR_AMOUT) {
			// The edit texts are kept in fields because the positive-button handler reads them
			// after the dialog view is built.
			view = getLayoutInflater().inflate(R.layout.amout_group, null);
			editText1 = (EditText) view.findViewById(R.id.zi_ding_yi_jine_1);
			editText2 = (EditText) view.findViewById(R.id.zi_ding_yi_jine_2);
		} else if (requestCode == APR_OPEN) {
			view = getLayoutInflater().inflate(R.layout.open_auti_bid, null);
		}
		return view;
	}

	@Override
	public void onDialogNeutralButtonClicked(SimpleAlertDialog dialog, int requestCode, View view) {
	}

	@Override
	public void onDialogNegativeButtonClicked(SimpleAlertDialog dialog, int requestCode, View view) {
	}

	@Override
	public void onDialogPositiveButtonClicked(SimpleAlertDialog dialog, int requestCode, View view) {
		// The chosen rate bounds are applied only when both were set by moving the seek bar. Once
		// written into the text views, they are what saveSet and openAuto send.
		if (requestCode == APR_TYPE) {
			if (!Utility.isEmpty(apr_min) && !Utility.isEmpty(apr_max)) {
				bid_apr1.setText(apr_min);
				bid_apr2.setText("%~");
				bid_apr3.setText(apr_max);
				bid_apr4.setText("%");
			}
		}
		// The amounts are applied only when both edit texts are non-empty; if either is blank the
		// range shown stays unchanged.
		if (requestCode == APR_AMOUT) {
			if (!Utility.isEmpty(editText1.getText().toString())
					&& !Utility.isEmpty(editText2.getText().toString())) {
				jine_min = editText1.getText().toString();
				jine_max = editText2.getText().toString();
				bid_amount1.setText(jine_min);
				bid_amount2.setText("~");
				bid_amount3.setText(jine_max);
			}
		}
	}
}
