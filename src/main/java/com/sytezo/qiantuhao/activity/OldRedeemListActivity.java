/*
 * Shows two swipeable pull-to-refresh lists, a redeemable list and a redeemed list, both filled
 * from the same endpoint URLConstants.redeem_url_old and told apart by the "type" request
 * parameter. A RadioGroup and the ViewPager drive each other: swiping checks the matching button,
 * and checking a button moves the pager and reloads that list from page one. Every list request
 * goes out through loadDataUtil with a tag, and the answer comes back to httpOnSuccess(int, ...),
 * which either rebuilds the list (page one) or appends to it (later pages). The page counters
 * pageIndex and pageIndex2 are shared state: callers must set them before sending a request,
 * because the response handler branches on their value.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.OldRedeemOnOneAdapter;
import com.sytezo.qiantuhao.bean.OldRedeemBean;
import com.sytezo.qiantuhao.bean.OldRedeemOnOkBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OldRedeemListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Request tags handed to loadDataUtil and returned to httpOnSuccess(int, ...), where they pick
	 * which list a response belongs to; the two values only need to differ.
	 */
	private final int HTTP_TRANSFER_TP1 = 3432;
	private final int HTTP_TRANSFER_ON = 3422;
	private ViewPager viewPager;
	private List<View> views;
	private BasePagerAdapter pagerAdapter1;
	private BasePagerAdapter pagerAdapter2;
	private LinearLayout noMoreView1;
	private LinearLayout noMoreView2;
	private LinearLayout noMoreView3;
	private RadioGroup topRG;
	private RadioButton leftRB;
	private RadioButton midRB;
	private PullToRefreshListView transferOnRefreshListView;
	private OldRedeemOnOneAdapter transferOnAdapter;
	private ListView transferOnListView;
	private View transferOnNoDataView;
	/**
	 * Rows of the redeemed list. Page one replaces this field with the parsed list, and later
	 * pages append to it.
	 */
	private List<OldRedeemBean> myTransferOKDetail1 = new ArrayList<OldRedeemBean>();
	/**
	 * Rows of the redeemable list, managed the same way as myTransferOKDetail1.
	 */
	private List<OldRedeemBean> myInvestList0 = new ArrayList<OldRedeemBean>();
	private PullToRefreshListView carryOnRefreshListView1;
	private OldRedeemOnOneAdapter carryOnAdapter1;
	private ListView carryOnListView1;
	private View carryOnNoDataView1;
	private OldRedeemOnOkBean myTransferOKModel1;
	private OldRedeemOnOkBean redeemOnOkBean;
	private Context context = this;
	private String pageSize = "10";
	private int pageIndex = 1; // "可赎回"列表pageIndex
	/**
	 * Total row count reported by the server for the redeemable list. onPullUpToRefresh compares
	 * it with myInvestList0.size() to decide whether another page exists; total1 plays the same
	 * role for the redeemed list.
	 */
	private int total0;
	private int total1;
	private int pageIndex2 = 1; // "已赎回"列表pageIndex
	private LinearLayout tabLineLayout;
	private ImageView tablineImg;
	/**
	 * Half the screen width in pixels. It is both the width of the tab indicator and the distance
	 * the indicator moves per page.
	 */
	private int baseDistance;
	private int tabIndex1 = 1;
	private int tabIndex2 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem_list_old);
		myApplication.addActivity(this);
		// The views must exist before the first request, because the response handler writes into
		// the list views that initView creates.
		initView();
		// 刚开始默认进去可赎回列表
		getInvestTransList(HTTP_TRANSFER_ON);
	}	

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("赎回列表");
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
		tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);

		navLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topRG = (RadioGroup) findViewById(R.id.transfer_list_rg);
		topRG.setOnCheckedChangeListener(this);
		leftRB = (RadioButton) findViewById(R.id.transfer_list_carry_on_btn);
		midRB = (RadioButton) findViewById(R.id.transfer_list_transfer_on_btn);
		noMoreView1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		noMoreView2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		noMoreView3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);

		noMoreView1.setOnClickListener(this);
		noMoreView2.setOnClickListener(this);
		noMoreView3.setOnClickListener(this);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// For example, a 1080 px wide screen gives 540, so each of the two tabs gets an indicator
		// half the screen wide.
		baseDistance = (int) Math.round(this.getResources().getDisplayMetrics().widthPixels / 2.0);
		tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		tablineImg.getLayoutParams().width = baseDistance;
		tabLineLayout.setPadding(10, 0, 10, 0);

		viewPager = (ViewPager) findViewById(R.id.transfer_list_viewflipper);
		views = new ArrayList<View>();
		// 可赎回
		View transferOnView = getLayoutInflater().inflate(R.layout.vp_invested_list, null);
		views.add(transferOnView);
		transferOnRefreshListView = (PullToRefreshListView) transferOnView.findViewById(R.id.myinvest_invested_list);
		transferOnListView = transferOnRefreshListView.getRefreshableView();
		transferOnNoDataView = transferOnView.findViewById(R.id.myinvest_invested_record_no_data_layout);
		((ImageView) transferOnNoDataView.findViewById(R.id.null_data_image)).setImageResource(R.drawable.random_icon);
		((TextView) transferOnNoDataView.findViewById(R.id.null_data_text)).setText("暂无可赎回项目");
		((TextView) transferOnNoDataView.findViewById(R.id.null_data_des)).setVisibility(View.GONE);
		transferOnRefreshListView.setOnRefreshListener(this);

		// 已赎回
		View carryOnView = getLayoutInflater().inflate(R.layout.vp_repaying_list2, null);
		views.add(carryOnView);
		carryOnRefreshListView1 = (PullToRefreshListView) carryOnView.findViewById(R.id.myinvest_repaying_list);
		carryOnListView1 = carryOnRefreshListView1.getRefreshableView();
		// The pages are added in a fixed order: index 0 is the redeemable list and index 1 the
		// redeemed list. onPageSelected and onCheckedChanged rely on these indices.
		pagerAdapter1 = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter1);
		viewPager.setOnPageChangeListener(this);
		carryOnRefreshListView1.setOnRefreshListener(this);

		carryOnNoDataView1 = carryOnView.findViewById(R.id.myinvest_repaying_record_no_data_layout);
		((ImageView) carryOnNoDataView1.findViewById(R.id.null_data_image)).setImageResource(R.drawable.random_icon);
		((TextView) carryOnNoDataView1.findViewById(R.id.null_data_text)).setText("暂无已赎回项目");
		((TextView) carryOnNoDataView1.findViewById(R.id.null_data_des)).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 1 makes the response take the first-page branch, which replaces the
		// redeemable list instead of appending a duplicate page.
		pageIndex = 1;
		transferOnListView.removeFooterView(noMoreView2);
		getInvestTransList(HTTP_TRANSFER_ON);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The offset grows with position plus swipe fraction. Example: with baseDistance 540,
		// position 0 and offset 0.5, x = 270. scrollTo(-270) shifts the indicator 270 px to the
		// right, halfway toward the second tab.
		int x = Math.round(baseDistance * arg1) + arg0 * baseDistance;
		tabLineLayout.scrollTo(-x, 0);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int index) {
		// Checking a button here fires onCheckedChanged, which also reloads that page's first page
		// of data.
		switch (index) {
		case 0:
			leftRB.setChecked(true);
			break;
		case 1:
			midRB.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every tab switch starts again from page one, whichever way the switch happened.
		switch (checkedId) {
		case R.id.transfer_list_carry_on_btn:
			viewPager.setCurrentItem(0, true);
			// The adapter is null until the first redeemable response arrives, so it is only
			// cleared when it exists.
			if (transferOnAdapter != null)
				transferOnAdapter.clear();
			pageIndex = 1;
			getInvestTransList(HTTP_TRANSFER_ON);
			break;
		case R.id.transfer_list_transfer_on_btn:
			viewPager.setCurrentItem(1, true);
			pageIndex2 = 1;
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The page number is passed in as an argument rather than read from a field. Callers pass tp
	 * "1". This request uses type "0"; the redeemable request uses type "1".
	 */
	private void getCompleteTransList(int tag, String tp, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("tp", tp);
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageSize", pageSize);
		params.put("pageIndex", "" + pageNo);
		params.put("type", "0");
		loadDataUtil.loadData(tag, URLConstants.redeem_url_old, params);
	}

	/** ************************************网络请求数据开始************ */
	/** 获取可赎回列表 */
	private void getInvestTransList(int tag) {
		// Reads the pageIndex field, so callers set or increment pageIndex before calling.
		String pageIndexStr = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageIndex", pageIndexStr);
		params.put("pageSize", pageSize);
		params.put("at", myApplication.getAccessToken());
		params.put("type", "1");
		loadDataUtil.loadData(tag, URLConstants.redeem_url_old, params);
	}

	/**
	 * When the "r" field is "1", the server message is shown and the redeemed list is reloaded
	 * from page one. Any other value only shows the message. A missing "r" throws, and the
	 * exception is only printed.
	 */
	public void cancel_transferResulut(String url, int arg1, JSONObject arg2) {
		try {
			if (arg2.get("r").toString().equals("1")) {
				AndroidUtils.Toast(this, arg2.optString("msg"));
				pageIndex2 = 1;
				carryOnListView1.removeFooterView(noMoreView3);
				getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			} else {
				AndroidUtils.Toast(this, arg2.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int arg1, JSONObject arg2) {
		super.httpOnSuccess(url, arg1, arg2);
		// Only responses from cancel_transfer are routed on; every other URL is left to the
		// superclass.
		if (URLConstants.cancel_transfer.equals(url)) {
			cancel_transferResulut(url, arg1, arg2);
		}
	}

	@Override
	public void httpOnSuccess(int tag, String url, int statusCode, JSONObject jsonObject) {
		super.httpOnSuccess(tag, url, statusCode, jsonObject);
		// The tag chooses the list; pageIndex or pageIndex2 then chooses between rebuilding the
		// list and appending to it.
		switch (tag) {
		case HTTP_TRANSFER_ON:
			if (pageIndex == 1) { // 第一页数据
				myInvestList0.clear(); // 清理数据
				transferOnListView.removeFooterView(noMoreView1);
				transferOnRefreshListView.onRefreshComplete();
				redeemOnOkBean = new OldRedeemOnOkBean();
				try {
					// A parse failure is only printed, and the code below then uses whatever the
					// bean holds.
					DataParser.parseJSONObject(jsonObject, redeemOnOkBean);
				} catch (Exception e) {
					e.printStackTrace();
				}

				total0 = redeemOnOkBean.getTotal();
				// A new adapter is built on this list. Later pages append to the same field and
				// then notify this adapter.
				myInvestList0 = redeemOnOkBean.getData();
				transferOnAdapter = new OldRedeemOnOneAdapter(this, myInvestList0, this, "0");
				transferOnListView.setAdapter(transferOnAdapter);
				// The "no data" view appears whenever the adapter has no rows.
				transferOnListView.setEmptyView(transferOnNoDataView);
			} else { // 后面几页数据
				redeemOnOkBean = new OldRedeemOnOkBean();
				try {
					DataParser.parseJSONObject(jsonObject, redeemOnOkBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The size is read without a null check on getData().
				int size = redeemOnOkBean.getData().size();
				KLog.e("-----size------" + size);
				// On an empty page no refresh completion is called here, because the pull-up
				// runnable has already ended the refresh.
				if (size > 0) {
					myInvestList0.addAll(redeemOnOkBean.getData());
					transferOnAdapter.notifyDataSetChanged();
					transferOnRefreshListView.onRefreshComplete();
				} else {
					AndroidUtils.Toast(this, "没有更多的数据了");
					}
			}
			break;
		case HTTP_TRANSFER_TP1:
			// Same first-page versus later-page handling as the redeemable list, driven by
			// pageIndex2.
			if (pageIndex2 == 1) { // 第一页数据
				myTransferOKDetail1.clear(); // 清理数据
				carryOnListView1.removeFooterView(noMoreView2);
				carryOnRefreshListView1.onRefreshComplete();
				myTransferOKModel1 = new OldRedeemOnOkBean();
				try {
					DataParser.parseJSONObject(jsonObject, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail1 = myTransferOKModel1.getData();
				total1 = myTransferOKModel1.getTotal();
				carryOnAdapter1 = new OldRedeemOnOneAdapter(this, myTransferOKDetail1, this, "1");
				carryOnListView1.setAdapter(carryOnAdapter1);
				carryOnListView1.setEmptyView(carryOnNoDataView1);
			} else { // 后面几页数据
				myTransferOKModel1 = new OldRedeemOnOkBean();
				try {
					DataParser.parseJSONObject(jsonObject, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				int size = myTransferOKModel1.getData().size();
				if (size > 0) {
					myTransferOKDetail1.addAll(myTransferOKModel1.getData());
					carryOnAdapter1.notifyDataSetChanged();
					carryOnRefreshListView1.onRefreshComplete();
				} else {
					AndroidUtils.Toast(this, "没有更多的数据了");
				}
			}
			break;

		default:
			break;
		}
	}

	/*************************************** 网络请求数据结束************/

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Both lists share this listener, so the source list is found by its view id.
		switch (refreshView.getId()) {
		case R.id.myinvest_invested_list: // 可赎回
			pageIndex = 1;
			transferOnListView.removeFooterView(noMoreView2);
			getInvestTransList(HTTP_TRANSFER_ON);
			break;
		case R.id.myinvest_repaying_list: // 已赎回
			pageIndex2 = 1;
			carryOnListView1.removeFooterView(noMoreView3);
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.myinvest_invested_list: // 可赎回
			// The check runs after a 500 ms delay on the list's own view.
			transferOnRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Equal counts mean every row is loaded. Example: total 23 with pageSize 10
					// gives sizes 10, 20 and 23 after pages 1 to 3; the next pull stops here. When
					// both counts are 0, no toast is shown.
					if (myInvestList0.size() == total0) {
						if (myInvestList0.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						transferOnRefreshListView.onRefreshComplete();
					} else {
						// Incrementing before the request makes the response handler see a page
						// number above 1 and append the rows.
						pageIndex = pageIndex + 1;
						transferOnListView.removeFooterView(noMoreView1);
						getInvestTransList(HTTP_TRANSFER_ON);
						// The spinner is closed right after the request is sent; the new rows
						// arrive later through httpOnSuccess.
						transferOnRefreshListView.onRefreshComplete();
					}
				}
			}, 500);
			break;
		case R.id.myinvest_repaying_list: // 已赎回
			carryOnRefreshListView1.postDelayed(new Runnable() {
				@Override
				public void run() {
					KLog.e("-------------" + myTransferOKDetail1.size() + "--------total1---------" + total1);
					// Same end-of-data test for the redeemed list, using total1.
					if (myTransferOKDetail1.size() == total1) {
						if (myTransferOKDetail1.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView1.onRefreshComplete();
					} else {
						pageIndex2 = pageIndex2 + 1;
						carryOnListView1.removeFooterView(noMoreView1);
						// The incremented pageIndex2 is passed explicitly, because
						// getCompleteTransList does not read the field itself.
						getCompleteTransList(HTTP_TRANSFER_TP1, "1", pageIndex2);
						carryOnRefreshListView1.onRefreshComplete();
					}
				}
			}, 500);
			break;
		default:
			break;
		}
	}

}
