/*
 * Shows three paged lists in a swipeable pager, under a three-button tab bar with a sliding
 * underline. The first list loads from the zqblist endpoint. The other two load from
 * my_transferlist with tp "1" and "2". Each request carries an integer tag, so httpOnSuccess(int,
 * ...) can route the reply to the right list. Every list keeps its own page counter and server
 * total: page 1 replaces the list and its adapter, and later pages append to it. Pull-down
 * restarts a list at page 1, and pull-up fetches the next page until the loaded count reaches the
 * total.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sytezo.qiantuhao.adapter.CarryOnTwoAdapter;
import com.sytezo.qiantuhao.adapter.SilverOneAdapter;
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
 * The activity is its own listener for pager scrolling, tab checks and pull gestures on all three
 * lists, and the handlers tell the lists apart by view id.
 */
public class SilverListActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView transferOnRefreshListView,
			carryOnRefreshListView1, carryOnRefreshListView2;
	private ListView carryOnListView1, transferOnListView, carryOnListView2;
	private RadioButton leftRB, midRB, rightRB;
	private RadioGroup topRG;
	private LinearLayout tabLineLayout, noMoreView1, noMoreView2, noMoreView3;
	private View transferOnNoDataView, carryOnNoDataView1, carryOnNoDataView2;
	private ImageView tablineImg;

	private ViewPager viewPager;

	private List<View> views;
	private BasePagerAdapter pagerAdapter1, pagerAdapter2;
	/**
	 * These tags are passed to loadData and matched in httpOnSuccess, so they only need to differ
	 * from each other.
	 */
	private final int HTTP_TRANSFER_TP2 = 3412, HTTP_TRANSFER_TP1 = 3432,
			HTTP_TRANSFER_ON = 3422;
	private CarryOnTwoAdapter carryOnAdapter1, carryOnAdapter2;
	private SilverOneAdapter transferOnAdapter;

	/**
	 * This is the width in pixels of one tab, a third of the screen; the underline is sized to it
	 * and scrolled by multiples of it.
	 */
	private int baseDistance;
	private List<MyTransferOKBean.MyTransferOKDetail> myTransferOKDetail2 = new ArrayList<MyTransferOKBean.MyTransferOKDetail>(),
			myTransferOKDetail1 = new ArrayList<MyTransferOKBean.MyTransferOKDetail>();
	private MyTransferOKBean myTransferOKModel2, myTransferOKModel1;
	private List<MyInvestOkBean> myInvestList0 = new ArrayList<MyInvestOkBean>();
	private TransferOnOkBean transferOnOkModel;
	/**
	 * The delayed Runnables in onPullUpToRefresh use this field to give the toast helper a
	 * Context.
	 */
	private Context context = this;
	/**
	 * Every list request sends this page size as a string.
	 */
	private String pageSize = "10";
	/**
	 * pageIndex, pageIndex2 and pageIndex3 hold the page to request next for the first, second and
	 * third list. total0, total1 and total2 hold the server totals that stop further loading.
	 */
	private int pageIndex = 1, pageIndex2 = 1, total2, total1, total0,
			pageIndex3 = 1, tempIndex1 = 1, tempIndex2 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_silver_list);
		myApplication.addActivity(this);
		initView();
		// Only the first list loads at start; the other two load when their tab is checked or
		// pulled down.
		getInvestTransList(HTTP_TRANSFER_ON);
	}

	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("众银宝");
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		leftLayout.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
		tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);
		
		View.OnClickListener finishClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		};
		leftLayout.setOnClickListener(finishClickListener);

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
		noMoreView1.setOnClickListener(this);
		noMoreView2.setOnClickListener(this);
		noMoreView3.setOnClickListener(this);

		// 标签下划线宽度为屏幕宽度的三分之一
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// For example, a screen 1080 px wide gives 1080 / 3.0 = 360, so the underline is 360 px
		// wide.
		baseDistance = (int) Math.round(dm.widthPixels / 3.0);
		tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams layoutParams = tablineImg.getLayoutParams();
		layoutParams.width = baseDistance;
		// The 10 px padding on both sides insets the underline track from the screen edges.
		tabLineLayout.setPadding(10, 0, 10, 0);

		viewPager = (ViewPager) findViewById(R.id.transfer_list_viewflipper);
		views = new ArrayList<View>();

		View vp1 = getLayoutInflater().inflate(R.layout.vp_invested_list, null);
		views.add(vp1);
		transferOnRefreshListView = (PullToRefreshListView) vp1
				.findViewById(R.id.myinvest_invested_list);
		transferOnListView = transferOnRefreshListView.getRefreshableView();
		transferOnNoDataView = vp1
				.findViewById(R.id.myinvest_invested_record_no_data_layout);
		((ImageView) transferOnNoDataView.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.null_data_message);
		((TextView) transferOnNoDataView.findViewById(R.id.null_data_text))
				.setText("暂无可转让项目");

		transferOnRefreshListView.setOnRefreshListener(this);

		View vp2 = getLayoutInflater().inflate(R.layout.vp_repaying_list, null);
		views.add(vp2);
		carryOnRefreshListView1 = (PullToRefreshListView) vp2
				.findViewById(R.id.myinvest_repaying_list);
		carryOnListView1 = carryOnRefreshListView1.getRefreshableView();

		// Both pager adapters wrap the same views list.
		pagerAdapter1 = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter1);
		viewPager.setOnPageChangeListener(this);

		carryOnRefreshListView1.setOnRefreshListener(this);
		carryOnNoDataView1 = vp2
				.findViewById(R.id.myinvest_repaying_record_no_data_layout);
		((ImageView) carryOnNoDataView1.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.null_data_message);
		((TextView) carryOnNoDataView1.findViewById(R.id.null_data_text))
				.setText("暂无项目");

		View vp3 = getLayoutInflater()
				.inflate(R.layout.vp_completed_list, null);
		views.add(vp3);
		carryOnRefreshListView2 = (PullToRefreshListView) vp3
				.findViewById(R.id.myinvest_completed_list);
		carryOnListView2 = carryOnRefreshListView2.getRefreshableView();

		pagerAdapter2 = new BasePagerAdapter(views);
		// This call replaces the adapter set earlier, so the pager ends up running on
		// pagerAdapter2 with all three pages.
		viewPager.setAdapter(pagerAdapter2);
		viewPager.setOnPageChangeListener(this);
		carryOnRefreshListView2.setOnRefreshListener(this);
		carryOnNoDataView2 = vp3
				.findViewById(R.id.myinvest_completed_record_no_data_layout);
		((ImageView) carryOnNoDataView2.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.null_data_message);
		((TextView) carryOnNoDataView2.findViewById(R.id.null_data_text))
				.setText("暂无项目");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// The offset follows the finger. With baseDistance 360, position 1 and positionOffset 0.5
		// give 360 + 180 = 540.
		int offset = baseDistance * position
				+ Math.round(baseDistance * positionOffset);
		// A negative x makes scrollTo move the layout's content right, so the underline slides
		// toward the tab being approached.
		tabLineLayout.scrollTo(-offset, 0);
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a different button fires onCheckedChanged, which reloads that list from page 1,
		// so swiping to a new page refreshes it.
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each branch shows its page and resets its counter to 1 before requesting, so the reply
		// takes the replace branch in httpOnSuccess.
		switch (checkedId) {
		case R.id.transfer_list_carry_on_btn:

			viewPager.setCurrentItem(0, true);
			if (myInvestList0!=null && transferOnAdapter != null) {
				transferOnAdapter.clear();
			}

			// Starts again from page 1, as the other two tabs do.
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

		default:
			break;
		}

	}

	// 按 tp 分页获取转让列表
	private void getCompleteTransList(int tag, String tp, int size) {
		// tp picks the list the server returns: "1" for the second tab and "2" for the third. size
		// is the page number sent as pageIndex, not a page size.
		RequestParams params = new RequestParams();
		params.put("tp", tp);
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageSize", pageSize);
		params.put("pageIndex", size + "");
		loadDataUtil.loadData(tag, URLConstants.my_transferlist, params);

	}

	/**
	 * This always requests the page held in pageIndex, so callers must set the counter before
	 * calling.
	 */
	private void getInvestTransList(int tag) {
		String index = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("pageIndex", index);
		params.put("pageSize", pageSize);
		params.put("at", myApplication.getAccessToken());
		loadDataUtil.loadData(tag, URLConstants.zqblist, params);

	}

	/**
	 * The reply comes through the string-URL loadData overload, so it arrives in
	 * httpOnSuccess(String, ...) keyed by the URL rather than by an int tag.
	 */
	public void cancel_transfer(String tid) {
		RequestParams params = new RequestParams();
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("tid", tid);
		params.put("at", myApplication.getAccessToken());
		loadDataUtil.loadData(URLConstants.cancel_transfer, params);
	}

	public void cancel_transferResulut(String urlTag, int m, JSONObject json) {
		try {
			// When "r" equals "1", the second list is reset to page 1 and fetched again. The
			// server message is shown in either case. If the "r" key is missing, json.get throws;
			// the exception is caught and printed, and no toast is shown.
			if (json.get("r").toString().equals("1")) {
				AndroidUtils.Toast(this, json.optString("msg"));
				pageIndex2 = 1;
				carryOnListView1.removeFooterView(noMoreView3);
				getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			} else {
				AndroidUtils.Toast(this, json.optString("msg"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void httpOnSuccess(String urlTag, int m, JSONObject json) {
		super.httpOnSuccess(urlTag, m, json);
		// Only the cancel reply is handled here; list replies come through the int-tagged
		// overload.
		if (URLConstants.cancel_transfer.equals(urlTag)) {
			cancel_transferResulut(urlTag, m, json);
		}
	}

	@Override
	public void httpOnSuccess(int urlTag, String tag, int m, JSONObject json) {

		super.httpOnSuccess(urlTag, tag, m, json);

		// The branch is chosen by the page counter at the time the reply arrives, not at the time
		// of the request.
		switch (urlTag) {
		case HTTP_TRANSFER_ON:
			// The cleared list is replaced by the freshly parsed one, and a new adapter is built
			// around it; later pages grow that same list through addAll. If parsing throws, the
			// exception is only printed and whatever the bean holds is used.
			if (pageIndex == 1) {
				myInvestList0.clear();
				transferOnListView.removeFooterView(noMoreView1);
				transferOnRefreshListView.onRefreshComplete();
				transferOnOkModel = new TransferOnOkBean();
				try {
					DataParser.parseJSONObject(json, transferOnOkModel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The total is read only on page 1 and is later compared with the list size on
				// pull-up.
				total0 = transferOnOkModel.getTotal();
				myInvestList0 = transferOnOkModel.getData();
				transferOnAdapter = new SilverOneAdapter(this, myInvestList0);

				transferOnListView.setAdapter(transferOnAdapter);
				transferOnListView.setEmptyView(transferOnNoDataView);

			} else {// 加载更多
				transferOnOkModel = new TransferOnOkBean();
				try {
					DataParser.parseJSONObject(json, transferOnOkModel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Later pages append to the list the adapter already holds, and
				// notifyDataSetChanged redraws it.
				myInvestList0.addAll(transferOnOkModel.getData());
				transferOnAdapter.notifyDataSetChanged();
				transferOnRefreshListView.onRefreshComplete();
			}
			break;
		case HTTP_TRANSFER_TP1:
			// The second list follows the same replace-or-append flow, using pageIndex2 and
			// total1.
			if (pageIndex2 == 1) {
				myTransferOKDetail1.clear();
				carryOnListView1.removeFooterView(noMoreView2);
				carryOnRefreshListView1.onRefreshComplete();
				myTransferOKModel1 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(json, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail1 = myTransferOKModel1.getData();
				carryOnAdapter1 = new CarryOnTwoAdapter(this,
						myTransferOKDetail1);
				carryOnListView1.setAdapter(carryOnAdapter1);
				carryOnListView1.setEmptyView(carryOnNoDataView1);

				total1 = myTransferOKModel1.getTotal();
			} else {
				myTransferOKModel1 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(json, myTransferOKModel1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail1.addAll(myTransferOKModel1.getData());
				carryOnAdapter1.notifyDataSetChanged();
				carryOnRefreshListView1.onRefreshComplete();
			}

			break;
		case HTTP_TRANSFER_TP2:
			// The third list follows the same flow again, using pageIndex3 and total2.
			if (pageIndex3 == 1) {
				myTransferOKDetail2.clear();
				carryOnListView2.removeFooterView(noMoreView3);
				carryOnRefreshListView2.onRefreshComplete();
				myTransferOKModel2 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(json, myTransferOKModel2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				total2 = myTransferOKModel2.getTotal();

				myTransferOKDetail2 = myTransferOKModel2.getData();
				carryOnAdapter2 = new CarryOnTwoAdapter(this,
						myTransferOKDetail2);
				carryOnListView2.setAdapter(carryOnAdapter2);
				carryOnListView2.setEmptyView(carryOnNoDataView2);
			} else {// 加载更多

				myTransferOKModel2 = new MyTransferOKBean();
				try {
					DataParser.parseJSONObject(json, myTransferOKModel2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				myTransferOKDetail2.addAll(myTransferOKModel2.getData());
				carryOnAdapter2.notifyDataSetChanged();
				carryOnRefreshListView2.onRefreshComplete();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Pull-down resets the pulled list's counter to 1 and fetches again.
		switch (refreshView.getId()) {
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
		case R.id.myinvest_completed_list:

			pageIndex3 = 1;
			carryOnListView2.removeFooterView(noMoreView3);
			getCompleteTransList(HTTP_TRANSFER_TP2, "2", 1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		switch (refreshView.getId()) {
		case R.id.myinvest_invested_list:
			// Each branch waits 500 ms before deciding, then compares the loaded rows with the
			// server total.
			transferOnRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {

					// Equal counts mean everything is loaded: no request is sent, and the toast
					// appears only for a non-empty list. With total0 20 and 20 rows loaded it
					// stops; with 10 rows loaded, pageIndex becomes 2 and page 2 is requested.
					if (myInvestList0.size() == total0) {
						if (myInvestList0.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						transferOnRefreshListView.onRefreshComplete();
					} else {
						pageIndex++;
						transferOnListView.removeFooterView(noMoreView1);
						getInvestTransList(HTTP_TRANSFER_ON);
						// The spinner closes as soon as the request is sent; the append branch
						// closes it again when the reply arrives.
						transferOnRefreshListView.onRefreshComplete();
					}

				}
			}, 500);
			break;

		case R.id.myinvest_repaying_list:

			carryOnRefreshListView1.postDelayed(new Runnable() {
				@Override
				public void run() {
					KLog.e("-------------" + myTransferOKDetail1.size() + "--------total1---------"
							+ total1);
					if (myTransferOKDetail1.size() == total1) {
						if (myTransferOKDetail1.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView1.onRefreshComplete();
					} else {
						pageIndex2++;
						carryOnListView1.removeFooterView(noMoreView1);
						// For example, with total1 23 and 20 rows loaded, pageIndex2 goes from 2
						// to 3, and page 3 brings the list to 23 rows.
						getCompleteTransList(HTTP_TRANSFER_TP1, "1", pageIndex2);
						carryOnRefreshListView1.onRefreshComplete();
					}

				}
			}, 500);
			break;

		case R.id.myinvest_completed_list:
			carryOnRefreshListView2.postDelayed(new Runnable() {
				@Override
				public void run() {

					// Same stop check as above, against total2.
					if (myTransferOKDetail2.size() == total2) {
						if (myTransferOKDetail2.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView2.onRefreshComplete();
					} else {
						pageIndex3++;
						carryOnListView2.removeFooterView(noMoreView2);
						getCompleteTransList(HTTP_TRANSFER_TP2, "2", pageIndex3);
						carryOnRefreshListView2.onRefreshComplete();
					}

				}
			}, 500);
			break;

		default:
			break;
		}

	}

}
