/*
 * Binds each MyTransferOKDetail to a row of carray_on_item_layout2 with the same holder-reuse
 * pattern as the pending list, but the row has no cancel action. The button only labels the
 * status, and tapping the row opens LoanDetailActivity for the item's bid. The list is the
 * caller's object, so clear() empties it for the caller and leaves the redraw to a later notify.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.bean.MyTransferOKBean;

import java.util.List;

/**
 * 已承接 Adapter
 * @ClassName CarryOnTwoAdapter.java
 */
public class CarryOnTwoAdapter extends BaseAdapter {

	/**
	 * Shared with the caller; only getCount tolerates null.
	 */
	private  List<MyTransferOKBean.MyTransferOKDetail> list;
	private Context context;
	public CarryOnTwoAdapter(Context context,
			List<MyTransferOKBean.MyTransferOKDetail> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.carray_on_item_layout2, null);
			holder.cj_name = (TextView) convertView.findViewById(R.id.cj_name2);
			holder.carry_on_lv = (TextView) convertView
					.findViewById(R.id.carry_on_lv2);
			holder.carry_on_bj = (TextView) convertView
					.findViewById(R.id.carry_on_bj2);
			holder.carry_on_qx = (TextView) convertView
					.findViewById(R.id.carry_on_qx2);
			holder.carry_on_dsze = (TextView) convertView
					.findViewById(R.id.carry_on_dsze2);
			holder.carry_on_jxsj = (TextView) convertView
					.findViewById(R.id.carry_on_jxsj2);
			holder.carry_on_button2=(Button) convertView
					.findViewById(R.id.carry_on_button2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyTransferOKBean.MyTransferOKDetail myTransferOKDetail = list.get(position);

		// Statuses "1", "2" and "10" read 已承接 and every other value reads 承接. Both use the grey
		// background and have no click listener. getStatus must be non-null or equals would be
		// called on null.
		if (!myTransferOKDetail.getStatus().equals("1") && !myTransferOKDetail.getStatus().equals("2") && !myTransferOKDetail.getStatus().equals("10")) {
			holder.carry_on_button2.setText("承接");
			holder.carry_on_button2.setTextColor(Color.parseColor("#ffffff"));
			holder.carry_on_button2.setBackgroundResource(R.drawable.btn_gray_bg);

		} else {
			holder.carry_on_button2.setText("已承接");
			holder.carry_on_button2.setBackgroundResource(R.drawable.btn_gray_bg);
			holder.carry_on_button2.setTextColor(Color.parseColor("#ffffff"));
		}

		holder.cj_name.setText(myTransferOKDetail.getBname());
		holder.carry_on_lv
				.setText(myTransferOKDetail.getTrans_price() + "元");
		// Unlike the pending list, this row shows recover_account as the amount and the un field
		// as the term text.
		holder.carry_on_bj.setText(myTransferOKDetail.getRecover_account()
                + "元");
		holder.carry_on_qx.setText(myTransferOKDetail.getUn());
		// Same rule as the pending list: a positive days value shows the count in days, while zero
		// or null shows months. For example, days "0" with recovercount 6 shows "6个月".
		if(myTransferOKDetail.getDays()!=null) {
			if(Integer.parseInt(myTransferOKDetail.getDays())>0){
				holder.carry_on_dsze.setText(myTransferOKDetail.getRecovercount()
						+"天");
			}else{
				holder.carry_on_dsze.setText(myTransferOKDetail.getRecovercount()
						+"个月");
			}
		}else{
			holder.carry_on_dsze.setText(myTransferOKDetail.getRecovercount()
					+"个月");
		}

		// Here the time is printed as received, with no check for an all-zero timestamp.
		holder.carry_on_jxsj.setText("承接时间  " + myTransferOKDetail.getTime_r());
		// The list is read at click time with the position captured at bind; days and type are
		// fixed at "30" and "1".
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoanDetailActivity.class);
				intent.putExtra("lid", list.get(position).getBid());
				intent.putExtra("days", "30");
				intent.putExtra("type", "1");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Empties the caller's list; notifyDataSetChanged is left to the caller.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * No item is kept on the holder because no listener here reads it later.
	 */
	private static class ViewHolder {
		private TextView carry_on_jxsj, carry_on_lv, carry_on_qx, carry_on_dsze;
		private TextView carry_on_bj, cj_name;
		Button carry_on_button2;
	}
}
