/*
 * Shows repayment records as rows of date, instalment and amount, colouring each row by the
 * record's state. getView reuses rows through a ViewHolder kept as the view tag, and on every call
 * it rebinds all three texts and their colours from the record at that position.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.MyInvestmentDetailBean;

import java.util.List;

public class SilverDetailAdapter extends BaseAdapter {
	
	private Context context;	
	/**
	 * This is the same reference the caller passed in, so clear() empties the caller's list in
	 * place.
	 */
	List<MyInvestmentDetailBean.Data.Record> list;

	public SilverDetailAdapter(Context context,List<MyInvestmentDetailBean.Data.Record> list) {
		this.context=context;
		this.list=list;
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list==null?0:list.size();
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
		
		ViewHolder holder=null;
		
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.silver_list_item, null);
			holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_qishu=(TextView) convertView.findViewById(R.id.tv_qishu);
			holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.red=list.get(position);
		
		// Only the exact state "待回款" gets the red highlight; every other state, including null, is
		// grey. Colours are set in both branches, so a recycled row never keeps the previous
		// record's colour.
		if("待回款".equals(holder.red.getState())){
			holder.tv_date.setTextColor(context.getResources().getColor(R.color.home_red2));
			holder.tv_qishu.setTextColor(context.getResources().getColor(R.color.home_red2));
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.home_red2));
			
		}else{
			holder.tv_date.setTextColor(context.getResources().getColor(R.color.bottom_gray_light));
			holder.tv_qishu.setTextColor(context.getResources().getColor(R.color.bottom_gray_light));
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.bottom_gray_light));

		}
		
		holder.tv_date.setText(holder.red.getRecover_time());
		// The instalment is shown as "current/total"; for example, recover_period 3 and
		// borrow_period 12 give "3/12".
		holder.tv_qishu.setText(holder.red.getRecover_period()+"/"+holder.red.getBorrow_period());
		holder.tv_money.setText(holder.red.getRecover_account());
		
		
		

		return convertView;
	}
	
	private static class ViewHolder{

		private TextView tv_date,tv_qishu,tv_money;
		private MyInvestmentDetailBean.Data.Record red;	 
	}

	/**
	 * This empties the caller's list without notifying the view, so call notifyDataSetChanged
	 * afterwards.
	 */
	public void clear() {
		list.clear();		
	}

}
