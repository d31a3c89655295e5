/*
 * Shows a list of ReceivedPaymentBean.Info.ListBean rows, one received_list_item per entry. The
 * four text fields are cached in a ViewHolder tag, so recycled rows skip findViewById. Amount and
 * days get unit suffixes added here.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.ReceivedPaymentBean;

import java.util.List;

/**
 * Lists the repayment rows of one bid: date, amount, repayment way and days.
 */
public class ReceivedAdapter extends BaseAdapter {
	/**
	 * Used to get a LayoutInflater each time a new row is inflated.
	 */
	private Context context;
	private List<ReceivedPaymentBean.Info.ListBean> list;

	public ReceivedAdapter(Context context, List<ReceivedPaymentBean.Info.ListBean> list) {
		this.context = context;
		// The caller's list is kept, so rows it appends show after notifyDataSetChanged.
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with parent and false applies the item layout's own width and height
			// without attaching the row; the ListView attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.received_list_item, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_way = (TextView) convertView.findViewById(R.id.tv_way);
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReceivedPaymentBean.Info.ListBean bean = list.get(position);
		holder.tv_time.setText(bean.getTime());
		// The suffix is joined as text: a money of 1200.00 reads 1200.00元, and a day of 30 reads
		// 30天.
		holder.tv_money.setText(bean.getMoney() + "元");
		holder.tv_way.setText(bean.getWay());
		holder.tv_day.setText(bean.getDay() + "天");
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_time;
		private TextView tv_money;
		private TextView tv_way;
		private TextView tv_day;
	}
}
