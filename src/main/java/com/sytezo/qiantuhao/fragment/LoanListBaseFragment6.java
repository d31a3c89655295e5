/*
 * Shows a paged, pull-to-refresh list of instalment bids from the bid-list endpoint, and opens a
 * detail screen for a tapped row. Creating the fragment or showing it again calls initSan, which
 * requests page 1 and marks the list for replacement. A pull-up calls loadSan for the next page
 * instead. Both requests share pageIndex_1 and isClear_1. Each reply is parsed into the single
 * bidsBean, and initSanDataReslut then replaces or extends list_san, which loanListAdapter
 * displays, while a delayed handler message closes the refresh indicator.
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

/**
 * 分期列表
 * 
 */
@SuppressLint("ValidFragment")
public class LoanListBaseFragment6 extends BaseFragment  implements View.OnClickListener,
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
	 * Backing list shared with loanListAdapter; it is changed in place, so notifyDataSetChanged is
	 * enough to show new rows.
	 */
	private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
	/**
	 * One bean is reused for every reply, and each parse writes into it before its data is copied
	 * to list_san.
	 */
	BidsBean bidsBean=new BidsBean();

	private TransferListAdapter transferListAdapter;

	private View sanbiaoNoDataView;
	private LinearLayout noMoreView2;
	private LinearLayout noMoreView3;

	private View netErrorView;

	/**
	 * Page last requested: initSan resets it to 1, loadSan increments it and a failed reply steps
	 * it back.
	 */
	private int pageIndex_1 = 1;
	private int pageIndex_2 = 1;
	private final int pageSize = 10;
	/**
	 * When true, the next successful reply replaces list_san instead of appending to it; initSan
	 * sets it and initSanDataReslut clears it once used.
	 */
	private boolean isClear_1 = false;
	private boolean isClear_2 = false;

	/**
	 * Pull-ups since the last pull-down; it only decides whether an empty page shows the
	 * no-more-data toast.
	 */
	private int pullUpCount = 0;

	/**
	 * Sent as the "cls" request parameter unless it equals "1", which switches to the "infonum"
	 * parameters instead.
	 */
	private String cls="10010";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);
		initViews(view);
		initDatas();
		return view;
	}





	/**
	 * Each time the fragment becomes visible again, the list reloads from page 1.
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

		// The adapter wraps the still-empty list_san, so the no-data view set below shows until
		// the first rows arrive.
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
				// Tapping the first bid gives position 1 and reads list_san.get(0); its id, days,
				// classify and status go to LoanDetailActivity as extras.
				Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
				int size2 = bidsBean.getData().size();

				// position is offset by the pull-to-refresh header
				intent.putExtra("lid", list_san.get(position - 1).getBid());
				intent.putExtra("days", list_san.get(position - 1).getDays());
				intent.putExtra("classify", list_san.get(position - 1).getClassify());
				intent.putExtra("status", list_san.get(position - 1).getStatus());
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
		// The flag is set before the request so that the reply replaces the rows instead of
		// appending to them.
		isClear_1 = true;
		pageIndex_1 = 1;

		RequestParams params2 = new RequestParams();
		params2.put("at", myApplication.getAccessToken());
		params2.put("pageIndex", pageIndex_1 + "");
		params2.put("pageSize", pageSize + "");

		// For cls "1" the request carries infonum and special instead of cls; "fenqi" is sent in
		// both cases.
		if(cls.equals("1")){
			params2.put("infonum", "1");
			params2.put("special", "200");
		}else{
			params2.put("cls", cls);
		}
		params2.put("fenqi", "1");

		loadDataUtil.loadData(URLConstants.blist_url, params2);
	}

	private void loadSan() {
		// The index is incremented before the params are built, so after the first load this
		// requests page 2; the "1" branch here omits "special".
		isClear_1 = false;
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
		params2.put("fenqi", "1");
		loadDataUtil.loadData(URLConstants.blist_url, params2);
	}


	@Override
	public void httpOnSuccess(String url, int method, JSONObject jsonObject) {
		super.httpOnSuccess(url, method, jsonObject);
		// Only bid-list replies reach the list; other URLs are left to the base class.
		if(URLConstants.blist_url.equals(url)){
			initSanDataReslut(url, method, jsonObject);
		}
	}

	private void initSanDataReslut(String url, int method, JSONObject jsonObject){

		// A parse exception is only printed, and processing goes on with whatever bidsBean then
		// holds.
		try{
			DataParser.parseJSONObject(jsonObject, bidsBean);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Clearing happens after parsing and only after initSan, so pull-up pages accumulate: two
		// full pages give 20 rows.
		if (isClear_1) {
			list_san.clear();
			isClear_1 = false;
		}
		int size3 = bidsBean.getData().size();
		if(size3 == 0)
		{
			// An empty first load shows the empty view with no toast, since pullUpCount is still
			// 0.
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
		// Message 0 reaches mHandler after 500 ms and closes the refresh indicator.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	public void httpOnFailure(int tag, String url, int method, Throwable throwable) {
		super.httpOnFailure(tag, url, method, throwable);
		// Stepping back makes the next pull-up ask for the same page again: a failed page 3 leaves
		// the index at 2, so the next pull-up requests 3; the guard keeps it at least 1.
		if (URLConstants.blist_url.equals(url) && pageIndex_1 > 1) {
			pageIndex_1--;
		}
	}



	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.sanbiao_listview:
			// The count rises before the delayed load, so an empty reply to this pull-up shows the
			// toast.
			pullUpCount++;
			// loadSan runs 500 ms later on the UI thread, and onRefreshComplete is called as soon
			// as the request is sent, not when the reply arrives.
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
			// A pull-down resets the count, so an empty first page gives no toast.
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
	 * The handler has no explicit Looper, so it binds to the thread that creates the fragment; its
	 * only action is to close the refresh indicator for message 0.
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
