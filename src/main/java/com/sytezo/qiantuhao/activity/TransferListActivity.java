/*
 * Shows three pages of transfer records in a ViewPager, each a pull-to-refresh list with its own
 * page counter, server total, data list and adapter. Page 0 loads from the zqblist endpoint, and
 * pages 1 and 2 load from my_transferlist with tp "1" and "2". Radio buttons and pager swipes keep
 * each other in step, and choosing a tab reloads that page from page 1. Each request carries a
 * task id, and httpOnSuccess(int, ...) uses it to pick the list to fill. A first-page response
 * replaces that list, and any later page is appended. Cancelling a transfer is matched by URL
 * instead, and on success it reloads the tp "1" list.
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
import com.sytezo.qiantuhao.adapter.CarryOnOneAdapter;
import com.sytezo.qiantuhao.adapter.CarryOnTwoAdapter;
import com.sytezo.qiantuhao.adapter.TransferOnAdapter;
import com.sytezo.qiantuhao.bean.MyInvestOkBean;
import com.sytezo.qiantuhao.bean.MyTransferOKBean;
import com.sytezo.qiantuhao.bean.TransferOnOkBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, pager scrolling, radio changes and pull-to-refresh on all
 * three lists, so each callback tells the lists apart by view id or checked id.
 */
