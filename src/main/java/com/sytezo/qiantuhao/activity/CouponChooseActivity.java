/*
 * Lists coupons for a bid page by page and returns the chosen one to the calling activity. The
 * intent extras "ty", "statue" and "bid" become request parameters, and initDate sends the request
 * for the current pageIndex. httpOnSuccess passes the newmyhongbao reply to initDataReslut, which
 * appends that page to hongblist, the list given to CouponChooseAdapter. Pulling down resets
 * paging and clears the adapter; pulling up advances one page. Tapping a row, or the right-hand
 * title, ends the activity with result code 200 and the coupon's fields as extras.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.CouponChooseAdapter;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class CouponChooseActivity extends BaseFragmentActivity{
	
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView; 
	private CouponChooseAdapter couponChooseAdapter;
	private View noDataView;
	private String sid;
	/**
	 * Coupon type from the "ty" extra. It is sent as the ty parameter and echoed back in every
	 * result.
	 */
	String  type ="";
	String  statue ="";
	private String bid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_choose);
		myApplication.addActivity(this);
		type = getIntent().getStringExtra("ty");
		statue = getIntent().getStringExtra("statue");
		bid = getIntent().getStringExtra("bid");
		initView();
		initDate();
	}

	private void initView() {
		ImageView bt = null;
		TextView title = (TextView) findViewById(R.id.nav_main_title);
		title.setText("加息券");
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		relativeLayout.setClickable(true);
		bt = (ImageView) findViewById(R.id.nav_left_img);
		bt.setVisibility(View.VISIBLE);
		View vv =(View) findViewById(R.id.nav_left_img).getParent();
		vv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tvRightbt = (TextView) findViewById(R.id.nav_right_title);
		tvRightbt.setVisibility(View.VISIBLE);
		tvRightbt.setText("不使用");
		// The click is set on the title's parent so the whole right-hand area responds. The result
		// carries an empty hbid and money and a strNum of "0", and the button is labelled "不使用".
		View view = (View) tvRightbt.getParent();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = "";
				String b = "";
				Intent data = new Intent();
				data.putExtra("hbid", str);
				data.putExtra("strNum", "0");
				data.putExtra("money", b);
				data.putExtra("type", type);
				setResult(200, data);
				finish();
			}
		});
		
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
		listView = pullToRefreshListView.getRefreshableView();
		noDataView = findViewById(R.id.reward_message_center_no_data_layout);
		ImageView iv =  (ImageView) noDataView.findViewById(R.id.null_data_image);
		iv.setImageResource(R.drawable.null_data_message);
		TextView nodataTv =  (TextView) noDataView.findViewById(R.id.null_data_text);
		View nodesTv =  noDataView.findViewById(R.id.null_data_des);
		nodesTv.setVisibility(View.GONE);
		// Type "5" gets its own empty-list message. The empty view is shown whenever the adapter
		// has no rows.
		if (type.equals("5")) {
			nodataTv.setText("该标暂无可用加息券");
		}
		couponChooseAdapter = new CouponChooseAdapter(CouponChooseActivity.this, hongblist);
		listView.setAdapter(couponChooseAdapter);
		listView.setEmptyView(noDataView);
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting loadCount to 0 marks the next reply as a first page, so a short or
				// empty page is accepted without the no-more-data toast.
				loadCount = 0;
				pageIndex = 1;
				couponChooseAdapter.clear();
				initDate();
				couponChooseAdapter.notifyDataSetChanged();
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// loadCount and pageIndex move together; for example, after two pulls up pageIndex
				// is 3 and loadCount is 2.
				loadCount++;
				pageIndex++;
				initDate();
				couponChooseAdapter.notifyDataSetChanged();
				pullToRefreshListView.onRefreshComplete();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Row positions are shifted by one before indexing, so position 1 selects
				// hongblist index 0.
				if (hongblist != null && position-1 < hongblist.size()) {
					String hbid = hongblist.get(position-1).getHbid();
					String money = hongblist.get(position-1).getMoney();
					String strNum = hongblist.get(position-1).getUse_v();
					String money_limit = hongblist.get(position-1).getMoney_limit();
					String time_limit = hongblist.get(position-1).getTime_limit();
					Intent data = new Intent();
					data.putExtra("hbid", hbid);
					data.putExtra("money", money);
					data.putExtra("strNum", strNum);
					data.putExtra("type", type);
					data.putExtra("money_limit", money_limit);
					data.putExtra("time_limit", time_limit);
					setResult(200, data);
					finish();
				}
			}
		});
	}

	/**
	 * uid and sid are read fresh from stored values on each call. The myhongbao and newmyhongbao
	 * requests get the same parameters, and only the newmyhongbao reply is parsed.
	 */
	private void initDate() {
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		String pageIndexStr = String.valueOf(pageIndex);
		RequestParams p = new RequestParams();
		p.put("at", myApplication.getAccessToken());
		p.put("uid", uid);
		p.put("sid", sid);
		p.put("pageIndex", pageIndexStr);
		// A page size of 10 matches the size < 10 test in initDataReslut that detects the last
		// page.
		p.put("pageSize", "10");
		p.put("is_used", statue);
		p.put("ty", ""+type);
		if (bid != null) {
			p.put("bid", bid);
		}
		loadDataUtil.loadData(URLConstants.myhongbao, p);
		loadDataUtil.loadData(URLConstants.newmyhongbao, p);
		
	}
	
	/**
	 * 处理AsyncHttpClient请求的返回信息
	 * 
	 * @param url
	 * @param statusCode
	 * @param response
	 */
	public void initDataReslut(String url, int statusCode, JSONObject response) {
		try {
			// redBean is reused for every page. A parse failure is only logged, and nothing is
			// appended.
			DataParser.parseJSONObject(response, redBean);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Every item of the page is appended in all branches. The only difference is that an empty
		// page after a pull up (loadCount non-zero) shows the no-more-data toast, for example size
		// 0 with loadCount 2.
		int size =redBean.getData().size();
		if (size < 10) {
			if (loadCount != 0) {
				if (size>0) {
					for (int i = 0; i < size; i++) {
						RedBean.Red bean = redBean.getData().get(i);
						bean.getActname();
						hongblist.add(bean);
					}
				}else{
					AndroidUtils.Toast(CouponChooseActivity.this, "没有更多的数据了");
				}
			}else{
				for (int i = 0; i < size; i++) {
					RedBean.Red bean = redBean.getData().get(i);
					bean.getActname();
					hongblist.add(bean);
				} 
			}
		}else{
			for (int i = 0; i < size; i++) {
				RedBean.Red bean = redBean.getData().get(i);
				bean.getActname();
				hongblist.add(bean);
			} 
		}
		couponChooseAdapter.notifyDataSetChanged();
	}

	RedBean redBean = new RedBean();
	private int pageIndex=1;
	private int loadCount=0;
	/**
	 * Passed to CouponChooseAdapter when the adapter is created, and read by the row click handler
	 * to build the result.
	 */
	private ArrayList<RedBean.Red> hongblist = new ArrayList<RedBean.Red>();

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);
		// Only newmyhongbao replies reach the parser; the myhongbao reply goes only to the base
		// class.
		if (URLConstants.newmyhongbao.equals(url)) {
			initDataReslut(url, statusCode, response);
		}
	}

}
