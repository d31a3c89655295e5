/*
 * Shows recharge or withdrawal records from RechargeRecordBean.Red items in one list layout, with
 * the set of fields chosen by the type passed to the constructor. Type "0" reads state and title
 * and picks an icon by aptype. Type "1" reads tx_state and tx_title, always uses the withdrawal
 * icon and may show a cancel control. The status text is coloured by matching keywords in the
 * state string. Tapping cancel sends a request through the LoadDataUtil the caller supplied, so
 * the response is handled wherever that object was set up.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.RechargeRecordBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.net.LoadDataUtil;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.PreferencesUtils;

import java.util.ArrayList;

public class TransactionRechargeAdapter extends BaseAdapter {
	private ArrayList<RechargeRecordBean.Red> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * After construction this holds whatever the constructor received; getView draws rows only for
	 * "0" and "1".
	 */
	private String type = "0";
	
	/**
	 * Supplied by the caller; the adapter only calls loadData on it.
	 */
	LoadDataUtil loadDataUtil;
	
	public TransactionRechargeAdapter(Context context, ArrayList<RechargeRecordBean.Red> list, String type, LoadDataUtil loadDataUtil) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.type = type;
		this.loadDataUtil = loadDataUtil;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view gets its children looked up once and stored in the tag; a recycled view
		// reuses them, so each bind must reset colour, text, icon and visibility.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_listview_transaction_item, null);
			viewHolder.text_name = (TextView) convertView
					.findViewById(R.id.text_name);
			viewHolder.text_date = (TextView) convertView
					.findViewById(R.id.text_date);
			viewHolder.text_money = (TextView) convertView
					.findViewById(R.id.text_money);
			viewHolder.text_type = (TextView) convertView
					.findViewById(R.id.text_type);
			viewHolder.text_qx = (TextView) convertView
					.findViewById(R.id.text_qx);
			viewHolder.image_bank = (ImageView) convertView
					.findViewById(R.id.image_bank);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The current item is stored on the holder so that the cancel listener, which reads
		// viewHolder.red at click time, acts on the row the recycled view shows now.
		viewHolder.red = list.get(position);
		if ("0".equals(type)) {

			// Colour rules are tested in order, so a state containing a failure keyword such as
			// "失败" is red even if it also contains "成功". A state such as "处理中" is green, and a
			// null or unmatched state falls to the gray default.
			if (viewHolder.red.getState() != null
					&& (viewHolder.red.getState().contains("超时")
							|| viewHolder.red.getState().contains("失败")
							|| viewHolder.red.getState().contains("失效") || viewHolder.red
							.getState().contains("取消"))) {

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.home_red2));
			} else if (viewHolder.red.getState() != null
					&& (viewHolder.red.getState().contains("成功")
							|| viewHolder.red.getState().contains("通过") || viewHolder.red
							.getState().contains("成功"))) {

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.bottom_gray_light));
			} else if (viewHolder.red.getState() != null && (viewHolder.red.getState().contains("处理中") || viewHolder.red.getState().contains("审核"))) {
				viewHolder.text_type.setTextColor(context.getResources().getColor(R.color.account_text_green1));
			}else{

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.bottom_gray_light));
			}

			viewHolder.text_name.setText(viewHolder.red.getTitle());
			viewHolder.text_date.setText(viewHolder.red.getTime_h());
			viewHolder.text_money.setText(viewHolder.red.getMoney());
			viewHolder.text_type.setText(viewHolder.red.getState());
			// Only aptype "9" gets a different icon; "7", "4" and every other value, null
			// included, use the same recharge drawable.
			if ("7".equals(viewHolder.red.getAptype())) {
				viewHolder.image_bank
						.setBackgroundResource(R.drawable.transaction_record_chongzhi);
			} else if ("9".equals(viewHolder.red.getAptype())) {
				viewHolder.image_bank
						.setBackgroundResource(R.drawable.transaction_record_jiangli);
			}else if ("4".equals(viewHolder.red.getAptype())) {
				viewHolder.image_bank
						.setBackgroundResource(R.drawable.transaction_record_chongzhi);
			}else {
				viewHolder.image_bank
						.setBackgroundResource(R.drawable.transaction_record_chongzhi);
			}
		} else if ("1".equals(type)) {

			// The same colour rules as for type "0", applied to tx_state instead of state.
			if (viewHolder.red.getTx_state() != null
					&& (viewHolder.red.getTx_state().contains("超时")
							|| viewHolder.red.getTx_state().contains("失败")
							|| viewHolder.red.getTx_state().contains("失效") || viewHolder.red
							.getTx_state().contains("取消"))) {

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.home_red2));
			} else if (viewHolder.red.getTx_state() != null
					&& (viewHolder.red.getTx_state().contains("成功")
							|| viewHolder.red.getTx_state().contains("通过") || viewHolder.red
							.getTx_state().contains("成功"))) {

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.bottom_gray_light));
			} else if (viewHolder.red.getTx_state() != null && (viewHolder.red.getTx_state().contains("处理中") || viewHolder.red.getTx_state().contains("审核"))) {
				viewHolder.text_type.setTextColor(context.getResources().getColor(R.color.account_text_green1));
			}else{

				viewHolder.text_type.setTextColor(context.getResources()
						.getColor(R.color.bottom_gray_light));
			}

			viewHolder.text_name.setText(viewHolder.red.getTx_title());
			viewHolder.text_date.setText(viewHolder.red.getTime_h());
			viewHolder.text_money.setText(viewHolder.red.getMoney());
			viewHolder.text_type.setText(viewHolder.red.getTx_state());
			viewHolder.image_bank
					.setBackgroundResource(R.drawable.transaction_record_tixian);
			// The cancel control appears only when tx_state is exactly "审核中" and status is "0".
			// Setting GONE otherwise matters, because the view may be recycled from a row where
			// the control was visible.
			if("审核中".equals(viewHolder.red.getTx_state()) && "0".equals(viewHolder.red.getStatus())){
				viewHolder.text_qx.setVisibility(View.VISIBLE);
			}else{
				viewHolder.text_qx.setVisibility(View.GONE);
			}
			
			// Each bind replaces the old listener with a new one. On a click it reads the token
			// from preferences (an empty string if none is stored) and the sid, then posts them
			// with the row's apid to URLConstants.withdraw_Cancel.
			viewHolder.text_qx.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String at= PreferencesUtils.getString(context, "token", "");
					String sid = AndroidUtils.getStringByKey(context, "sid");
					
					RequestParams requestParams = new RequestParams();	
					requestParams.put("at", at);
					requestParams.put("sid", sid);
					requestParams.put("apid", viewHolder.red.getApid());
					loadDataUtil.loadData(URLConstants.withdraw_Cancel, requestParams);
				}
			});
		}
		return convertView;
	}

	/**
	 * Empties the caller's own list, since the constructor kept that reference. Unlike getCount,
	 * this needs a non-null list.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Keeps the row's views together with the item last bound to them, so listeners created in
	 * getView can find the current item.
	 */
	static class ViewHolder {
		private TextView text_name;
		private TextView text_date;
		private TextView text_money;
		private TextView text_type;
		private TextView text_qx;
		private ImageView image_bank;
		private LinearLayout ll_new_hb;
		private RechargeRecordBean.Red red;
	}
}