public class TransferListActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View carryOnNoDataView1, carryOnNoDataView2, transferOnNoDataView;
	private LinearLayout noMoreView1, noMoreView2, noMoreView3;
	/**
	 * Task ids that route responses in the switch of httpOnSuccess(int, ...); they must stay
	 * distinct from one another.
	 */
	private final int HTTP_TRANSFER_TP2 = 3412, HTTP_TRANSFER_TP1 = 3432,
			HTTP_TRANSFER_ON = 3422;
	/**
	 * Hold the bean from the most recent parse; a first-page response also takes its total from
	 * it.
	 */
	private MyTransferOKBean myTransferOKModel2, myTransferOKModel1;
	private TransferOnOkBean transferOnOkModel;
	private PullToRefreshListView carryOnRefreshListView1,
			carryOnRefreshListView2, transferOnRefreshListView;
	private ListView carryOnListView2, carryOnListView1, transferOnListView;
	/**
	 * These lists back the adapters. A first-page response swaps in the parsed list and builds the
	 * adapter from it. Later pages addAll into that same instance and then notify the adapter.
	 */
	private List<MyTransferOKBean.MyTransferOKDetail> myTransferOKDetail2 = new ArrayList<MyTransferOKBean.MyTransferOKDetail>(),
			myTransferOKDetail1 = new ArrayList<MyTransferOKBean.MyTransferOKDetail>();
	private List<MyInvestOkBean> myInvestList0 = new ArrayList<MyInvestOkBean>();
	private CarryOnOneAdapter carryOnAdapter1;
	private CarryOnTwoAdapter carryOnAdapter2;
	private RadioGroup topRG;
	private RadioButton leftRB, midRB, rightRB;
	private BasePagerAdapter pagerAdapter1, pagerAdapter2;
	private List<View> views;
	/**
	 * Lets the delayed Runnables in onPullUpToRefresh reach the activity for toasts.
	 */
	private Context context = this;
	/**
	 * Server totals for pages 0, 1 and 2. Pull-up compares each with its list's size to decide
	 * whether another page exists.
	 */
	private int total0, total1, total2;
	/**
	 * One third of the screen width in pixels, used as both the tab indicator width and the scroll
	 * step per page.
	 */
	private int baseDistance;
	private LinearLayout tabLineLayout;
	private ImageView tablineImg;
	private TransferOnAdapter transferOnAdapter;
	/**
	 * Sent unchanged as the pageSize parameter of every list request.
	 */
	private String pageSize = "10";
	private ViewPager viewPager;
	/**
	 * pageIndex drives the page-0 list, pageIndex2 the tp "1" list and pageIndex3 the tp "2" list.
	 * Response handling reads each value when the response arrives, so the value 1 means "replace"
	 * rather than "append".
	 */
	private int pageIndex = 1, pageIndex2 = 1, pageIndex3 = 1, pageIndex4 = 1,
			pageIndex5 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_list);
		myApplication.addActivity(this);
		// Views must exist before the first request, because its response handler writes into the
		// page-0 list views.
		initView();
		// The first request is for page 0 with pageIndex still at 1, so its response builds that
		// list's adapter.
		getInvestTransList(HTTP_TRANSFER_ON);
	}

	/**
	 * Builds the title bar, the tab indicator and the three pager pages. Their order in views
	 * fixes the page positions used by onPageSelected and onCheckedChanged.
	 */
	private void initView() {
		TextView navTitle = (TextView) findViewById(R.id.nav_main_title);
		navTitle.setText("债权转让");

		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		ImageView navLeftImg = (ImageView) findViewById(R.id.nav_left_img);
		navLeftImg.setVisibility(View.VISIBLE);

		tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
		tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);

		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		// The left navigation area closes the activity.
		navLeftLayout.setOnClickListener(backClickListener);

		topRG = (RadioGroup) findViewById(R.id.transfer_list_rg);
		topRG.setOnCheckedChangeListener(this);
		leftRB = (RadioButton) findViewById(R.id.transfer_list_carry_on_btn);
		midRB = (RadioButton) findViewById(R.id.transfer_list_transfer_on_btn);
		rightRB = (RadioButton) findViewById(R.id.transfer_list_completed_btn);

		noMoreView1 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_no_more, null);
		noMoreView2 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_no_more, null);
		noMoreView3 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_no_more, null);
		// The footers share the activity's onClick, which has an empty body.
		noMoreView1.setOnClickListener(this);
		noMoreView2.setOnClickListener(this);
		noMoreView3.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		// For example, a 1080-pixel-wide screen gives 1080 / 3.0 = 360, rounded to 360.
		baseDistance = (int) Math
				.round(getResources().getDisplayMetrics().widthPixels / 3.0);
		tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		tablineImg.getLayoutParams().width = baseDistance;
		// Pads the indicator row by 10 pixels on each side.
		tabLineLayout.setPadding(10, 0, 10, 0);

		viewPager = (ViewPager) findViewById(R.id.transfer_list_viewflipper);
		views = new ArrayList<View>();

		// 投资记录
		View investedview = getLayoutInflater().inflate(
				R.layout.vp_invested_list, null);
		// Added first, so this list is page 0.
		views.add(investedview);
		transferOnRefreshListView = (PullToRefreshListView) investedview
				.findViewById(R.id.myinvest_invested_list);
		transferOnListView = transferOnRefreshListView.getRefreshableView();

		transferOnNoDataView = investedview
				.findViewById(R.id.myinvest_invested_record_no_data_layout);
		((ImageView) transferOnNoDataView
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.icon_no_transfer);
		((TextView) transferOnNoDataView
				.findViewById(R.id.null_data_text)).setText("暂无可转让项目");
		transferOnNoDataView.findViewById(R.id.null_data_des).setVisibility(
				View.GONE);

		// The list ids tested in the refresh callbacks come from these layouts:
		// myinvest_invested_list, myinvest_repaying_list and myinvest_completed_list.
		transferOnRefreshListView.setOnRefreshListener(this);

		View playingview = getLayoutInflater().inflate(
				R.layout.vp_repaying_list, null);
		// Added second, so this list is page 1.
		views.add(playingview);
		carryOnRefreshListView1 = (PullToRefreshListView) playingview
				.findViewById(R.id.myinvest_repaying_list);
		carryOnListView1 = carryOnRefreshListView1.getRefreshableView();
		pagerAdapter1 = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter1);
		viewPager.setOnPageChangeListener(this);
		carryOnRefreshListView1.setOnRefreshListener(this);
		carryOnNoDataView1 = playingview
				.findViewById(R.id.myinvest_repaying_record_no_data_layout);
		((ImageView) carryOnNoDataView1
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.icon_no_transfer);
		((TextView) carryOnNoDataView1
				.findViewById(R.id.null_data_text)).setText("暂无转让债权");
		carryOnNoDataView1.findViewById(R.id.null_data_des).setVisibility(
				View.GONE);

		View completedView = getLayoutInflater().inflate(
				R.layout.vp_completed_list, null);
		// Added third, so this list is page 2.
		views.add(completedView);
		carryOnRefreshListView2 = (PullToRefreshListView) completedView
				.findViewById(R.id.myinvest_completed_list);
		carryOnListView2 = carryOnRefreshListView2.getRefreshableView();
		// Set again once all three pages are in views. The pager ends up with this adapter.
		pagerAdapter2 = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter2);
		viewPager.setOnPageChangeListener(this);
		carryOnRefreshListView2.setOnRefreshListener(this);
		carryOnNoDataView2 = completedView
				.findViewById(R.id.myinvest_completed_record_no_data_layout);
		((ImageView) carryOnNoDataView2
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.icon_no_transfer);
		((TextView) carryOnNoDataView2
				.findViewById(R.id.null_data_text)).setText("暂无承接债权");
		carryOnNoDataView2.findViewById(R.id.null_data_des).setVisibility(
				View.GONE);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// arg0 is the left page's position and arg1 the fraction scrolled toward the next page.
		int width = baseDistance;
		// With width 360, position 1 and offset 0.5, this gives round(180) + 360 = 540.
		int scrollDistance = Math.round(width * arg1) + width * arg0;
		// A negative x moves the indicator's content right by scrollDistance pixels, keeping it
		// under the matching tab.
		tabLineLayout.scrollTo(-scrollDistance, 0);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button fires onCheckedChanged, so a swipe also reloads the selected page from
		// its first page. Its setCurrentItem call then targets the page already showing.
		switch (position) {
		case 0:
			leftRB.setChecked(true);
			break;
		case 1:
			midRB.setChecked(true);
			break;
		case 2:
			rightRB.setChecked(true);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch moves the pager, resets that list's page counter to 1 and requests the first
		// page. The response then rebuilds the adapter and list from scratch.
		switch (checkedId) {
		case R.id.transfer_list_carry_on_btn:
			viewPager.setCurrentItem(0, true);
			// The adapter is null until the first page-0 response has been handled.
			if (transferOnAdapter != null) {
				transferOnAdapter.clear();
			}
			pageIndex = 1;
			getInvestTransList(HTTP_TRANSFER_ON);
			break;
		case R.id.transfer_list_transfer_on_btn:
			viewPager.setCurrentItem(1, true);
			pageIndex2 = 1;
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;
		case R.id.transfer_list_completed_btn:
			viewPager.setCurrentItem(2, true);
			pageIndex3 = 1;
			getCompleteTransList(HTTP_TRANSFER_TP2, "2", 1);
			break;
		}
	}

	/**
	 * pageNo is passed explicitly, unlike getInvestTransList, and is turned into a string by
	 * concatenation. Both tp lists hit the same endpoint, so only taskId tells their responses
	 * apart.
	 */
	private void getCompleteTransList(int taskId, String tp, int pageNo) {
		RequestParams params = new RequestParams();
		params.put("tp", tp);
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageNo + "");
		loadDataUtil.loadData(taskId, URLConstants.my_transferlist, params);
	}

	/**
	 * Reads the pageIndex field, so callers must set it before calling.
	 */
	private void getInvestTransList(int taskId) {
		String page = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageIndex", page);
		params.put("pageSize", pageSize);
		params.put("at", myApplication.getAccessToken());
		loadDataUtil.loadData(taskId, URLConstants.zqblist, params);
	}

	/**
	 * Sent without a task id, so httpOnSuccess(int, ...) does not handle its response; the
	 * URL-only overload picks it up by comparing the URL.
	 */
	public void cancel_transfer(String tid) {
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("tid", tid);
		params.put("at", myApplication.getAccessToken());
		loadDataUtil.loadData(URLConstants.cancel_transfer, params);
	}

	/**
	 * A value of "1" under "r" counts as success. Either way the server's msg is shown. If "r" is
	 * missing, get throws, the exception is only printed, and no toast appears.
	 */
	public void cancel_transferResulut(String url, int stateCode,
			JSONObject jsonObject) {
		try {
			if (jsonObject.get("r").toString().equals("1")) {
				AndroidUtils.Toast(this, jsonObject.optString("msg"));
				// Success resets the tp "1" list to its first page so the reload replaces it.
				pageIndex2 = 1;
				carryOnListView1.removeFooterView(noMoreView3);
				getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			} else {
				AndroidUtils.Toast(this, jsonObject.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Only the cancel response is handled here; list responses come through the task-id
		// overload.
		if (URLConstants.cancel_transfer.equals(url)) {
			cancel_transferResulut(url, statusCode, response);
		}
	}

	@Override
	public void httpOnSuccess(int taskId, String url, int statusCode,
			JSONObject response) {
		// Each case follows one pattern. On the first page it clears the old list, stops the
		// refresh spinner, parses into a fresh bean, records the total, swaps in the parsed list
		// and builds a new adapter with an empty view. On later pages it parses and appends. Parse
		// exceptions are only printed, so a failed parse leaves the bean's unparsed values in use.
		super.httpOnSuccess(taskId, url, statusCode, response);
		switch (taskId) {
		case HTTP_TRANSFER_TP2:
			if (pageIndex3 == 1) {
				myTransferOKDetail2.clear();
				carryOnListView2.removeFooterView(noMoreView3);
				carryOnRefreshListView2.onRefreshComplete();
				myTransferOKModel2 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(response, myTransferOKModel2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				total2 = myTransferOKModel2.getTotal();
				// This replaces the field, so the clear above emptied the previous list, not the
				// one now shown.
				myTransferOKDetail2 = myTransferOKModel2.getData();
				carryOnAdapter2 = new CarryOnTwoAdapter(this, myTransferOKDetail2);
				carryOnListView2.setAdapter(carryOnAdapter2);
				// The no-data layout shows whenever the adapter has no rows.
				carryOnListView2.setEmptyView(carryOnNoDataView2);
			} else {
				myTransferOKModel2 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(response, myTransferOKModel2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Uses the adapter made by the first-page branch, so a later page is only handled
				// after page 1 has been.
				myTransferOKDetail2.addAll(myTransferOKModel2.getData());
				carryOnAdapter2.notifyDataSetChanged();
				carryOnRefreshListView2.onRefreshComplete();
			}
			break;
		case HTTP_TRANSFER_TP1:
			if (pageIndex2 == 1) {
				myTransferOKDetail1.clear();
				carryOnListView1.removeFooterView(noMoreView2);
				carryOnRefreshListView1.onRefreshComplete();
				myTransferOKModel1 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(response, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail1 = myTransferOKModel1.getData();
				total1 = myTransferOKModel1.getTotal();
				// This adapter also receives the activity as a third argument.
				carryOnAdapter1 = new CarryOnOneAdapter(this, myTransferOKDetail1, this);
				carryOnListView1.setAdapter(carryOnAdapter1);
				carryOnListView1.setEmptyView(carryOnNoDataView1);
			} else {
				myTransferOKModel1 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(response, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail1.addAll(myTransferOKModel1.getData());
				carryOnAdapter1.notifyDataSetChanged();
				carryOnRefreshListView1.onRefreshComplete();
			}
			break;
		case HTTP_TRANSFER_ON:
			if (pageIndex == 1) {
				myInvestList0.clear();
				transferOnListView.removeFooterView(noMoreView1);
				transferOnRefreshListView.onRefreshComplete();
				transferOnOkModel = new TransferOnOkBean();
				try {
					DataParser.parseJSONObject(response, transferOnOkModel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				total0 = transferOnOkModel.getTotal();
				// The adapter built next wraps this parsed list, and later pages are appended to
				// it.
				myInvestList0 = transferOnOkModel.getData();
				transferOnAdapter = new TransferOnAdapter(this,myInvestList0);
				transferOnListView.setAdapter(transferOnAdapter);
				transferOnListView.setEmptyView(transferOnNoDataView);
			} else {
				transferOnOkModel = new TransferOnOkBean();
				try {
					DataParser.parseJSONObject(response, transferOnOkModel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myInvestList0.addAll(transferOnOkModel.getData());
				transferOnAdapter.notifyDataSetChanged();
				transferOnRefreshListView.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets the matching counter to 1 and requests the first page, so the response
		// replaces that list.
		switch (refreshView.getId()) {
		case R.id.myinvest_completed_list:
			pageIndex3 = 1;
			carryOnListView2.removeFooterView(noMoreView3);
			getCompleteTransList(HTTP_TRANSFER_TP2, "2", 1);
			break;
		case R.id.myinvest_invested_list:
			pageIndex = 1;
			transferOnListView.removeFooterView(noMoreView2);
			getInvestTransList(HTTP_TRANSFER_ON);
			break;
		case R.id.myinvest_repaying_list:
			pageIndex2 = 1;
			carryOnListView1.removeFooterView(noMoreView3);
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each branch waits 500 ms before checking. If the list size equals the server total, it
		// stops, with a toast only when the list is non-empty. Otherwise it advances the counter
		// and requests the next page. For example, with total 23 and pageSize 10, a size of 20
		// requests page 3, and after that the size of 23 stops further loads.
		switch (refreshView.getId()) {
		case R.id.myinvest_completed_list:
			carryOnRefreshListView2.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (myTransferOKDetail2.size() == total2) {
						// An empty list whose total is 0 stops without a toast.
						if (myTransferOKDetail2.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView2.onRefreshComplete();
					} else {
						pageIndex3++;
						carryOnListView2.removeFooterView(noMoreView2);
						getCompleteTransList(HTTP_TRANSFER_TP2, "2",
								pageIndex3);
						// Hides the pull-up spinner right away; the request's response updates the
						// list later.
						carryOnRefreshListView2.onRefreshComplete();
					}
				}
			}, 500);
			break;
		case R.id.myinvest_invested_list:
			transferOnRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (myInvestList0.size() == total0) {
						if (myInvestList0.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						transferOnRefreshListView.onRefreshComplete();
					} else {
						pageIndex++;
						transferOnListView.removeFooterView(noMoreView1);
						// Sends the pageIndex value incremented just above.
						getInvestTransList(HTTP_TRANSFER_ON);
						transferOnRefreshListView.onRefreshComplete();
					}
				}
			}, 500);
			break;
		case R.id.myinvest_repaying_list:
			carryOnRefreshListView1.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Logs the loaded count beside total1 before the comparison.
					KLog.e("-------------" + myTransferOKDetail1.size()
							+ "--------total1---------" + total1);
					if (myTransferOKDetail1.size() == total1) {
						if (myTransferOKDetail1.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView1.onRefreshComplete();
					} else {
						pageIndex2++;
						carryOnListView1.removeFooterView(noMoreView1);
						getCompleteTransList(HTTP_TRANSFER_TP1, "1",
								pageIndex2);
						carryOnRefreshListView1.onRefreshComplete();
					}
				}
			}, 500);
			break;
		}
	}
}
