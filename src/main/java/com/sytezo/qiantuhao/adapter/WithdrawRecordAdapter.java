package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists withdrawal records, one map per row, read under jiaoyi_zhuangtai, tixian_money,
 * tixian_yinhang and tixian_time. A missing key shows as empty text.
 */
public class WithdrawRecordAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;

	public WithdrawRecordAdapter(Context context,
			ArrayList<HashMap<String, Object>> data) {
		// The caller's list is kept, not copied, so clear() empties the activity's list too.
		this.list = data;
		this.inflater = LayoutInflater.from(context);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.withdraw_list_adapter_item, null);
			viewHolder.tixian_zhuangtai = (TextView) convertView.findViewById(R.id.tixian_zhuangtai);
			viewHolder.tixian_money = (TextView) convertView.findViewById(R.id.tixian_money);
			viewHolder.tixian_yinhang = (TextView) convertView.findViewById(R.id.tixian_yinhang);
			viewHolder.tixian_time = (TextView) convertView.findViewById(R.id.tixian_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		String zhuangtai = getText(map, "jiaoyi_zhuangtai");
		// Pending and passed withdrawals are red, refused and failed ones grey, and done ones
		// dark. Every row sets all four colours because rows are recycled.
		int statusColor;
		int textColor;
		if ("待审核".equals(zhuangtai) || "审核通过".equals(zhuangtai)) {
			statusColor = Color.parseColor("#FF584F");
			textColor = Color.parseColor("#3E3A39");
		} else if ("审核失败".equals(zhuangtai) || "提现失败".equals(zhuangtai)) {
			statusColor = Color.parseColor("#9B9B9B");
			textColor = Color.parseColor("#9B9B9B");
		} else {
			statusColor = Color.parseColor("#3E3A39");
			textColor = Color.parseColor("#3E3A39");
		}
		viewHolder.tixian_zhuangtai.setTextColor(statusColor);
		viewHolder.tixian_money.setTextColor(statusColor);
		viewHolder.tixian_yinhang.setTextColor(textColor);
		viewHolder.tixian_time.setTextColor(textColor);

		viewHolder.tixian_zhuangtai.setText(zhuangtai);
		viewHolder.tixian_money.setText(getText(map, "tixian_money"));
		viewHolder.tixian_yinhang.setText(getText(map, "tixian_yinhang"));
		viewHolder.tixian_time.setText(getText(map, "tixian_time"));
		return convertView;
	}

	private String getText(HashMap<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static class ViewHolder {
		private TextView tixian_zhuangtai;
		private TextView tixian_money;
		private TextView tixian_yinhang;
		private TextView tixian_time;
	}

	/**
	 * Empties the shared list without notifying; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void clear() {
		list.clear();
	}
}
