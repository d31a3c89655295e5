/*
 * Shows the message-center screen: a pull-to-refresh list backed by MessageCenterAdapter, a
 * no-data view set to a message image and text, and a nav bar whose left area closes the screen.
 * initView must run before initData, because initData notifies the adapter that initView creates.
 * initData fills the list with three empty maps and makes no network request.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.MessageCenterAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private MessageCenterAdapter adapter;
	private PullToRefreshListView messageRefreshListView;
	private ListView messageListView;
	private View messageNoDataView;
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private LinearLayout noMoreView;
	private TextView right_text;
	private RelativeLayout leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center_layout);
		initView();
		initData();
	}
	
	private void initData() {
		// Each pass adds one empty map and notifies the adapter, giving three rows.
		for (int i = 0; i < 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			list.add(map);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void initView() {
		TextView title = (TextView)findViewById(R.id.nav_main_title);
		title.setText("消息中心");
		leftBtn = (RelativeLayout)findViewById(R.id.nav_left_layout);
		leftBtn.setClickable(true);
		leftBtn.setOnClickListener(this);
		ImageView left_img = (ImageView)findViewById(R.id.nav_left_img);
		// The left icon is hidden, but the left layout still has this activity as its click
		// listener, so tapping it still finishes the screen.
		left_img.setVisibility(View.GONE);
		right_text = (TextView)findViewById(R.id.nav_right_title);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("全部已读");
		// Clicks on the right title also reach onClick, but its id matches no case there, so they
		// fall to default and do nothing.
		right_text.setOnClickListener(this);
		
		noMoreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_no_more, null);
		messageRefreshListView = (PullToRefreshListView) findViewById(R.id.message_center_listview);
		messageListView = messageRefreshListView.getRefreshableView();
		messageNoDataView = findViewById(R.id.message_center_no_data_layout);
		((ImageView)messageNoDataView.findViewById(R.id.null_data_image)).setImageResource(R.drawable.null_data_message);
		((TextView)messageNoDataView.findViewById(R.id.null_data_text)).setText("暂无消息");
		
		adapter = new MessageCenterAdapter(this, list);
		messageListView.setAdapter(adapter);
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_layout:
			finish();
			break;

		default:
			break;
		}
	}
	
}
