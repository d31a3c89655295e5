/*
 * Shows the user's asset breakdown. onCreate registers the screen with the application, wires the
 * navigation bar and the rl_ljsy row, then requests account info using the at, uid and sid values
 * held by the application. When the response for accinfo_url arrives, fillData reads its "item"
 * object into an AccInfoBean, writes each amount into its text view with a "元" suffix, and passes
 * three of the amounts to the CircleView, scaled against the total. Tapping rl_ljsy shows a popup
 * that is built on the first tap and reused afterwards.
 */
package com.sytezo.qiantuhao.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccInfoBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.constants.UiUtils;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.CircleView;

import org.json.JSONObject;

/**
 * 查看资产报告
 */
public class AssetsReportActivity extends BaseFragmentActivity {
	
	private CircleView circleView;
	private qiantuhaoApplication myApplication; //全局对象
	/**
	 * These four amounts are parsed from the response with commas removed; when a string is empty
	 * the field keeps its earlier value, which is 0 before the first response.
	 */
	private double accout ;//总金额
	private double ky_account ;   //可用余额
	private double benjin;  //代收本金
	private double wait_lixi;//代收利息
	private PopupWindow mPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_report);
		myApplication=(qiantuhaoApplication)getApplication();
		myApplication.addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("资产总额");
		RelativeLayout back = (RelativeLayout) findViewById(R.id.nav_left_layout);
		back.setClickable(true);
		ImageView backImage = (ImageView) findViewById(R.id.nav_left_img);
		backImage.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Looks up the same view as backImage, so this makes it visible again and gives it its own
		// finish listener.
		ImageView ivBack = (ImageView) findViewById(R.id.nav_left_img);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		circleView = (CircleView) findViewById(R.id.cv);
		findViewById(R.id.rl_ljsy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopup(findViewById(R.id.rl_ljsy));
			}
		});
		
	}
	
	/**
	 * The request carries only the session values from the application; the result comes back
	 * through httpOnSuccess.
	 */
	private void initData(){
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		loadDataUtil.loadData(URLConstants.accinfo_url,params);
	}

	
	@Override
	public void httpOnSuccess(String urlString, int statusCode, JSONObject response) {
		super.httpOnSuccess(urlString, statusCode, response);
		// Only the account-info response is handled here; other URLs get only the superclass
		// handling.
		if (URLConstants.accinfo_url.equals(urlString)) {
			fillData(response);
		}
	}
	
	private void fillData(JSONObject response) {
		AccInfoBean model = JSON.parseObject(response.optJSONObject("item").toString(), AccInfoBean.class) ;
		 // Commas are stripped so that, for example, "1,234.50" can be parsed as 1234.50; the
		 // stripped text is also what the total view shows.
		 String tot_acc = model.getTot_account().replace(",", "");  //总金额
		((TextView) findViewById(R.id.risenumber_textview)).setText(tot_acc);
		((TextView) findViewById(R.id.tv_ky_account)).setText(model.getZhanghuyue()+"元"); //可用余额
		((TextView) findViewById(R.id.tv_keti)).setText(model.getKeti()+"元");
		((TextView) findViewById(R.id.tv_freeze)).setText(model.getFreeze()+"元");
		((TextView) findViewById(R.id.tv_v_nwait_benjinlixi)).setText(model.getV_wait_benjin()+"元");
		((TextView) findViewById(R.id.tv_v_twait_lixi)).setText(model.getV_twait_lixi()+"元");
		((TextView) findViewById(R.id.tv_v_ttot_lixi)).setText(model.getV_ttot_lixi()+"元");
		((TextView) findViewById(R.id.tv_dairuzhang)).setText(model.getZaitu()+"元");
		if(!AndroidUtils.isNullOrEmpty(tot_acc)){
			accout = Double.parseDouble(tot_acc);
		}
		String ky = model.getZhanghuyue().replace(",", "");
		if(!AndroidUtils.isNullOrEmpty(ky)){
			ky_account = Double.parseDouble(ky);
		}
		String wait_benjin = model.getV_wait_benjin().replace(",", "");
		if(!AndroidUtils.isNullOrEmpty(wait_benjin)){
			benjin = Double.parseDouble(wait_benjin);
		}
		String lixi = model.getV_twait_lixi().replace(",", "");
		if(!AndroidUtils.isNullOrEmpty(lixi)){
			wait_lixi = Double.parseDouble(lixi);
		}
		
		// Each amount is multiplied by 180 divided by the total, so the three parts add up to at
		// most 180 when they sum to the total. For example, a total of 1000 and 250 available
		// gives 250 × 0.18 = 45. A zero total gives a scale of 0, so all parts become 0 and there
		// is no division by zero.
		double scale = accout != 0 ? 180 / accout : 0;
		circleView.setKyye((float)(ky_account*scale));
		circleView.setDsbj((float)(benjin*scale));
		circleView .setDxlx((float)(wait_lixi*scale));
		// Asks the view to redraw with the new part values.
		circleView.invalidate();
	}
	
	protected void showPopup(View v) {

		// The popup is inflated only once and then reused on later taps.
		if (null == mPopup) {
			View view = View.inflate(this, R.layout.popup_assets, null);
			mPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// A non-null background drawable lets the focusable popup close on outside touches and
			// on the back key.
			mPopup.setBackgroundDrawable(new ColorDrawable());
		}
		
		// The offsets are given in dp and converted to pixels, so the popup sits 28dp right of and
		// 70dp above the anchor's lower-left corner on every screen density.
		mPopup.showAsDropDown(v, UiUtils.dipToPx(this, 28),
				UiUtils.dipToPx(this, -70));

	}

}
