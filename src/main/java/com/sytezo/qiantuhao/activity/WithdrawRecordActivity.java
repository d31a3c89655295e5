/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list, loading ten records per
 * request. onCreate builds the views and adapter, then initData sends the first page request. Each
 * response arrives in httpOnSuccess and goes to initDataResult, which converts records into maps
 * in the shared list that WithdrawRecordAdapter reads. Pulling down resets to page 1 and clears
 * the adapter. Pulling up requests the next page. pageIndex, loadMoreCount and total carry paging
 * state between these calls.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.WithdrawRecordAdapter;
import com.sytezo.qiantuhao.bean.WithReBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提现记录
 */

public class WithdrawRecordActivity extends BaseFragmentActivity {
	private LinearLayout message_center_no_data_layout;
	private PullToRefreshListView refreshListView;
	/**
	 * Rows shared with WithdrawRecordAdapter. Each map holds jiaoyi_zhuangtai, tixian_money,
	 * tixian_yinhang and tixian_time. Pages are appended here, so it grows across pull-ups until a
	 * pull-down clears it.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ListView listView;
	private WithdrawRecordAdapter withdrawRecordAdapter;
	private WithReBean withReBean;
	private ImageView tablineImg;
	private LinearLayout tabLineLayout;
	private View noDataView;
	private int flag;

	private final int HTTP_WRA = 12;
	private String uid = "", sid = "";
	private String status = "", bank = "",credited="",checktime="";
	/**
	 * pageIndex is the 1-based page sent with the next request. loadMoreCount counts pull-ups
	 * since the last "没有更多了" toast. total is the record count from the latest response.
	 */
	private int pageIndex = 1, loadMoreCount = 0, total;
	private String pageSize = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_record);
		myApplication.addActivity(this);
		// initView must come first, because the response handler writes into the adapter and views
		// it creates.
		initView();
		initData();
	}

	/**
	 * uid and sid are re-read from stored values on every request. They are sent with the access
	 * token, the fixed pageSize of "10" and the current pageIndex. The reply is handled in
	 * httpOnSuccess.
	 */
	private void initData() {
		String pIndex = String.valueOf(pageIndex);
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("pageSize", pageSize);
		params.put("pageIndex", pIndex);
		loadDataUtil.loadData(URLConstants.txapylist, params);
	}

	/**
	 * Parses one page of withdraw records and appends them to the list.
	 */
	private void initDataResult(String url,int statusCode, JSONObject response) {
		withReBean = new WithReBean();
		try {
			// A parse failure is only printed, so the empty bean that remains is read as it is
			// below.
			DataParser.parseJSONObject(response, withReBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		total = withReBean.getTotal();
		// A zero total hides the list and shows the no-data layout instead.
		if (total == 0) {
			refreshListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			return;
		} else {
			// Adds rows until the list holds total entries. Example with total 25: pages 1 and 2
			// add 10 each, and page 3 adds 5, stopping at i = 5 once the size reaches 25. A later
			// pull-up stops at i = 0, shows "没有更多了" and resets loadMoreCount.
			for (int i = 0; i < 10; i++) {
				if (list.size() == total) {
					if (loadMoreCount != 0 && i == 0) {
						AndroidUtils.Toast(this, "没有更多了");
						loadMoreCount = 0;
					}
					return;
				}

				final HashMap<String, Object> listMap = new HashMap<String, Object>();
				status = withReBean.getData().get(i).getStatus();
				bank = withReBean.getData().get(i).getBank();
				credited = withReBean.getData().get(i).getCredited();
				checktime = withReBean.getData().get(i).getTime_h();
				// Status codes 0 to 3 map to pending review, approved, review failed and
				// transaction success. Any other code maps to withdrawal failed. The other three
				// keys are filled the same way in every branch.
				int status_n = Integer.parseInt(status);
				if (status_n == 0) {
					listMap.put("jiaoyi_zhuangtai", "待审核");
					listMap.put("tixian_money", credited);
					listMap.put("tixian_yinhang", bank);
					listMap.put("tixian_time", checktime);
				} else if (status_n == 1) {
					listMap.put("jiaoyi_zhuangtai", "审核通过");
					listMap.put("tixian_money", credited);
					listMap.put("tixian_yinhang", bank);
					listMap.put("tixian_time", checktime);
				} else if (status_n == 2) {
					listMap.put("jiaoyi_zhuangtai", "审核失败");
					listMap.put("tixian_money", credited);
					listMap.put("tixian_yinhang", bank);
					listMap.put("tixian_time", checktime);
				} else if (status_n == 3) {
					listMap.put("jiaoyi_zhuangtai", "交易成功");
					listMap.put("tixian_money", credited);
					listMap.put("tixian_yinhang", bank);
					listMap.put("tixian_time", checktime);
				} else {
					listMap.put("jiaoyi_zhuangtai", "提现失败");
					listMap.put("tixian_money", credited);
					listMap.put("tixian_yinhang", bank);
					listMap.put("tixian_time", checktime);
				}
				list.add(listMap);
				withdrawRecordAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		initDataResult(url,statusCode,response);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		message_center_no_data_layout = (LinearLayout) findViewById(R.id.message_center_no_data_layout);
		ImageView img = (ImageView) findViewById(R.id.nav_left_img);
		img.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("提现记录");
		refreshListView = (PullToRefreshListView) findViewById(R.id.more_activities_listview);
		listView = refreshListView.getRefreshableView();
		noDataView = (View) findViewById(R.id.message_center_no_data_layout);

		withdrawRecordAdapter = new WithdrawRecordAdapter(this, list);
		listView.setAdapter(withdrawRecordAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		((View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WithdrawRecordActivity.this.finish();
					}
				});
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Runs after 500 ms. It resets paging to page 1 and clears the adapter so
						// the fresh first page replaces the old rows. It then closes the refresh
						// indicator once the request is sent.
						refreshListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								pageIndex = 1;
								withdrawRecordAdapter.clear();
								initData();
								withdrawRecordAdapter.notifyDataSetChanged();
								refreshListView.onRefreshComplete();
							}
						}, 500);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Runs after 500 ms. It advances to the next page and bumps loadMoreCount,
						// which lets initDataResult show the no-more toast when nothing is left.
						refreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadMoreCount++;
								pageIndex++;
								initData();
								withdrawRecordAdapter.notifyDataSetChanged();
								refreshListView.onRefreshComplete();
							}
						}, 500);
					}
				});
	}
	
	
}
