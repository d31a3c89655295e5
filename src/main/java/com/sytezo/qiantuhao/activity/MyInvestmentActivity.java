/*
 * Shows the user's investment records in four swipeable tabs: all investments, raising, repaying
 * and finished. Each tab is a pull-to-refresh list with its own empty view. A tab change resets
 * the page counter to 1 and requests that tab's first page, whether it comes from a swipe or from
 * a radio button. Pull-down reloads page 1, and pull-up asks for the next page until the list
 * length reaches the server's total. Responses come back through httpOnSuccess, which routes them
 * by URL and, for the shared recover_list URL, by request tag. One pageIndex serves all four tabs.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.MyInvestmentFourAdapter;
import com.sytezo.qiantuhao.adapter.MyInvestmentOneAdapter;
import com.sytezo.qiantuhao.adapter.MyInvestmentThreeAdapter;
import com.sytezo.qiantuhao.adapter.MyInvestmentTwoAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.MyInvestmentBean;
import com.sytezo.qiantuhao.bean.MyInvestmentNew2Bean;
import com.sytezo.qiantuhao.bean.MyTouzilistBean;
import com.sytezo.qiantuhao.bean.RepaylistBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Title:MyInvestmentActivity
 * Description: 我的投资
 **/
public class MyInvestmentActivity extends BaseFragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Held so the delayed Runnables in onPullUpToRefresh can pass the activity to
	 * AndroidUtils.Toast.
	 */
	private Context context = this;
	private PullToRefreshListView pullToRefreshListView1, pullToRefreshListView2, pullToRefreshListView3, pullToRefreshListView4;
	private ListView listView1, listView2, listView3, listView4;
	private View nodataView1, nodataView2, nodataView3, nodataView4;
	private RadioGroup topRG;
	private ImageView tablineImg;
	private LinearLayout tabLineLayout;
	private ViewPager viewPager;
	private RadioButton leftRB, midRB, rightRB,raiseRB;
	/**
	 * A quarter of the screen width in pixels. It is both the width of the tab underline and the
	 * distance the underline moves per page in onPageScrolled.
	 */
	private int baseDistance;

	/**
	 * Rows of the all-investments tab, each a HashMap keyed by the tb_ names filled in
	 * httpOnSuccess; list4 below holds the raising tab in the same form.
	 */
	private ArrayList<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> list4 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rows of the repaying tab as parsed beans; list3 holds the finished tab the same way.
	 */
	private ArrayList<MyInvestmentNew2Bean.Invesment> list2 = new ArrayList<MyInvestmentNew2Bean.Invesment>();
	/**
	 * Replaced by a fresh bean on every recover_list response before parsing.
	 */
	MyInvestmentNew2Bean investmentNew2Bean = new MyInvestmentNew2Bean();
	private ArrayList<MyInvestmentNew2Bean.Invesment> list3 = new ArrayList<MyInvestmentNew2Bean.Invesment>();

	/**
	 * One-based page number shared by all tabs. Tab changes and pull-down set it to 1, and pull-up
	 * increments it. httpOnSuccess reads it when the response arrives to decide whether to clear
	 * the list first.
	 */
	private int pageIndex = 1;
	/**
	 * Sent as pageSize; httpOnSuccess ignores any page with more than 10 rows.
	 */
	private String pageSize = "10";
	/**
	 * Server totals from the latest response of each tab, compared with the list size in
	 * onPullUpToRefresh to stop paging.
	 */
	private int total1;
	private int total2;
	private int total3;
	private int total4;


	/**
	 * Scratch holders for the row being copied in httpOnSuccess; after a response they keep the
	 * last row's values.
	 */
	private String tb_name;
	private String tb_borrow_apr;
	private String tb_account;
	private String tb_state = "";
	private String tb_time_h;
	private String tb_endtime;
	private String tb_recover_account;
	private String tb_btype;
	private String tb_tender_id;
	private String tb_status;
	private String tb_bid;
	private String tb_classify;
	/**
	 * This is "1" for the repaying tab and "2" for the finished tab. It is sent as the type param
	 * of recover_list and as its tag, which comes back as answerType to route the response.
	 */
	private String type="0";
	/**
	 * The tag of the latest tagged response as a string, set in httpOnSuccess(int, ...) and read
	 * only for recover_list.
	 */
	private String answerType;
	private MyInvestmentOneAdapter myInvestmentAdapter1;
	private MyInvestmentTwoAdapter myInvestmentAdapter2;
	private MyInvestmentThreeAdapter myInvestmentAdapter3;
	private MyInvestmentFourAdapter myInvestmentAdapter4;
	private MyTouzilistBean myTouzilist;
	private BasePagerAdapter pagerAdapter;
	private List<View> views;
	private RepaylistBean repaylist;
	private MyInvestmentBean myInvestmentModel;
	/**
	 * Parsed raise_list response for the raising tab.
	 */
	private MyInvestmentBean myInvestmentMode4;
	/**
	 * Footer views the pull-down handlers remove from their list before reloading; clicks on them
	 * reach the empty onClick.
	 */
	private LinearLayout noMoreView1, noMoreView2, noMoreView3,noMoreView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvest);
		myApplication = (qiantuhaoApplication) getApplication();
		// Registers this activity in the application's activity list.
		myApplication.addActivity(this);
		initView();
		// Only the first tab's page 1 is requested here; the other tabs request data when their
		// radio button becomes checked.
		getMyInvestmentList();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("投资记录");
		RelativeLayout backbtn = (RelativeLayout) findViewById(R.id.nav_left_layout);
		backbtn.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
		tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);

		View.OnClickListener backClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};
		backbtn.setOnClickListener(backClickListener);
		topRG = (RadioGroup) findViewById(R.id.myinvest_rg);
		topRG.setOnCheckedChangeListener(this);
		leftRB = (RadioButton) findViewById(R.id.myinvest_invested_btn);
		raiseRB = (RadioButton) findViewById(R.id.myinvest_raise_concentration);
		midRB = (RadioButton) findViewById(R.id.myinvest_repaying_btn);
		rightRB = (RadioButton) findViewById(R.id.myinvest_finished_btn);

		/**
		 * 初始化没有更多布局
		 */
		noMoreView1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		noMoreView2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		noMoreView3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		noMoreView4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		// All four footers share this activity's onClick, which does nothing.
		noMoreView1.setOnClickListener(this);
		noMoreView2.setOnClickListener(this);
		noMoreView3.setOnClickListener(this);
		noMoreView4.setOnClickListener(this);

		DisplayMetrics outMetrics = new DisplayMetrics();
		// Example: a 1080 px wide screen gives 1080 / 4.0 = 270, so each tab and the underline are
		// 270 px wide.
		baseDistance = (int) Math.round(getResources().getDisplayMetrics().widthPixels / 4.0d);
		tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams imgParm = tablineImg.getLayoutParams();
		imgParm.width = baseDistance;
		// Ten pixels of padding on each side of the underline strip.
		tabLineLayout.setPadding(10, 0, 10, 0);
		viewPager = (ViewPager) findViewById(R.id.my_invest_record_list_viewflipper);
		// The order in which pages are added fixes their pager index: 0 all investments, 1
		// raising, 2 repaying, 3 finished. onPageSelected and onCheckedChanged both rely on this
		// order.
		views = new ArrayList<View>();
		View layout_one = getLayoutInflater().inflate(R.layout.vp_invested_list, null);
		views.add(layout_one);
		pullToRefreshListView1 = (PullToRefreshListView) layout_one.findViewById(R.id.myinvest_invested_list);
		listView1 = pullToRefreshListView1.getRefreshableView();
		nodataView1 = layout_one.findViewById(R.id.myinvest_invested_record_no_data_layout);
		ImageView nodataImg1 = (ImageView) nodataView1.findViewById(R.id.null_data_image);
		nodataImg1.setImageResource(R.drawable.no_invest);
		TextView nodataDes1 = (TextView) nodataView1.findViewById(R.id.null_data_des);
		nodataDes1.setText("百次羡慕他人致富，不如一次理财行动!");
		TextView nodataTxt1 = (TextView) nodataView1.findViewById(R.id.null_data_text);
		nodataTxt1.setText("暂无投资记录");
		Button btn1 = (Button) nodataView1.findViewById(R.id.btn_no_date);
		btn1.setText("我要赚钱");
		btn1.setVisibility(View.VISIBLE);
		// The empty-state button closes this screen and sets the static MainActivity.investH5
		// flag; the other three tabs do the same.
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MainActivity.investH5=true;
			}
		});
		// The adapter gets list1 itself, so rows added in httpOnSuccess show after
		// notifyDataSetChanged.
		myInvestmentAdapter1 = new MyInvestmentOneAdapter(this, list1, "1");
		listView1.setAdapter(myInvestmentAdapter1);
		listView1.setEmptyView(nodataView1);// 没数据时显示
		// This activity handles both pull directions for every list; the handlers tell the lists
		// apart by view id.
		pullToRefreshListView1.setOnRefreshListener(this);

		View layout_rc = getLayoutInflater().inflate(R.layout.vp_raise_list, null);
		views.add(layout_rc);
		pullToRefreshListView4 = (PullToRefreshListView) layout_rc.findViewById(R.id.raise_concentration_list);
		listView4 = pullToRefreshListView4.getRefreshableView();
		nodataView4 = layout_rc.findViewById(R.id.raise_concentration_no_data_layout);
		ImageView nodataImg4 = (ImageView) nodataView4.findViewById(R.id.null_data_image);
		nodataImg4.setImageResource(R.drawable.no_invest);
		TextView nodataDes4 = (TextView) nodataView4.findViewById(R.id.null_data_des);
		nodataDes4.setText("百次羡慕他人致富，不如一次理财行动!");
		TextView nodataTxt4 = (TextView) nodataView4.findViewById(R.id.null_data_text);
		nodataTxt4.setText("暂无募集中记录");
		Button btn4 = (Button) nodataView4.findViewById(R.id.btn_no_date);
		btn4.setText("我要赚钱");
		btn4.setVisibility(View.VISIBLE);
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MainActivity.investH5=true;
			}
		});
		myInvestmentAdapter4 = new MyInvestmentFourAdapter(this, list4, "2");
		listView4.setAdapter(myInvestmentAdapter4);
		listView4.setEmptyView(nodataView4);// 没数据时显示
		pullToRefreshListView4.setOnRefreshListener(this);

		View layout_two = getLayoutInflater().inflate(R.layout.vp_repaying_list, null);
		views.add(layout_two);
		pullToRefreshListView2 = (PullToRefreshListView) layout_two.findViewById(R.id.myinvest_repaying_list);
		listView2 = pullToRefreshListView2.getRefreshableView();
		nodataView2 = layout_two.findViewById(R.id.myinvest_repaying_record_no_data_layout);
		ImageView nodataImg2 = (ImageView) nodataView2.findViewById(R.id.null_data_image);
		nodataImg2.setImageResource(R.drawable.no_invest);
		TextView nodataDes2 = (TextView) nodataView2.findViewById(R.id.null_data_des);
		nodataDes2.setText("百次羡慕他人致富，不如一次理财行动!");
		TextView nodataTxt2 = (TextView) nodataView2.findViewById(R.id.null_data_text);
		nodataTxt2.setText("暂无待回款记录");
		Button btn2 = (Button) nodataView2.findViewById(R.id.btn_no_date);
		btn2.setText("我要赚钱");
		btn2.setVisibility(View.VISIBLE);
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MainActivity.investH5=true;
			}
		});
		// The repaying adapter takes the bean list directly instead of HashMap rows.
		myInvestmentAdapter2 = new MyInvestmentTwoAdapter(this, list2);
		listView2.setAdapter(myInvestmentAdapter2);
		listView2.setEmptyView(nodataView2);// 没数据时显示
		pullToRefreshListView2.setOnRefreshListener(this);
		nodataView2.findViewById(R.id.null_data_text);


		View layout_three = getLayoutInflater().inflate(R.layout.vp_completed_list, null);
		views.add(layout_three);
		pullToRefreshListView3 = (PullToRefreshListView) layout_three.findViewById(R.id.myinvest_completed_list);
		listView3 = pullToRefreshListView3.getRefreshableView();
		nodataView3 = layout_three.findViewById(R.id.myinvest_completed_record_no_data_layout);
		ImageView nodataImg3 = (ImageView) nodataView3.findViewById(R.id.null_data_image);
		nodataImg3.setImageResource(R.drawable.no_invest);
		TextView nodataDes3 = (TextView) nodataView3.findViewById(R.id.null_data_des);
		nodataDes3.setText("百次羡慕他人致富，不如一次理财行动!");
		TextView nodataTxt3 = (TextView) nodataView3.findViewById(R.id.null_data_text);
		nodataTxt3.setText("暂无回款记录");
		Button btn3 = (Button) nodataView3.findViewById(R.id.btn_no_date);
		btn3.setText("我要赚钱");
		btn3.setVisibility(View.VISIBLE);
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MainActivity.investH5=true;
			}
		});
		myInvestmentAdapter3 = new MyInvestmentThreeAdapter(this, list3);
		listView3.setAdapter(myInvestmentAdapter3);
		listView3.setEmptyView(nodataView3);// 没数据时显示
		pullToRefreshListView3.setOnRefreshListener(this);

		// The adapter shows the views in the order they were added above.
		pagerAdapter = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		// Page changes move the underline and check the matching radio button.
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {

		// The underline offset is the whole pages passed plus the fraction of the current swipe.
		// Example with baseDistance 270: index 1 at offset 0.5 gives 135 + 270 = 405.
		// scrollTo(-405, 0) then shifts the strip's content 405 px to the right.
		int fina = (int) Math.round(baseDistance * arg1) + index * baseDistance;
		tabLineLayout.scrollTo(-fina, 0);
	}

	@Override
	public void onPageSelected(int index) {
		// Checking a radio button fires onCheckedChanged if the button was not already checked.
		// That listener loads the tab's data, so a swipe also triggers a request.
		switch (index) {
		case 0:
			leftRB.setChecked(true);
			pageIndex = 1;
			break;
		case 1:
			raiseRB.setChecked(true);
			pageIndex = 1;
			break;
		case 2:
			midRB.setChecked(true);
			pageIndex = 1;
			break;
		case 3:
			rightRB.setChecked(true);
			pageIndex = 1;
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case moves the pager to the matching page and resets to page 1. The two
		// recover_list tabs set type first, because getMydsblist reads it for both the type param
		// and the request tag.
		switch (checkedId) {
		case R.id.myinvest_finished_btn:
			viewPager.setCurrentItem(3, true);
			pageIndex = 1;
			type="2";
			getMydsblist();
			break;
		case R.id.myinvest_invested_btn:
			viewPager.setCurrentItem(0, true);
			pageIndex = 1;
			getMyInvestmentList();
			break;
		case R.id.myinvest_repaying_btn:
			viewPager.setCurrentItem(2, true);
			pageIndex = 1;
			type="1";
			getMydsblist();
			break;
		case R.id.myinvest_raise_concentration:
			viewPager.setCurrentItem(1, true);
			pageIndex = 1;
			getRaiseList();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the same params as getMyInvestmentList but to raise_list. It is untagged, so the
	 * response is routed by URL alone.
	 */
	private void getRaiseList(){
		String pageIndexstr = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("at",myApplication.getAccessToken());
		params.put("sid",myApplication.getSid());
		params.put("uid",myApplication.getUid());
		params.put("fromStr","6");
		params.put("pageIndex", pageIndexstr);
		params.put("pageSize", pageSize);
		params.put("fenqi", "1");
		loadDataUtil.loadData(URLConstants.raise_list, params);
	}


	/**
	 * Requests recover_list for the tab named by type. Every caller sets type to "1" or "2" first.
	 */
	private void getMydsblist() {
		String pageIndexstr = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		params.put("type", type);
		params.put("pageIndex", pageIndexstr);
		params.put("pageSize", pageSize);
		params.put("fenqi","1");
		// The numeric type doubles as the tag, so the response can be matched to the tab it was
		// asked for.
		loadDataUtil.loadData(Integer.parseInt(type), URLConstants.recover_list, params);
	}

	/**
	 * Requests one page of the all-investments list from vote_list using the shared pageIndex.
	 */
	private void getMyInvestmentList() {
		String pageIndexstr = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("sid", myApplication.getSid());
		params.put("uid", myApplication.getUid());
		params.put("fromStr","6");
		params.put("pageIndex", pageIndexstr);
		params.put("pageSize", pageSize);
		params.put("fenqi", "1");
		loadDataUtil.loadData(URLConstants.vote_list, params);
	}


	@Override
	public void httpOnSuccess(int tag, String url, int headers, JSONObject response) {
		// Stored before delegating because the untagged overload has no other way to learn which
		// recover_list tab was requested.
		answerType = String.valueOf(tag);
		httpOnSuccess(url, headers, response);
	}

	@Override
	public void httpOnSuccess(String url, int headers, JSONObject response) {
		// The base class handles the response first, then this method routes it by URL.
		super.httpOnSuccess(url, headers, response);
		KLog.e("-----url----"+url);
		if(URLConstants.vote_list.equals(url)){
			KLog.e("-----url----"+true);
			listView1.removeFooterView(nodataView1);
			// The all-investments response is parsed with fastjson into MyInvestmentBean.
			myInvestmentModel = JSON.parseObject(response.toString(), MyInvestmentBean.class);
			// A page-1 response replaces the list. pageIndex is read now, not when the request was
			// sent.
			if (pageIndex == 1) {
				list1.clear();
				myInvestmentAdapter1.notifyDataSetChanged();
			}
			int size = myInvestmentModel.getData().size();
			total1 = myInvestmentModel.getTotal();
			// A page of up to 10 rows is appended, and an empty page only shows a toast. Example:
			// 7 rows on page 2 grow the list by 7. A page of more than 10 rows leaves the list
			// unchanged.
			if (size <= 10) {
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						// Each row becomes a new map so that list entries do not share state. The
						// fields above are only scratch holders for the copy.
						HashMap<String, Object> itemh1 = new HashMap<String, Object>();
						tb_bid = myInvestmentModel.getData().get(i).getBid();
						tb_borrow_apr = myInvestmentModel.getData().get(i).getBorrow_apr();// 年化收益率
						tb_account = myInvestmentModel.getData().get(i).getAccount();// 投资金额
						tb_name = myInvestmentModel.getData().get(i).getName();
						tb_state = myInvestmentModel.getData().get(i).getState();// 投资状态
						tb_time_h = myInvestmentModel.getData().get(i).getTime_h();// 投资持续时间
						tb_endtime = myInvestmentModel.getData().get(i).getEndtime();
						tb_recover_account = myInvestmentModel.getData().get(i).getRecover_account();
						tb_btype = myInvestmentModel.getData().get(i).getBtype();
						tb_tender_id = myInvestmentModel.getData().get(i).getTender_id();

						tb_status = myInvestmentModel.getData().get(i).getStatus();
						tb_classify = myInvestmentModel.getData().get(i).getClassify();

						// fenqi and the protocol list are copied only for this tab; the raising
						// tab's rows carry no such keys.
						String fenqi = myInvestmentModel.getData().get(i).getFenqi();
						List<MyInvestmentBean.Data.ProtocolBean> protocol =myInvestmentModel.getData().get(i).getProtocol();
						itemh1.put("tb_bid", tb_bid);
						itemh1.put("tb_name", tb_name);
						itemh1.put("tb_borrow_apr", tb_borrow_apr);
						itemh1.put("tb_account", tb_account);
						itemh1.put("tb_state", tb_state);
						itemh1.put("tb_time_h", tb_time_h);
						itemh1.put("tb_endtime", tb_endtime);
						itemh1.put("tb_recover_account", tb_recover_account);
						itemh1.put("tb_btype", tb_btype);
						itemh1.put("tb_tender_id", tb_tender_id);
						itemh1.put("tb_status", tb_status);
						itemh1.put("tb_classify", tb_classify);
						itemh1.put("tb_protocol", protocol);
						itemh1.put("fenqi", fenqi);
						list1.add(itemh1);
						// The adapter is notified after each added row, so the list redraws row by
						// row.
						myInvestmentAdapter1.notifyDataSetChanged();
					}
				} else {
					AndroidUtils.Toast(this, "没有更多的数据了");
				}

			}

		}else if(URLConstants.raise_list.equals(url)){
			listView4.removeFooterView(nodataView4);
			// The raising tab follows the same clear, size-check and copy steps as the
			// all-investments tab, into list4 and total4.
			myInvestmentMode4 = JSON.parseObject(response.toString(), MyInvestmentBean.class);
			if (pageIndex == 1) {
				list4.clear();
				myInvestmentAdapter4.notifyDataSetChanged();
			}
			int size = myInvestmentMode4.getData().size();
			total4 = myInvestmentMode4.getTotal();
			if (size <= 10) {
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						HashMap<String, Object> itemh1 = new HashMap<String, Object>();
						tb_bid = myInvestmentMode4.getData().get(i).getBid();
						tb_borrow_apr = myInvestmentMode4.getData().get(i).getBorrow_apr();// 年化收益率
						tb_account = myInvestmentMode4.getData().get(i).getAccount();// 投资金额
						tb_name = myInvestmentMode4.getData().get(i).getName();
						tb_state = myInvestmentMode4.getData().get(i).getState();// 投资状态
						tb_time_h = myInvestmentMode4.getData().get(i).getTime_h();// 投资持续时间
						tb_endtime = myInvestmentMode4.getData().get(i).getEndtime();
						tb_recover_account = myInvestmentMode4.getData().get(i).getRecover_account();
						tb_btype = myInvestmentMode4.getData().get(i).getBtype();
						tb_tender_id = myInvestmentMode4.getData().get(i).getTender_id();
						tb_status = myInvestmentMode4.getData().get(i).getStatus();
						tb_classify = myInvestmentMode4.getData().get(i).getClassify();
						itemh1.put("tb_bid", tb_bid);
						itemh1.put("tb_name", tb_name);
						itemh1.put("tb_borrow_apr", tb_borrow_apr);
						itemh1.put("tb_account", tb_account);
						itemh1.put("tb_state", tb_state);
						itemh1.put("tb_time_h", tb_time_h);
						itemh1.put("tb_endtime", tb_endtime);
						itemh1.put("tb_recover_account", tb_recover_account);
						itemh1.put("tb_btype", tb_btype);
						itemh1.put("tb_tender_id", tb_tender_id);
						itemh1.put("tb_status", tb_status);
						itemh1.put("tb_classify", tb_classify);
						list4.add(itemh1);
						myInvestmentAdapter4.notifyDataSetChanged();
					}
				} else {
					AndroidUtils.Toast(this, "没有更多的数据了");
				}

			}

		}else if(URLConstants.recover_list.equals(url)){
			// recover_list answers for both the repaying and the finished tab. The response goes
			// to the list of the type it was requested for, even after a tab switch.
			if("1".equals(answerType)){
				listView2.removeFooterView(nodataView2);// 移除listview底部视图
				try {
					// Each response is parsed into a fresh bean. A parse exception or missing data
					// leaves the list as it was.
					investmentNew2Bean = new MyInvestmentNew2Bean();
					DataParser.parseJSONObject(response, investmentNew2Bean);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (investmentNew2Bean.getData() == null) {
					return;
				}
				if (pageIndex == 1) {
					list2.clear();
					myInvestmentAdapter2.notifyDataSetChanged();
				}
				int size = investmentNew2Bean.getData().size();
				// optInt gives 0 when the response has no total field, and onPullUpToRefresh
				// compares the list size against this total.
				total2 = response.optInt("total");
				KLog.e("-----size------"+size);
				// Same rule as the other tabs: up to 10 beans are appended in order, an empty page
				// gives a toast, and a larger page is ignored.
				if (size <= 10) {
					if (size > 0) {
						// 按顺序解析放到listview里
						for (int i = 0; i < size; i++) {
							MyInvestmentNew2Bean.Invesment bean = investmentNew2Bean.getData().get(i);
							list2.add(bean);
							myInvestmentAdapter2.notifyDataSetChanged();
						}
					} else {
						AndroidUtils.Toast(this, "没有更多的数据了");
					}

				}

			}else if("2".equals(answerType)){
				// The finished tab repeats the repaying tab's steps into list3 and total3.
				listView3.removeFooterView(nodataView3);// 移除listview底部视图

				try {
					investmentNew2Bean = new MyInvestmentNew2Bean();
					DataParser.parseJSONObject(response, investmentNew2Bean);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (investmentNew2Bean.getData() == null) {
					return;
				}

				if (pageIndex == 1) {
					list3.clear();
					myInvestmentAdapter3.notifyDataSetChanged();
				}
				int size = investmentNew2Bean.getData().size();
				total3 = response.optInt("total");
				KLog.e("-----size------"+size);
				if (size <= 10) {
					if (size > 0) {
						// 按顺序解析放到listview里
						for (int i = 0; i < size; i++) {
							MyInvestmentNew2Bean.Invesment bean = investmentNew2Bean.getData().get(i);
							list3.add(bean);

							myInvestmentAdapter3.notifyDataSetChanged();
						}
					} else {
						AndroidUtils.Toast(this, "没有更多的数据了");
					}

				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// The page is reset at once, before the delayed request runs.
		pageIndex = 1;
		switch (refreshView.getId()) {
		case R.id.myinvest_invested_list:
			// The reload runs 500 ms later on the list's view. onRefreshComplete ends the spinner
			// right after the request is sent, not when the response arrives.
			pullToRefreshListView1.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView1.removeFooterView(noMoreView1);
					getMyInvestmentList();
					pullToRefreshListView1.onRefreshComplete();
				}
			}, 500);
			break;
			case R.id.raise_concentration_list:
				pullToRefreshListView4.postDelayed(new Runnable() {

					@Override
					public void run() {
						listView4.removeFooterView(noMoreView4);
						getRaiseList();
						pullToRefreshListView4.onRefreshComplete();
					}
				}, 500);
				break;
		case R.id.myinvest_completed_list:
			pullToRefreshListView3.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView3.removeFooterView(noMoreView3);
					// type is set again because another tab may have changed it since this list
					// was last loaded.
					type="2";
					getMydsblist();
					pullToRefreshListView3.onRefreshComplete();
				}
			}, 500);
			break;
		case R.id.myinvest_repaying_list:
			pullToRefreshListView2.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView2.removeFooterView(noMoreView2);
					type="1";
					getMydsblist();
					pullToRefreshListView2.onRefreshComplete();
				}
			}, 500);
			break;



		default:
			break;
		}

	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// pageIndex is only incremented inside a Runnable that finds more rows to fetch.
		switch (refreshView.getId()) {
		case R.id.myinvest_invested_list:
			pullToRefreshListView1.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Paging stops once the list holds the server total. Example: with total1 = 25
					// and 20 rows loaded, pageIndex goes from 2 to 3 and page 3 returns 5 rows.
					// The next pull-up then finds 25 equal to 25 and stops.
					if (list1.size() == total1) {
						// When both the total and the list are zero, the pull ends without a
						// toast.
						if (list1.size() != 0)
							AndroidUtils.Toast(context, "没有更多了");
						pullToRefreshListView1.onRefreshComplete();
					} else {
						pageIndex++;
						getMyInvestmentList();
						pullToRefreshListView1.onRefreshComplete();
					}
				}
			}, 500);
			break;
			case R.id.raise_concentration_list:
				pullToRefreshListView4.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (list4.size() == total4) {
							if (list4.size() != 0)
								AndroidUtils.Toast(context, "没有更多了");
							pullToRefreshListView4.onRefreshComplete();
						} else {
							pageIndex++;
							getRaiseList();
							pullToRefreshListView4.onRefreshComplete();
						}
					}
				}, 500);
				break;
		case R.id.myinvest_completed_list:
			pullToRefreshListView3.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (list3.size() == total3) {
						if (list3.size() != 0)
							AndroidUtils.Toast(context, "没有更多了");
						pullToRefreshListView3.onRefreshComplete();
					} else {
						pageIndex++;
						// type is set to "2" so the next page is tagged for the finished tab.
						type="2";
						getMydsblist();
						pullToRefreshListView3.onRefreshComplete();
					}
				}
			}, 500);
			break;
		case R.id.myinvest_repaying_list:
			pullToRefreshListView2.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (list2.size() == total2) {
						if (list2.size() != 0)
							AndroidUtils.Toast(context, "没有更多了");
						pullToRefreshListView2.onRefreshComplete();
					} else {
						pageIndex++;
						// type is set to "1" so the next page is tagged for the repaying tab.
						type="1";
						getMydsblist();
						pullToRefreshListView2.onRefreshComplete();
					}
				}
			}, 500);
			break;
		default:
			break;
		}

	}

}
