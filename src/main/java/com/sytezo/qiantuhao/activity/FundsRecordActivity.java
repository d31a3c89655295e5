/*
 * Shows the user's fund-flow records in a pull-to-refresh list, paging through the flowlist
 * endpoint ten rows at a time. initView reads the wait and icome extras, shows wait and wait minus
 * icome as two-decimal totals, and attaches the adapter to the list. initData then requests page
 * pageIndex, and httpOnSuccess routes the reply to getFlowlistResult, which appends rows until the
 * list reaches the server's total. Pull-down resets pageIndex and the list before reloading.
 * Pull-up advances pageIndex and counts the pull so that reaching the end can be reported.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.FundsRecordAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.FundRecordBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 资金记录
 */
public class FundsRecordActivity extends BaseFragmentActivity {
	private qiantuhaoApplication myApplication;
	/**
	 * Passed to FundsRecordAdapter at creation. Each row is a map with the keys leixing,
	 * zhuangtai, money and time, and the adapter is notified after each append.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private View noDataView;
	private TextView wait;
	private TextView icome;
	private TextView rightbt;
	private ListView listView;
	private FundsRecordAdapter fundsRecordAdapter;
	private PullToRefreshListView refreshListView;
	private FundRecordBean fundRec;
	/**
	 * Record count from the latest reply; getFlowlistResult stops appending once list.size()
	 * equals it.
	 */
	private int total;
	private String uid = "";
	private String sid = "";
	/**
	 * Sent as the page size and also parsed as the loop bound for each reply, so one value
	 * controls both.
	 */
	private String pageSize = "10";
	private int pageIndex = 1;
	private String flowname = "";
	private String money ="";
	private String time_h="";
	private String fid="";
	private String msg;
	/**
	 * Non-zero only after a pull-up, so the "no more" toast appears for a pull-up that finds the
	 * list already full, not on the first load.
	 */
	private int pullUpCount = 0;  //是否至刷新到最后一页的标志位
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_record);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		initView();
		initData();
	}
	
	private void initData() {
		//初始化数据
		String pageIndex_s = String.valueOf(pageIndex);
		// uid and sid are read from stored key values on every call, while at comes from the
		// application object.
		uid=AndroidUtils.getStringByKey(this, "uid");
		sid=AndroidUtils.getStringByKey(this, "sid");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageIndex_s);
		loadDataUtil.loadData(URLConstants.flowlist, params);
	}
	
	public void getFlowlistResult(String url, int statusCode, JSONObject response) {
		try {
			
			// r is compared as text, so a numeric 1 and the string "1" both count as success.
			if (response.get("r").toString().equals("1")) {
				fundRec = JSON.parseObject(response.toString(), FundRecordBean.class);
				total = fundRec.getTotal();
				// A total of 0 hides the list and shows the no-data view; a non-zero total fills
				// rows from this page.
				if(total!=0){
					//获取数据
					for (int i = 0; i < Integer.parseInt(pageSize); i++) {
						// Checked before each row. Example: with total 23 and pages of 10, page 3
						// arrives with 20 rows already listed; three rows bring the list to 23, so
						// the fourth check returns, and if a pull-up caused the load it toasts
						// once and resets pullUpCount.
						if(list.size()==total){
							if (pullUpCount != 0) {
								AndroidUtils.Toast(FundsRecordActivity.this, "没有更多了");
								pullUpCount = 0;
							}
							return;
						}
						HashMap<String, Object> map = new HashMap<String, Object>();
						flowname = fundRec.getData().get(i).getFlowname();
						// The status column takes the reply's top-level msg, so every row of a
						// page gets the same value.
						fid = fundRec.getMsg();
						money = fundRec.getData().get(i).getMoney();
						time_h = fundRec.getData().get(i).getTime_h();
						map.put("leixing", flowname);
						map.put("zhuangtai", fid);
						map.put("money", money);
						map.put("time", time_h);
						list.add(map);
						fundsRecordAdapter.notifyDataSetChanged();
					}
				}else{
					refreshListView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				}
			}else{
				fundRec=JSON.parseObject(response.toString(),FundRecordBean.class);
				msg = fundRec.getMsg();
				AndroidUtils.Toast(this, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		if(URLConstants.flowlist.equals(url)){
			getFlowlistResult(url,statusCode,response);
		}
	}
	
	private void initView() {
		TextView title = (TextView)findViewById(R.id.nav_main_title);
		title.setText("交易记录");
		RelativeLayout leftRl = (RelativeLayout)findViewById(R.id.nav_left_layout);
		leftRl.setClickable(true);
		ImageView left_img = (ImageView)findViewById(R.id.nav_left_img);
		left_img.setVisibility(View.VISIBLE);
		rightbt = (TextView)findViewById(R.id.nav_right_title);
		rightbt.setVisibility(View.GONE);
		rightbt.setText("筛选类型");
		wait = (TextView) findViewById(R.id.my_invest_wait_principal);
		icome = (TextView) findViewById(R.id.my_invest_wait_interest);
		// Both extras must be present; get(...).toString() throws if either one is missing.
		String wait_s = getIntent().getExtras().get("wait").toString();
		String icome_s = getIntent().getExtras().get("icome").toString();
		// Thousands separators are removed before parsing. For example, wait "1,250.50" and icome
		// "250.5" show 1250.50 and 1000.00.
		String wait_t = new String(wait_s).replace(",", "");
		String incom_t = new String(icome_s).replace(",", "");
		DecimalFormat df = new DecimalFormat("0.00");
		Double sum = Double.parseDouble(wait_t)-Double.parseDouble(incom_t);
		wait.setText(df.format(Double.parseDouble(wait_t)));
		icome.setText(df.format(sum));
		((View)rightbt.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		leftRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshListView = (PullToRefreshListView) findViewById(R.id.fund_more_activities_listview);
		listView = refreshListView.getRefreshableView();
		noDataView = findViewById(R.id.fund_message_center_no_data_layout);
		
		fundsRecordAdapter = new FundsRecordAdapter(this,list);
		listView.setAdapter(fundsRecordAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});
		(((View)findViewById(R.id.nav_left_img).getParent())).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FundsRecordActivity.this.finish();
			}
		});
		
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// The work runs 500 ms later, and onRefreshComplete is called as soon as the
				// request is issued, before its reply arrives.
				refreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						//clear adapter的list
						pageIndex = 1;
						pullUpCount = 0;
						fundsRecordAdapter.clear();
						initData();
						fundsRecordAdapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					}
				}, 500);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// pageIndex grows on every pull-up, even when the list is already
						// complete; that reply then meets the size check at once and only toasts.
						pullUpCount++;
						pageIndex++;
						initData();
						fundsRecordAdapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					}
				}, 500);
			}
		});
	}
	
}
