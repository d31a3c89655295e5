/*
 * Shows one page-driven list of the user's coupons, filtered by the "ty" and "statue" extras, and
 * lets the user pull down to reload from page one or pull up to fetch the next page. Each load
 * sends the same parameters to two endpoints, but only the newmyhongbao response is parsed here
 * and appended to hongblist, which backs the adapter. The pageIndex and loadCount fields are
 * shared between the refresh listener, which changes them before requesting, and the response
 * handlers, which read or roll them back. A progress dialog covers every request and is dismissed
 * on parse failure, success or network failure.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.CouponListViewAdapter;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 加息券
 * 
 ***/
public class MyCouponListViewActivity extends BaseFragmentActivity {
	private View noDataView;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ArrayList<RedBean.Red> hongblist=new ArrayList<RedBean.Red>();
	private CouponListViewAdapter CouponListViewAdapter;
	private Dialog progressDialog;

	/* 用户ID */
	private String sid = "";
	private String uid = "";

	/**
	 * Parsed into again by every response, so after each parse it holds only the latest page's
	 * data.
	 */
	RedBean redBean=new RedBean();
	
	private final int HTTP_HB = 0X42;
	/**
	 * pageIndex starts at 1 and rises by one per pull-up; loadCount counts pull-ups since the last
	 * pull-down, so 0 means the current response is the first page.
	 */
	private int pageIndex = 1;
	private String pageSize = "10";
	private int loadCount = 0;

	String type = "";
	String statue = "";// 传参是否已经使用过
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_activity);
		myApplication.addActivity(this);
		// initView calls equals on type, and on statue when type is "5", so the launching Intent
		// must supply these extras.
		type = this.getIntent().getStringExtra("ty");
		statue = this.getIntent().getStringExtra("statue");

		progressDialog = new Dialog(MyCouponListViewActivity.this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.loading_progress);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView tv = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		tv.setText("数据加载中");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The view setup comes before initDate so the adapter exists before any response tries to
		// notify it.
		initView();
		initDate();
	}

	private void initDate() {
		
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");

		String pageIndexstr = String.valueOf(pageIndex);
		// 网络数据
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("pageIndex", pageIndexstr);
		params.put("pageSize", "10");// 每页显示的条数
		params.put("is_used", statue);// 是否已经使用过0可用
		params.put("ty", "" + type);
		// Both calls share one params object; a failure of either one dismisses the dialog and
		// shows the network toast.
		loadDataUtil.loadData(URLConstants.myhongbao, params);
		loadDataUtil.loadData(URLConstants.newmyhongbao, params);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
		listView = refreshListView.getRefreshableView();
		noDataView = findViewById(R.id.reward_message_center_no_data_layout);
		ImageView ivNoData = (ImageView) noDataView.findViewById(R.id.null_data_image);
		TextView tvDes = (TextView) noDataView.findViewById(R.id.null_data_des);
		TextView nodataTv = (TextView) noDataView.findViewById(R.id.null_data_text);
		Button btnNoDate = (Button) noDataView.findViewById(R.id.btn_no_date);
		btnNoDate.setVisibility(View.GONE);
		// Only type "5" gets custom empty-view art and text; statue "0", "1" and "2" each pick a
		// different empty message.
		if (type.equals("5")) {
			ivNoData.setImageResource(R.drawable.no_jiaxiquan);
			tvDes.setText("如虎添翼，让资本更快累积");
			btnNoDate.setText("如何获取加息券");
			if (statue.equals("0")) {
				nodataTv.setText("暂无可用加息券");
			} else if (statue.equals("1")) {
				nodataTv.setText("暂无已用加息券");
			} else if (statue.equals("2")) {
				nodataTv.setText("暂无过期加息券");
			}
		}
		
		CouponListViewAdapter = new CouponListViewAdapter(MyCouponListViewActivity.this, hongblist, statue);
		listView.setAdapter(CouponListViewAdapter);
		// The empty view is shown whenever the adapter has no rows, including before the first
		// page arrives.
		listView.setEmptyView(noDataView);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCount = 0;// 点击下啦将加载次数loadcount置为0
				pageIndex = 1;
				CouponListViewAdapter.clear();
				initDate();
				// The refresh indicator is ended at once, before the response arrives; the
				// progress dialog covers the wait instead.
				CouponListViewAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
				progressDialog.show();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCount++;// 上拉加载更多，计数器递增
				pageIndex++;
				initDate();
				CouponListViewAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
				progressDialog.show();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}

	/**
	 * 解析加息券列表并追加到列表中
	 */
	public void initDataReslut(String url, int statusCode, JSONObject responseString) {
		try {
			// Parse failures are logged and nothing is appended for this response.
			DataParser.parseJSONObject(responseString, redBean);
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}
		// On a pull-up page with fewer than 10 items, the items are appended, or the "no more
		// data" toast is shown if there are none; for example, page 3 with 4 items adds 4 rows.
		// The first page (loadCount 0) is appended whatever its size, so an empty result just
		// leaves the empty view showing.
		int size = redBean.getData().size();
		if (size < 10 && loadCount != 0) {// 如果数据不足十条，直接添加，最后一页界面上显示
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					RedBean.Red bean = (RedBean.Red) redBean.getData().get(i);
					hongblist.add(bean);
				}
			} else {
				AndroidUtils.Toast(MyCouponListViewActivity.this, "没有更多的数据了");
			}

		} else {
			for (int i = 0; i < size; i++) {
				RedBean.Red bean = (RedBean.Red) redBean.getData().get(i);
				hongblist.add(bean);
			}
		}
		CouponListViewAdapter.notifyDataSetChanged();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject responseString) {
		super.httpOnSuccess(url, statusCode, responseString);

		if (URLConstants.newmyhongbao.equals(url)) {
			initDataReslut(url, statusCode, responseString);
		}
		
	}

	/**
	 * 获取远程数据失败回调函数
	 */
	@Override
	public void httpOnFailure(int errorNo, String url, int responseCode, Throwable error) {
		super.httpOnFailure(errorNo, url, responseCode, error);
		// Only a failed coupon-list request past page one rolls back; for example, a pull-up from
		// 2 to 3 that fails returns to 2, so the next pull-up asks for page 3 again.
		if (URLConstants.newmyhongbao.equals(url) && pageIndex > 1) {
			pageIndex--;// 加载失败，页码回退
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		AndroidUtils.Toast(this, "网络异常，请重试");
	}
}
