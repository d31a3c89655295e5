/*
 * Loads one consumer-finance loan by the "xfbid" intent extra and fills a detail screen with its
 * name, minimum tender, period, annual rate, description and a progress wheel. onCreate injects
 * the annotated views before initData sends the request, so the fields are ready when the reply
 * arrives. httpOnSuccess routes the newxf_binfo reply to getBinfo_urlResult, which parses it into
 * LoanDetailBean and keeps the item in myLoanDetail1. click then uses that item to open
 * BidActivity for a logged-in user, or RegistActivity otherwise. ijindu, taken from the parsed
 * progress, decides whether the invest button acts at all.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.LoanDetailBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.view.ProgressWheel;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.sytezo.qiantuhao.view.banner.MyBanner2;
import com.sytezo.qiantuhao.view.banner.MyBannerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumerFinanceActivity extends BaseFragmentActivity {
	@ViewInject(R.id.tv_xfjr_name)
	private TextView tv_xfjr_name;
	@ViewInject(R.id.tv_xfjr_qitou)
	private TextView tv_xfjr_qitou;
	@ViewInject(R.id.tv_xfjr_qixian)
	private TextView tv_xfjr_qixian;
	@ViewInject(R.id.tv_xfjr_nianhua)
	private TextView tv_xfjr_nianhua;
	@ViewInject(R.id.loan_detail_project_desc_textview)
	private TextView loan_detail_project_desc_textview;
	@ViewInject(R.id.loan_list_item_tendering_progress)
	private ProgressWheel wheel;
	@ViewInject(R.id.rel_btn_ljtz)
	private RelativeLayout rel_btn_ljtz;
	private qiantuhaoApplication myApplication;
	/**
	 * Parsed loan item; it stays null until a successful reply, and while it is null a logged-in
	 * invest tap does nothing.
	 */
	private LoanDetailBean.Item myLoanDetail1;
	@ViewInject(R.id.banner)
	private MyBanner2 banner;

	private String account = "";
	private String borrow_account_scale = "";
	private String borrow_account_wait = "";
	private String borrow_apr = "";
	private String borrow_period = "";
	private String lefttime = "";
	private String tender_account_min = "";
	private String borrow_style = "";
	private String borrow_stylename = "";
	private String tender_num = "";
	private LoanDetailBean loanDetailBean;
	private String obj_scyle = "";
	private String xfbid;// 标id
	/**
	 * Subscription progress mapped onto 0 to 360 degrees of the wheel; 360 means the loan is full.
	 */
	private int ijindu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumer_finance);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		xfbid = getIntent().getStringExtra("xfbid");
		// Injection needs the layout inflated by setContentView, and must finish before initData
		// so the reply handler finds the view fields set.
		ViewUtils.inject(this);
		initData();
	}

	@OnClick({ R.id.image_gg, R.id.rel_btn_ljtz })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rel_btn_ljtz:
			// The button does nothing when ijindu equals 360.
			if (ijindu != 360) {
				// The stored "loginState" flag chooses between bidding and registration; the bid
				// id and days go to BidActivity in a Bundle.
				if (AndroidUtils.getBooleanByKey(this, "loginState")) {
					if (myLoanDetail1 == null) {
						break;
					}
					Bundle b = new Bundle();
					b.putString("bid", myLoanDetail1.getBid());
					b.putString("days", myLoanDetail1.getDays());
					AndroidUtils.gotoActivity(this, BidActivity.class, true, b);
				} else {
					startActivity(new Intent(this, RegistActivity.class));
					overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
				}	
			}

			break;
		case R.id.image_gg:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 获取消费金融信息
	 */
	private void initData() {
		RequestParams p = new RequestParams();
		p.put("at", myApplication.getAccessToken());
		p.put("bid", xfbid);
		p.put("viewport", "VIEWPORT");
		p.put("rplist", "1");
		loadDataUtil.loadData(URLConstants.newxf_binfo, p);
	}

	public void getBinfo_urlResult(String url, int statusCode, JSONObject response) {
		try {
			// Only an "r" value of "1" is handled. Any other value leaves the screen untouched,
			// and an exception anywhere in the block stops the update at that step.
			if (response.get("r").toString().equals("1")) {
				loanDetailBean = new LoanDetailBean();
				try {
					DataParser.parseJSONObject(response, loanDetailBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myLoanDetail1 = loanDetailBean.getItem();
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
				banner.setVisibility(View.VISIBLE);

				// Builds three local banner entries with urls "0", "1" and "2". Each is titled by
				// the first of "Swan", "AK" or "小Q" found in the loan name. A name with none of
				// these leaves the list empty.
				final List<Object> imageIdList = new ArrayList<Object>();
				for (int i = 0; i < 3; i++) {
					String title = "";
					if ((myLoanDetail1.getName() != null) && myLoanDetail1.getName().contains("Swan")) {
						title = "Swan";
						MyBannerBean b = new MyBannerBean();
						b.setImageurl("本地");
						b.setUrl("" + i); 
						b.setTitle(title);
						imageIdList.add(b);
					} else if ((myLoanDetail1.getName() != null) && myLoanDetail1.getName().contains("AK")) {
						title = "AK";
						MyBannerBean b = new MyBannerBean();
						b.setImageurl("本地");
						b.setUrl("" + i); 
						b.setTitle(title);
						imageIdList.add(b);
					} else if ((myLoanDetail1.getName() != null) && myLoanDetail1.getName().contains("小Q")) {
						title = "小Q";
						MyBannerBean b = new MyBannerBean();
						b.setImageurl("本地");
						b.setUrl("" + i); 
						b.setTitle(title);
						imageIdList.add(b);
					}
				}
				banner.setImgData(imageIdList);

				tv_xfjr_name.setText(myLoanDetail1.getName());// 名称
				tv_xfjr_qitou.setText(tender_account_min + "元");
				// Example: a scale of "45.5" gives 360 × 0.455 = 163.8, truncated to 163; "100"
				// gives 360. A non-numeric scale throws here and skips the rest of the display.
				ijindu = (int) (360 * (Float.parseFloat(borrow_account_scale) / 100));
				wheel.resetCount();
				wheel.setProgress(ijindu);
				wheel.incrementProgress();
				// A full loan greys the invest button and shows a notice dialog; click already
				// ignores the button for this value.
				if (ijindu == 360) {
					rel_btn_ljtz
							.setBackgroundColor(getResources().getColor(R.color.home_gray_new));
					RozoDialog rozoDialog = new RozoDialog(ConsumerFinanceActivity.this, 0, "提示",
							"该标已满");
					rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					rozoDialog.show();

				}
				// A positive days value marks a day-based loan; otherwise the period is shown in
				// months.
				if (Integer.valueOf(myLoanDetail1.getDays()) > 0) {
					tv_xfjr_qixian.setText(myLoanDetail1.getBorrow_period() + "天");
				} else {
					tv_xfjr_qixian.setText(myLoanDetail1.getBorrow_period() + "个月");
				}
				// 整数利率去掉 ".00" 小数部分
				if (borrow_apr != null) {
					// Example: "12.00" becomes "12", while "12.50" is left as it is.
					if (borrow_apr.contains(".00")) {
						borrow_apr = borrow_apr.substring(0, borrow_apr.indexOf("."));
					}
				}
				tv_xfjr_nianhua.setText(borrow_apr + "%年化收益");
				loan_detail_project_desc_textview.setText(obj_scyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only the newxf_binfo reply is handled here; other URLs reach only the base class.
	 */
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		if (URLConstants.newxf_binfo.equals(url)) {
			getBinfo_urlResult(url, statusCode, response);
		}
	}

}
