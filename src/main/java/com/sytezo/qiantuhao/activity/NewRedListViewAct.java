/*
 * Shows a paged list of new-user red packets. onCreate builds the views first and then sends one
 * request for page 1. The result comes back through httpOnSuccess to initDataReslut, which parses
 * it into the shared redBean, copies its items into hongblist (the list the adapter renders) and
 * refreshes the adapter.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.NewRedAdapter;
import com.sytezo.qiantuhao.bean.NewRedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.view.RozoDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 新手标
 */
public class NewRedListViewAct extends BaseFragmentActivity {

	/**
	 * Pull-to-refresh wrapper; listView below is the ListView it holds, fetched via
	 * getRefreshableView.
	 */
	private PullToRefreshListView refreshListView;
	/** 列表 **/
	private ListView listView;
	/** 返回按钮 **/
	private ImageView backBtn;
	/** 适配器 **/
	private NewRedAdapter rewardAdapter;
	/** 缓存的数据 **/
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	/**
	 * The list the adapter was built on. Items are appended here in place and notifyDataSetChanged
	 * is called, so the adapter shows them without being rebuilt.
	 */
	private ArrayList<NewRedBean.NewRed> hongblist = new ArrayList<NewRedBean.NewRed>();
	private String sid = "";
	private String uid = "";
	private TextView titleView;
	/**
	 * One bean reused for every response. Each parse overwrites its fields, and getDate() is read
	 * straight after.
	 */
	NewRedBean redBean = new NewRedBean();
	/** 获取列表 **/
	private final int HTTP_HB = 0x42;
	/** 分页参数 **/
	private int pageIndex = 1;
	/** 每一页的大小 **/
	private String pageSize = "10";
	/**
	 * Copied from each response. A value of "0" pops up the notice dialog. It is static, so it can
	 * be read without an instance of this activity.
	 */
	public static String isold = "1";
	/** 无数据显示 **/
	private View noDataView;
	/** 当前请求的页数 **/
	private int loadedPages = 0;
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initDate, because the response handler needs rewardAdapter to
		// exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_red);
		myApplication.addActivity(this);
		initView();
		initDate();
	}

	/**
	 * 结束Activity
	 */
	public void finishActivity() {
		this.finish();
	}

	/** 初始化所有的数据 **/
	private void initDate() {
		// uid and sid come from values stored on the device, not from myApplication.
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		final String pageIndex_str = String.valueOf(pageIndex);

		RequestParams params1 = new RequestParams();
		params1.put("at", myApplication.getAccessToken());
		params1.put("uid", uid);
		params1.put("sid", sid);
		// The page sent is always the literal "1", with pageSize "10". The reply arrives
		// asynchronously in httpOnSuccess.
		params1.put("pageIndex", "1");
		params1.put("pageSize", pageSize);
		params1.put("is_used", "1");
		params1.put("ty", "0");
		loadDataUtil.loadData(URLConstants.newhongbao, params1);
	}

	/** 初始化控件 **/
	private void initView() {
		titleView = (TextView) findViewById(R.id.nav_main_title);
		titleView.setText("成长礼包");

		backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);

		View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		// back按钮的父控件设置点击事件，这样可以增大点击区域
		((View) backBtn.getParent())
				.setOnClickListener(backClickListener);

		refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
		listView = refreshListView.getRefreshableView();

		noDataView = findViewById(R.id.reward_message_center_no_data_layout);
		ImageView iv = (ImageView) noDataView
				.findViewById(R.id.null_data_image);
		iv.setImageResource(R.drawable.null_data_message);
		TextView tvNullData = (TextView) noDataView
				.findViewById(R.id.null_data_text);
		tvNullData.setText("暂无新手任务");

		// Built on hongblist itself, so appending to that list is enough to change what the
		// adapter shows.
		rewardAdapter = new NewRedAdapter(this, hongblist,"0",this);
		listView.setAdapter(rewardAdapter);
		// noDataView appears whenever the adapter is empty, including before the first response
		// arrives.
		listView.setEmptyView(noDataView);

		/** 在这里处理item上的监听事件 **/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
			}

		});

	}

	public void initDataReslut(String url, int r, JSONObject obj) {
		try {
			// A parse failure is only printed. The code then carries on with whatever redBean
			// already holds.
			DataParser.parseJSONObject(obj, redBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int size = redBean.getDate().size();
		isold = redBean.getIsold();
		if ("0".equals(isold)) {
			final RozoDialog rozoDialog = new RozoDialog(this, 0, "提示", "该新手红包活动，目前仅针对于2016年5月24号以后注册的用户可参与，老用户活动即将开放！");
			rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rozoDialog.show();
		}
		// Items are appended when the page is full or no page has been counted yet. For example, 4
		// items with loadedPages 0 are added, but 4 items with loadedPages 1 only show the
		// no-more-data toast.
		if ((size >= 10) || (loadedPages == 0)) {
			for (int i = 0; i < size; i++) {
				NewRedBean.NewRed myImageButton = redBean.getDate().get(i);
				hongblist.add(myImageButton);
			}

		} else {
			AndroidUtils.Toast(this, "没有更多的数据了");
		}
		rewardAdapter.notifyDataSetChanged();
	}

	@Override
	public void httpOnSuccess(String url, int r, JSONObject responseObj) {
		super.httpOnSuccess(url, r, responseObj);
		// The only URL handled here; other responses are left to the base class.
		if (URLConstants.newhongbao.equals(url)) {
			initDataReslut(url, r, responseObj);
		}
	}

}
