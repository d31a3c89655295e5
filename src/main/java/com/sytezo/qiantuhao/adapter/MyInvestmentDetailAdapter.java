/*
 * Shows the repayment records of one investment as rows of state, date, period and amount. The
 * record list is kept by reference. getView recycles rows through a tagged ViewHolder and rebinds
 * every field each time, and clear empties that same list.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.MyInvestmentDetailBean;

import java.util.List;

public class MyInvestmentDetailAdapter extends BaseAdapter {
	/**
	 * Shared with whoever passed it in; clear changes it in place.
	 */
	List<MyInvestmentDetailBean.Data.Record> list;
	private Context context;

	public MyInvestmentDetailAdapter(Context context,List<MyInvestmentDetailBean.Data.Record> list) {
		this.context = context;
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.inverst_detail_item, null);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_qishu = (TextView)convertView.findViewById(R.id.tv_qishu);
			viewHolder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
			viewHolder.rlLook = (RelativeLayout)convertView.findViewById(R.id.rl_look);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.record = list.get(position);
		// Only the state "待回款" gets the darker text colour; every other state, null included, gets
		// the lighter one.
		if(("待回款").equals(viewHolder.record.getState())){
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_qishu.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_color_33));
		}else{
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_qishu.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_color_8F));
		}
		// The look row is hidden on every bind, so no record shows it.
		viewHolder.rlLook.setVisibility(View.GONE);
		viewHolder.tv_state.setText(viewHolder.record.getState());
		viewHolder.tv_date.setText(viewHolder.record.getRecover_time());
		// Shows the period as recovered over total, e.g. period 3 of a 12-period loan reads
		// "3/12".
		viewHolder.tv_qishu.setText(viewHolder.record.getRecover_period()+"/"+viewHolder.record.getBorrow_period());
		viewHolder.tv_money.setText(viewHolder.record.getRecover_account());
		
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_state;
		private TextView tv_date;
		private TextView tv_qishu;
		private TextView tv_money;
		private RelativeLayout rlLook;
		private MyInvestmentDetailBean.Data.Record record;
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the caller must notify the
	 * attached view afterwards for the change to show.
	 */
	public void clear(){
		list.clear();
	}

}
