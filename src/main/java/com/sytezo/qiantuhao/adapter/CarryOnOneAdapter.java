/*
 * Binds each MyTransferOKDetail in the list to a row of carry_on_item_layout1, reusing inflated
 * rows through a ViewHolder kept as the row's tag. getView fills the name, price, capital, term
 * and date texts, shows a lock icon for items with a password, and styles the action button from
 * the numeric status. The button opens a RozoDialog that asks whether to cancel the transfer,
 * passing it the TransferListActivity and the row's tid. Tapping the row itself opens
 * LoanDetailActivity for the item's bid. The list is the caller's own object, so clear() empties
 * it for the caller too and does not call notifyDataSetChanged.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.activity.TransferListActivity;
import com.sytezo.qiantuhao.bean.MyTransferOKBean;
import com.sytezo.qiantuhao.view.RozoDialog;

import java.util.List;

/**
 * 待承接 Adapter
 * @ClassName CarryOnOneAdapter.java
 */
public class CarryOnOneAdapter extends BaseAdapter {

	/**
	 * Same object the caller passed in; getCount treats null as empty, but getItem, getView and
	 * clear assume it is non-null.
	 */
	private  List<MyTransferOKBean.MyTransferOKDetail> list;
	private Context context;
	
	/**
	 * Only handed on to the cancel dialog; the adapter calls nothing on it directly.
	 */
	private TransferListActivity transferListActivity;

	public CarryOnOneAdapter(Context context,
                             List<MyTransferOKBean.MyTransferOKDetail> list, TransferListActivity transferListActivity) {
		this.context = context;
		this.transferListActivity=transferListActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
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
		// Inflation and the findViewById lookups happen once per row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.carry_on_item_layout1, null);
			holder.cj_name = (TextView) convertView.findViewById(R.id.cj_name);
			holder.carry_on_lv = (TextView) convertView
					.findViewById(R.id.carry_on_lv);
			holder.carry_on_bj = (TextView) convertView
					.findViewById(R.id.carry_on_bj);
			holder.carry_on_qx = (TextView) convertView
					.findViewById(R.id.carry_on_qx);
			holder.carry_on_dsze = (TextView) convertView
					.findViewById(R.id.carry_on_dsze);
			holder.carry_on_jxsj = (TextView) convertView
					.findViewById(R.id.carry_on_jxsj);
			holder.carry_on_bt = (TextView) convertView
					.findViewById(R.id.carry_on_button);
			holder.lock_zhuan=(ImageView) convertView.findViewById(R.id.lock_zhuan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stored on the holder because the button listener reads it only at click time, so a
		// recycled row cancels the item it currently shows.
		holder.myTransferOKDetail=list.get(position);

		holder.cj_name.setText(holder.myTransferOKDetail.getBname());
		holder.carry_on_lv
				.setText(holder.myTransferOKDetail.getTrans_price() + "元");
		holder.carry_on_bj.setText(holder.myTransferOKDetail.getRecover_capital()
                + "元");
		// A positive day count means the term is counted in days, otherwise in months. For
		// example, days "15" with recovercount 15 shows "15天", while days "0" or null shows
		// "15个月". A non-numeric days string makes parseInt throw.
		if(holder.myTransferOKDetail.getDays()!=null) {
			if(Integer.parseInt(holder.myTransferOKDetail.getDays())>0){
				holder.carry_on_dsze.setText(holder.myTransferOKDetail.getRecovercount()
						+"天");
			}else{
				holder.carry_on_dsze.setText(holder.myTransferOKDetail.getRecovercount()
						+"个月");
			}
		}else{
			holder.carry_on_dsze.setText(holder.myTransferOKDetail.getRecovercount()
					+"个月");
		}

		//如果该债转有密码就显示 小锁图标
		if(holder.myTransferOKDetail.getIspassword().equals("1")){
			holder.lock_zhuan.setVisibility(View.VISIBLE);
		}else{
			holder.lock_zhuan.setVisibility(View.GONE);
		}

		// An empty run value shows the placeholder 暂无 instead of a blank field.
		if("".equals(holder.myTransferOKDetail.getRun())) {
			holder.carry_on_qx.setText("暂无");
		}else{
			holder.carry_on_qx.setText(holder.myTransferOKDetail.getRun());
		}
		// The all-zero timestamp is treated as "no date yet" and replaced with a placeholder
		// label.
		if("0000-00-00 00:00:00".equals(holder.myTransferOKDetail.getTime_r())){
			holder.carry_on_jxsj.setText("承接日期：暂无");
		}else{
			holder.carry_on_jxsj.setText("承接时间  "+holder.myTransferOKDetail.getTime_r());
		}


		// getStatus must be an integer string. Statuses 0 and 3 both get the red 取消 button, 1 and
		// 2 get grey finished labels, and any other value shows 已取消.
		int statues = Integer.parseInt(holder.myTransferOKDetail.getStatus()); //已转让
		if (statues == 1) {
			holder.carry_on_bt.setText("已转让");
			holder.carry_on_bt.setBackgroundResource(R.drawable.btn_gray_bg);
			holder.carry_on_bt.setTextColor(Color.parseColor("#ffffff"));
		}else if (statues == 0) {    //正在进行
			holder.carry_on_bt.setText("取消");
			holder.carry_on_bt.setBackgroundResource(R.drawable.btn_red_bg);
			holder.carry_on_bt.setTextColor(Color.parseColor("#ffffffff"));
		} else if (statues == 2) {   //已完成
			holder.carry_on_bt.setText("完成");
			holder.carry_on_bt.setBackgroundResource(R.drawable.btn_gray_bg);
			holder.carry_on_bt.setTextColor(Color.parseColor("#ffffff"));
		} else if (statues == 3) {   //等待满标再次发布
			holder.carry_on_bt.setText("取消");
			holder.carry_on_bt.setBackgroundResource(R.drawable.btn_red_bg);
			holder.carry_on_bt.setTextColor(Color.parseColor("#ffffffff"));
		} else {
			holder.carry_on_bt.setText("已取消");
			holder.carry_on_bt.setBackgroundResource(R.drawable.btn_gray_bg);
			holder.carry_on_bt.setTextColor(Color.parseColor("#ffffff"));
		}

		// A fresh listener is set on every bind, which replaces the one left on a recycled row.
		holder.carry_on_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//取消转让确认框
				RozoDialog timelyDialog = new RozoDialog(context,0,
						"温馨提示", "是否取消债权转让标？","3", transferListActivity, holder.myTransferOKDetail.getTid());
				timelyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				timelyDialog.show();

			}
		});

		// Only statuses 0 and 3 leave the button enabled, so the cancel dialog can be reached only
		// for those rows.
		if(statues == 0 || statues == 3) {
			holder.carry_on_bt.setEnabled(true);
		}else{
			holder.carry_on_bt.setEnabled(false);
		}
		// The position is captured when the row is bound and the list is read at click time. days
		// and type are always sent as "30" and "1", whatever the item holds.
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
	 * Empties the shared list; the caller must notify the adapter for the ListView to redraw.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Holds the looked-up views plus the item last bound, so the click listener can read it.
	 */
	private static class ViewHolder {
		private TextView carry_on_jxsj, carry_on_lv, carry_on_qx,
				cj_name, carry_on_dsze;
		private TextView carry_on_bj;
		private TextView carry_on_bt;
		private MyTransferOKBean.MyTransferOKDetail myTransferOKDetail;
		private ImageView lock_zhuan;
	}
}
