/*
 * Shows transfer listings from MyInvestBean items, each with its name, rate, transfer price,
 * remaining capital, term and publish time. The button's label and background come from the
 * status, and a lock icon shows when ispassword is "1". A click on the button builds a Bundle from
 * the row's fields and opens UndertakeBidActivity with it. The Bundle includes the rate rounded to
 * one decimal and the interest, worked out as recover_account minus recover_capital. The bean
 * bound last is kept on the view holder, so the click handler reads the row currently on screen.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.UndertakeBidActivity;
import com.sytezo.qiantuhao.bean.MyInvestBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TransferListAdapter extends BaseAdapter {
	private List<MyInvestBean> list;
	private Context context;

	public TransferListAdapter(Context context, List<MyInvestBean> list) {
		super();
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

		ViewHolder viewHolder;

		// A new view is inflated and its children looked up once; a recycled view returns its
		// holder from the tag, so every field below is set again on each bind.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.transfer_list_item_layout, null);

			viewHolder.name = (TextView) convertView
					.findViewById(R.id.trans_on_cj_name);
			viewHolder.lv = (TextView) convertView
					.findViewById(R.id.trans_on_lv);
			viewHolder.zr_price = (TextView) convertView
					.findViewById(R.id.trans_on_bj);
			viewHolder.sy_price = (TextView) convertView
					.findViewById(R.id.trans_on_dsze);
			
			viewHolder.sy_time = (TextView) convertView
					.findViewById(R.id.trans_on_qx);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.loan_list_item_tip);
			viewHolder.btn_state = (Button) convertView
					.findViewById(R.id.trans_on_button);
			viewHolder.lock_zhuan = (ImageView) convertView
					.findViewById(R.id.lock_zhuan);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The row is stored on the holder; the click listener below reads it when clicked, so a
		// recycled view acts on its current row.
		viewHolder.investBean = list.get(position);
		
		
		// Both branches set the lock icon's visibility, because a recycled view may still show the
		// icon from an earlier row.
		if("1".equals(viewHolder.investBean.getIspassword())){
			viewHolder.lock_zhuan.setVisibility(View.VISIBLE);
		}else{
			viewHolder.lock_zhuan.setVisibility(View.GONE);
		}
		
		//转让状态判断  
		if (viewHolder.investBean.getStatus().equals("0")||viewHolder.investBean.getStatus().equals("3")) {
			// Status "0" or "3" gives the red "承接" button, and every other status gets the gray
			// "已承接" look. getStatus must not return null, since equals is called on it.
			viewHolder.btn_state.setText("承接");
			viewHolder.btn_state.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.btn_state.setBackgroundResource(R.drawable.btn_red_bg);


		} else if (viewHolder.investBean.getStatus().equals("1")||viewHolder.investBean.getStatus().equals("2")||viewHolder.investBean.getStatus().equals("10")) {
			viewHolder.btn_state.setText("已承接");
			viewHolder.btn_state.setBackgroundResource(R.drawable.btn_gray_bg);
			viewHolder.btn_state.setTextColor(Color.parseColor("#ffffff"));

		}else {
			viewHolder.btn_state.setText("已承接");
			viewHolder.btn_state.setBackgroundResource(R.drawable.btn_gray_bg);
			viewHolder.btn_state.setTextColor(Color.parseColor("#ffffff"));

		}

		viewHolder.btn_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					// Only statuses "1", "2" and "10" are blocked here, so "0", "3" and any status
					// outside both label branches go on to the next screen.
					if (!viewHolder.investBean.getStatus().equals("1")&&!viewHolder.investBean.getStatus().equals("2")&&!viewHolder.investBean.getStatus().equals("10")) {

						Bundle bundle = new Bundle();
						bundle.putString("ispassword", viewHolder.investBean.getIspassword());
						bundle.putString("uname_add", viewHolder.investBean.getUname_add());
						bundle.putString("last_repay_date", viewHolder.investBean.getLast_repay_date());

						bundle.putString("lid", viewHolder.investBean.getBid());					
						bundle.putString("name", viewHolder.investBean.getName());
						
						bundle.putString("trans_price", viewHolder.investBean.getTrans_price());
						
						bundle.putString("tid", viewHolder.investBean.getTid());
						
						bundle.putString("recovercount", viewHolder.investBean.getRecovercount());
						// borrow_apr is reformatted to one decimal, so "8.66" becomes "8.7"; a
						// value that is not a number makes parseDouble throw.
						bundle.putString("borrow_apr", new DecimalFormat("0.0").format(Double.parseDouble(viewHolder.investBean.getBorrow_apr())));
						bundle.putString("recover_account", viewHolder.investBean.getRecover_account());
						bundle.putString("recover_capital", viewHolder.investBean.getRecover_capital());
						bundle.putString("days", viewHolder.investBean.getDays());
						bundle.putString("borrow_period", viewHolder.investBean.getBorrow_period());

						// Interest is the amount to be recovered minus the capital, so "1050.5"
						// minus "1000" gives 50.5, which is formatted as "50.50".
						double lixi = Double.parseDouble(viewHolder.investBean.getRecover_account())- Double.parseDouble(viewHolder.investBean.getRecover_capital());
        				bundle.putString("lixi", new DecimalFormat("0.00").format(lixi));

						AndroidUtils.gotoActivity(context, UndertakeBidActivity.class, true,bundle);
					}

				
			}
		});
		viewHolder.name.setText(viewHolder.investBean.getName());
		viewHolder.lv.setText(viewHolder.investBean.getBorrow_apr());
		viewHolder.zr_price.setText(viewHolder.investBean.getTrans_price());
		viewHolder.sy_price.setText(viewHolder.investBean.getRecover_capital());
		
		
		// A positive days value switches the unit to "天", but both branches show recovercount. A
		// null days value falls to "个月", and days must parse as an integer, so "1.5" throws.
		if(viewHolder.investBean.getDays() !=null && Integer.valueOf(viewHolder.investBean.getDays()) > 0){
			viewHolder.sy_time.setText(viewHolder.investBean.getRecovercount()+"天");
		}else{
			viewHolder.sy_time.setText(viewHolder.investBean.getRecovercount()+"个月");

		}
		
		
		// Only the first ten characters of time_h are shown, so the string must be at least ten
		// characters long or substring throws.
		viewHolder.time.setText("发布时间  "+viewHolder.investBean.getTime_h().substring(0, 10));
		return convertView;

	}

	/**
	 * Besides the views, the holder keeps the bean last bound, which the button's click handler
	 * reads.
	 */
	private static class ViewHolder {
		
		private ImageView lock_zhuan;
		private Button btn_state;
		private TextView name;
		private TextView lv;
		private TextView zr_price;
		private TextView sy_price;
		private TextView sy_time;
		private TextView time;
		private MyInvestBean investBean;

	}
}
