/*
 * Shows a paged, pull-to-refresh list of bids of the class held in cls, fetched from the bid-list
 * endpoint, and opens a detail screen for a tapped row. Creating the fragment or showing it again
 * calls initSan for page 1, and a pull-up calls loadSan for the next page. Both share pageIndex_1
 * and isClear_1. httpOnSuccess parses each reply into bidsBean, and initSanDataReslut then
 * replaces or extends list_san behind loanListAdapter. Unlike the instalment list, requests carry
 * no "fenqi" flag and taps pass only id and days.
 */
package com.sytezo.qiantuhao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.LoanListAdapter;
import com.sytezo.qiantuhao.adapter.TransferListAdapter;
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LoanListBaseFragment7 extends BaseFragment  implements View.OnClickListener,
PullToRefreshBase.OnRefreshListener2<ListView>{


	private LinearLayout tabLineLayout;
	private ImageView tablineImg;
	private int baseDistance;

	private List<View> views ;
	private BasePagerAdapter pagerAdapter;

	private ListView sanbiaoListView;
	private PullToRefreshListView sanbiaoRefreshListView;
	private LoanListAdapter loanListAdapter;
	/**
	 * Backing list for loanListAdapter, changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
	/**
	 * Single bean reused for every reply; its data is copied into list_san after each parse.
	 */
	BidsBean bidsBean=new BidsBean();

	private TransferListAdapter transferListAdapter;

	private View sanbiaoNoDataView;
	private LinearLayout noMoreView2;
	private LinearLayout noMoreView3;

	private View netErrorView;

	/**
	 * Page last requested: reset to 1 by initSan, incremented by loadSan, stepped back after a
	 * failed next-page request.
	 */
	private int pageIndex_1 = 1;
	private int pageIndex_2 = 1;
	private final int pageSize = 10;
	/**
	 * True only between initSan and the handling of its reply, which then replaces the rows
	 * instead of appending.
	 */
	private boolean isClear_1 = false;
	private boolean isClear_2 = false;

	/**
	 * Pull-ups since the last pull-down, used only to decide whether an empty page shows a toast.
	 */
	private int pullUpCount = 0;

	/**
	 * Sent as the "cls" parameter; the value "1" would send "infonum" instead.
	 */
	private String cls="107";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);
		initViews(view);
		initDatas();
		return view;
	}


	/**
	 * Becoming visible again reloads the list from page 1.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		KLog.e("----->" + hidden);
		if (!hidden) {
			initDatas();
		}
	}

	private void initViews(View view) {

		views = new ArrayList<View>();

		// The adapter wraps the empty list first, so the no-data view set below shows until rows
		// arrive.
		loanListAdapter = new LoanListAdapter(getActivity(), list_san);

		sanbiaoRefreshListView = (PullToRefreshListView) view.findViewById(R.id.sanbiao_listview);
		sanbiaoNoDataView = view.findViewById(R.id.sanbiao_record_no_data_layout);
		sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();
		sanbiaoListView.setDividerHeight(0);
		sanbiaoListView.setEmptyView(sanbiaoNoDataView);

		sanbiaoListView.setAdapter(loanListAdapter);

		sanbiaoRefreshListView.setOnRefreshListener(this);

		sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Tapping the first bid gives position 1 and reads list_san.get(0); only its id
				// and days are passed to LoanDetailActivity.
				Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
				int size2 = bidsBean.getData().size();

				// position is offset by the pull-to-refresh header
				intent.putExtra("lid", list_san.get(position - 1).getBid());
				intent.putExtra("days", list_san.get(position - 1).getDays());
				startActivity(intent);
			}
		});

		views.add(view);

		pagerAdapter = new BasePagerAdapter(views);

	}

	@Override
	public void onClick(View v) {

	}



	private void initDatas() {
		initSan();
	}

	private void initSan() {
		// The flag is set before the request so that its reply replaces the rows.
		isClear_1 = true;
		pageIndex_1 = 1;

		RequestParams params2 = new RequestParams();
		params2.put("at", myApplication.getAccessToken());
		params2.put("pageIndex", pageIndex_1 + "");
		params2.put("pageSize", pageSize + "");
		if(cls.equals("1")){
			params2.put("infonum", "1");
		}else{
			params2.put("cls", cls);
		}
		loadDataUtil.loadData(URLConstants.blist_url, params2);
	}

	private void loadSan() {
		isClear_1 = false;
		// Incrementing first means that after the initial load this requests page 2.
		pageIndex_1++;

		RequestParams params2 = new RequestParams();
		params2.put("at", myApplication.getAccessToken());
		params2.put("pageIndex", pageIndex_1 + "");
		params2.put("pageSize", pageSize + "");

		if(cls.equals("1")){
			params2.put("infonum", "1");
		}else{
			params2.put("cls", cls);
		}
		loadDataUtil.loadData(URLConstants.blist_url, params2);
	}


	@Override
	public void httpOnSuccess(String url, int method, JSONObject jsonObject) {
		super.httpOnSuccess(url, method, jsonObject);
		// Only bid-list replies update the list; others are left to the base class.
		if(URLConstants.blist_url.equals(url)){
			initSanDataReslut(url, method, jsonObject);
		}
	}

	private void initSanDataReslut(String url, int method, JSONObject jsonObject){

		// A parse exception is only printed, and the code goes on with whatever bidsBean then
		// holds.
		try{
			DataParser.parseJSONObject(jsonObject, bidsBean);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Clearing follows parsing and only happens after initSan, so pulled-up pages accumulate:
		// two full pages give 20 rows.
		if (isClear_1) {
			list_san.clear();
			isClear_1 = false;
		}
		int size3 = bidsBean.getData().size();
		if(size3 == 0)
		{
			// An empty first load shows the empty view without a toast, because pullUpCount is 0.
			if (pullUpCount != 0) {
				AndroidUtils.Toast(getActivity(), "没有更多的数据了");
			}
		}else{

			for(int i = 0; i < size3; i++){
				BidsBean.BidBean bidsL = (BidsBean.BidBean) bidsBean.getData().get(i);
				list_san.add(bidsL);
			}

		}
		loanListAdapter.notifyDataSetChanged();
		// After 500 ms, message 0 makes mHandler close the refresh indicator.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void httpOnFailure(int tag, String url, int method, Throwable throwable) {
		super.httpOnFailure(tag, url, method, throwable);
		// A failed next-page request leaves the page index on the last page received.
		if (URLConstants.blist_url.equals(url) && !isClear_1 && pageIndex_1 > 1) {
			pageIndex_1--;
		}
	}



	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.sanbiao_listview:
			// The count rises before the delayed load, so an empty reply to this pull-up triggers
			// the toast.
			pullUpCount++;
			// loadSan runs 500 ms later on the UI thread, and the indicator is closed as soon as
			// the request is sent.
			sanbiaoRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadSan();
					sanbiaoRefreshListView.onRefreshComplete();
				}
			}, 500);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.sanbiao_listview:
			// Resetting the count means an empty page 1 after a pull-down gives no toast.
			pullUpCount = 0;
			sanbiaoRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					sanbiaoListView.removeFooterView(noMoreView2);
					initSan();
					sanbiaoRefreshListView.onRefreshComplete();
				}
			}, 500);

			break;

		default:
			break;
		}
	}

	/**
	 * The handler has no explicit Looper, so it binds to the creating thread, and message 0 is its
	 * only action.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				sanbiaoRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}

		};
	};
}
