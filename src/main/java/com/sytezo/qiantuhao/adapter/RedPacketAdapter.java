/*
 * Shows red packets in a list, with one layout for cash packets and another for interest-rate
 * packets. The type string passed to the constructor picks the layout for the whole adapter. Each
 * row shows the amount, the usage condition, and an expiry date or a "长期有效" label.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.RedBean;

import java.util.ArrayList;

public class RedPacketAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	private Context context;
	private String type;
	ArrayList<RedBean.Red> hongbaoList;
	protected int current_position = -1;

	public RedPacketAdapter(Context context,
			ArrayList<RedBean.Red> hongbaoList, String type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.hongbaoList = hongbaoList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return hongbaoList.size() == 0 ? 0 : hongbaoList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing IndexOutOfBoundsException.
		return position >= getCount() ? null : hongbaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is filled on every call and is never stored as a tag, so findViewById runs
		// for each row that is bound.
		ViewHolder holder = new ViewHolder();

		if (convertView == null && inflater != null) {
			convertView = inflater.inflate(R.layout.adapter_listview_red_item,
					null);
		}
		holder.txName = (TextView) convertView.findViewById(R.id.text_bank);// 使用条件
		holder.price = (TextView) convertView
				.findViewById(R.id.text_money_number);// 红包价格提示

		holder.distance = (TextView) convertView
				.findViewById(R.id.end_number);// 结束时间
		String money = hongbaoList.get(position).getUse_v();
		String time = hongbaoList.get(position).getTime_end();
		// The all-zero end time marks a packet with no expiry. A null time or any other value
		// falls to the else branch, which shows the time after "期限:".
		if(time!=null && time.equals("0000-00-00 00:00:00")){
			holder.distance.setText("长期有效");
		}else{
			holder.distance.setText("期限:" + hongbaoList.get(position).getTime_end());
		}
		
		if (type.equals("1")) {
			// 红包类型为1时代表为现金红包
			holder.price.setText("￥"
					+ hongbaoList.get(position).getMoney());
			 // A use value of "0.00" means no minimum spend, so "无限制" is shown. Any other value is
			 // shown as "满<value>可用".
			 if(money!=null && money.equals("0.00")){
				 holder.txName.setText("无限制");
			 }else{
				 holder.txName.setText("满" +
						 hongbaoList.get(position).getUse_v() + "可用");
			 }
		} else {
			// 其他类型按加息红包显示
			holder.price.setText(hongbaoList.get(position)
					.getMoney() + "%");
			 // The "无限制" label is shown only when all three limits are null. Otherwise the three
			 // ifs below run in order and each one overwrites the text, so the last non-null value
			 // wins. For example, with period_set "3" and day_set "30", the row shows the day_set
			 // text.
			 if(hongbaoList.get(position).getPeriod_set()==null && hongbaoList.get(position).getDay()==null
					 && hongbaoList.get(position).getDay_set()==null){
				 holder.txName.setText("无限制");
			 }else{
				 if(hongbaoList.get(position).getPeriod_set()!=null){
					 holder.txName.setText("借款期限等于"+
							 hongbaoList.get(position).getPeriod_set()+
							 "个月可用");
				 }
				 if(hongbaoList.get(position).getDay()!=null){
					 holder.txName.setText("借款期限"+
							 hongbaoList.get(position).getDay()+"天上的标可用");
				 }
				 if(hongbaoList.get(position).getDay_set()!=null){
					 holder.txName.setText("借款期限等于"+
							 hongbaoList.get(position).getDay_set()+"天的标可用");
				 }
			 }
		}

		return convertView;
	}

	class ViewHolder {
		private TextView txName;
		private TextView price;
		private TextView distance;
	}
}
