/*
 * Shows the banks that a payment channel supports and returns the one the user taps to the calling
 * screen. On each resume it reuses the channel list cached on the application object, or fetches
 * it. It picks the channel whose sid is sent, then requests that channel's bank list. Both replies
 * come back through httpOnSuccess, which routes them by URL. The channel list, chosen sid, bank
 * list and bank code live on the application object, where other screens share them, and the
 * adapter reads the bank list from there directly.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.PayChannelBankBean;
import com.sytezo.qiantuhao.bean.PayChannelBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.PrefUtil;

import org.json.JSONObject;

/**
 *银行卡列表界面
 */
public class BankListActivity extends BaseFragmentActivity{

	private ListView lv_bank;
	private qiantuhaoApplication myApplication;
	private MyAdapter adapter;
	private Dialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank_list);
		lv_bank=(ListView)findViewById(R.id.lv_bank);
		// Modal loading dialog that touching outside does not cancel; only the result and failure
		// handlers dismiss it.
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.loading_progress);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据加载中");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen asks for the bank list again.
		initData();
	}

	private void initData() {
		
		// Both the static channel sid and the access token must already be set; otherwise nothing
		// is requested.
		if (qiantuhaoApplication._sid != null && myApplication.getAccessToken() != null) {
			getPayChannel();
		}
 
	}
	
	/**
	 * 获取支付渠道
	 */
	public void getPayChannel(){

		// A non-empty cached channel list skips the channel request. getChannelBankList makes the
		// opposite test, so the two methods cannot call each other in a loop.
		if (myApplication.channelList != null && myApplication.channelList.size() != 0) { // 渠道信息
			getChannelBankList();
			// 获取快捷支付所支持的银行列表
		}else{
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("paytype","3");
		loadDataUtil.loadData(URLConstants.getPayChannel, params);
		}
	}
	
	/**
	 * 获取支付渠道
	 * 
	 * @param url
	 * @param jsonObject
	 */
	public void getPayChannelResult(String url, int statusCode, JSONObject jsonObject) {
		try {
			// Only a reply whose r field reads 1 is used; any other value changes nothing here.
			if (jsonObject.get("r").toString().equals("1")) {
				PayChannelBean payChannelBean = new PayChannelBean();
				DataParser.parseJSONObject(jsonObject, payChannelBean);
				// 支付渠道列表
				myApplication.channelList = payChannelBean.getChannel();
				// 选取连连支付的渠道sid
				for (PayChannelBean.ChannelDetailBean channelBean : myApplication.channelList) {
					String name = channelBean.getName();
					if (name.contains("连连")) { // 选取连连支付的渠道
						qiantuhaoApplication._sid = channelBean.getSid();
						break;
					}
				}
				// The bank list is requested only when the server returned a non-empty channel
				// list; otherwise the loading dialog is closed.
				if (myApplication.channelList.size() != 0) {
					getChannelBankList();
				} else if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 获取支付渠道所支持的银行列表

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 获取支付渠道支持的银行列表
	 */
	public void getChannelBankList() {
		// Mirrors the guard in getPayChannel: with no cached channels it fetches them first, and
		// that result handler calls back here.
		if (myApplication.channelList != null && myApplication.channelList.size() != 0) {
			RequestParams rParams2 = new RequestParams();
			rParams2.put("at", myApplication.getAccessToken());
			rParams2.put("paytype", "3");
			rParams2.put("cardtype", "3");
			// Whatever _sid holds is sent, either the sid picked in getPayChannelResult or one set
			// before.
			rParams2.put("_sid", qiantuhaoApplication._sid);
			rParams2.put("ext", "1");
			loadDataUtil.loadData(URLConstants.getChannelBankList, rParams2);
		} else {
			getPayChannel();
		}
	}

	/**
	 * 获取支付渠道支持的银行列表
	 * 
	 * @param url
	 * @param jsonObject
	 */
	public void getChannelBankListResult(String url, int statusCode, JSONObject jsonObject) {
		try {
			if (jsonObject.get("r").toString().equals("1")) {
				PayChannelBankBean payChannelBankBean = new PayChannelBankBean();
				DataParser.parseJSONObject(jsonObject, payChannelBankBean);
				// Stored on the application so that the adapter and the click listener index the
				// same list.
				myApplication.channelBankList = payChannelBankBean.getBankList();
				// The adapter and the click listener are attached only once the list exists, since
				// both look rows up by position.
				adapter = new MyAdapter();
				lv_bank.setAdapter(adapter);
				lv_bank.setOnItemClickListener(new MyOnItemClickListener());
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every outcome, including an r other than 1 or a parse exception, so the
			// dialog is closed here in each case.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject jsonResult) {
		// The base class handles token, sid and expiry replies first; this screen then routes its
		// own two URLs.
		super.httpOnSuccess(url, statusCode, jsonResult);
		if (URLConstants.getPayChannel.equals(url)) {
			getPayChannelResult(url, statusCode, jsonResult);
		} else if (URLConstants.getChannelBankList.equals(url)) {
			getChannelBankListResult(url, statusCode, jsonResult);
		}
	}

	public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
		super.httpOnFailure(tag, url, statusCode, throwable);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes channelBankList directly, matching the adapter rows.
			String bankName = myApplication.channelBankList.get(position).getName();
			String bankCode = myApplication.channelBankList.get(position).getCode();
			myApplication.bankcode = myApplication.channelBankList.get(position).getCode();
			// The tapped position is saved so that getView marks this row as chosen next time.
			PrefUtil.getInstance(BankListActivity.this).putInt("Bank", position);
			Intent i = new Intent();
			i.putExtra("bankName", bankName);
			i.putExtra("bankCode", bankCode);
			// The caller gets result code 200 with the bank name and code as extras.
			setResult(200, i);
			finish();
		}

	}

	private class MyAdapter extends BaseAdapter {
		
		private BitmapUtils bitmapUtils;
		public MyAdapter() {
			super();
			bitmapUtils = new BitmapUtils(BankListActivity.this);
			bitmapUtils.configDefaultLoadingImage(R.drawable.bank_icon);
		}

		@Override
		public int getCount() {
			// A null list shows as empty instead of failing.
			return myApplication.channelBankList == null ? 0 : myApplication.channelBankList.size();
		}

		@Override
		public Object getItem(int position) {
			return myApplication.channelBankList.get(position).getName();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getApplicationContext(), R.layout.activity_text, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_Item_name = (TextView) convertView.findViewById(R.id.tv_Item_name);	
				viewHolder.ivBank=(ImageView)convertView.findViewById(R.id.iv_bank);
				viewHolder.tvBankDesc=(TextView)convertView.findViewById(R.id.tv_bank_desc);
				viewHolder.ivChoose=(ImageView)convertView.findViewById(R.id.iv_choose);
				convertView.setTag(viewHolder);
			}
			viewHolder.tv_Item_name.setText(myApplication.channelBankList.get(position).getName());
			// The logo URL is the image base, plus the bank's rr_bank_code, plus .png; bank_icon
			// shows while it loads.
			bitmapUtils.display(viewHolder.ivBank, URLConstants.bank_list_img+myApplication.channelBankList.get(position).getRr_bank_code()+".png");
			viewHolder.tvBankDesc.setText("单笔限额"+myApplication.channelBankList.get(position).getPer_time_app()+"元，单日限额"+myApplication.channelBankList.get(position).getPer_day_app()+"元");
			// 200 is the default when nothing was saved, so with 200 rows or fewer no row shows
			// the mark until a bank is picked.
			int BankId= PrefUtil.getInstance(BankListActivity.this).getInt("Bank", 200);
			if (BankId==position) {
				viewHolder.ivChoose.setVisibility(View.VISIBLE);
			}else {
				viewHolder.ivChoose.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
	/**
	 * Kept on each row through setTag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tv_Item_name;
		ImageView ivBank;
		ImageView ivChoose;
		TextView tvBankDesc;
	}

}
