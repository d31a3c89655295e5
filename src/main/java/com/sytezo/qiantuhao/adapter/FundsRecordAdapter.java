package com.sytezo.qiantuhao.adapter;

import android.content.Context;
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
 * Lists fund flow records, one map per row, read under leixing, zhuangtai, money and time. A
 * missing key shows as empty text.
 */
public class FundsRecordAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;

	public FundsRecordAdapter(Context context,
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
			convertView = inflater.inflate(R.layout.activity_funds_record_item, null);
			viewHolder.fund_leixing = (TextView) convertView.findViewById(R.id.fund_leixing);
			viewHolder.fund_zhuangtai = (TextView) convertView.findViewById(R.id.fund_zhuangtai);
			viewHolder.fund_money = (TextView) convertView.findViewById(R.id.fund_money);
			viewHolder.fund_time = (TextView) convertView.findViewById(R.id.fund_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		viewHolder.fund_leixing.setText(getText(map, "leixing"));
		viewHolder.fund_zhuangtai.setText(getText(map, "zhuangtai"));
		viewHolder.fund_money.setText(getText(map, "money"));
		viewHolder.fund_time.setText(getText(map, "time"));
		return convertView;
	}

	private String getText(HashMap<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static class ViewHolder {
		private TextView fund_leixing;
		private TextView fund_zhuangtai;
		private TextView fund_money;
		private TextView fund_time;
	}

	/**
	 * Empties the shared list without notifying; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void clear() {
		list.clear();
	}
}
