/*
 * Binds recharge records to list rows, where each record is a map holding four string-keyed
 * values: status, amount, bank and time. getView reuses a recycled row through a holder stored in
 * the view's tag. It first restores each field to the colour captured when that row was inflated,
 * then recolours the fields by status and writes the four texts. The list is the caller's own
 * reference, so clear() and any outside change act on the same data.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class ReRecordAdapter extends BaseAdapter {
	/**
	 * Each map must hold non-null values under "chongzhi_zhuangtai", "chongzhi_money",
	 * "chongzhi_yinhang" and "chongzhi_time", because getView calls toString() on every one of
	 * them.
	 */
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;
	private Context context;

	public ReRecordAdapter(Context context,
			ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.list = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_rechargerecord_item, null);
			viewHolder.chongzhi_zhuangtai =(TextView) convertView.findViewById(R.id.chongzhi_zhuangtai);
			viewHolder.chongzhi_money =(TextView) convertView.findViewById(R.id.chongzhi_money);
			viewHolder.chongzhi_yinhang =(TextView) convertView.findViewById(R.id.chongzhi_yinhang);
			viewHolder.chongzhi_time =(TextView) convertView.findViewById(R.id.chongzhi_time);
			// Captures the layout's own text colours once, before any row recolours this view, so
			// every later reuse can go back to them.
			viewHolder.zhuangtai_color = viewHolder.chongzhi_zhuangtai.getTextColors();
			viewHolder.money_color = viewHolder.chongzhi_money.getTextColors();
			viewHolder.yinhang_color = viewHolder.chongzhi_yinhang.getTextColors();
			viewHolder.time_color = viewHolder.chongzhi_time.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Colour follows the status text. The first two statuses colour status and amount red. The
		// two failure statuses grey all four fields. The success status changes only the status
		// text. Any other status keeps the layout colours.
		viewHolder.chongzhi_zhuangtai.setTextColor(viewHolder.zhuangtai_color);
		// Recycled rows keep the colours of whatever record they showed before, so all four
		// colours are reset before the status check. Without this, a row that once showed "审核失败"
		// would stay grey when reused for a "充值成功" record.
		viewHolder.chongzhi_money.setTextColor(viewHolder.money_color);
		viewHolder.chongzhi_yinhang.setTextColor(viewHolder.yinhang_color);
		viewHolder.chongzhi_time.setTextColor(viewHolder.time_color);
		// HashMap.get returns null for a missing key, and toString() then throws a
		// NullPointerException, so a record without a status stops the whole list.
		if(list.get(position).get("chongzhi_zhuangtai").toString().equals("待审核")){
			viewHolder.chongzhi_zhuangtai.setTextColor(Color.parseColor("#FF584F"));
			viewHolder.chongzhi_money.setTextColor(Color.parseColor("#FF584F"));
		}else if(list.get(position).get("chongzhi_zhuangtai").toString().equals("审核通过") ){
			viewHolder.chongzhi_zhuangtai.setTextColor(Color.parseColor("#FF584F"));
			viewHolder.chongzhi_money.setTextColor(Color.parseColor("#FF584F"));
		}else if(list.get(position).get("chongzhi_zhuangtai").toString().equals("审核失败") ){
			viewHolder.chongzhi_zhuangtai.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_money.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_yinhang.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_time.setTextColor(Color.parseColor("#9B9B9B"));
		}else if(list.get(position).get("chongzhi_zhuangtai").toString().equals("充值成功") ){
			viewHolder.chongzhi_zhuangtai.setTextColor(Color.parseColor("#3E3A39"));
		}else if(list.get(position).get("chongzhi_zhuangtai").toString().equals("充值失败") ){
			viewHolder.chongzhi_zhuangtai.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_money.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_yinhang.setTextColor(Color.parseColor("#9B9B9B"));
			viewHolder.chongzhi_time.setTextColor(Color.parseColor("#9B9B9B"));
		}
		viewHolder.chongzhi_zhuangtai.setText(list.get(position).get("chongzhi_zhuangtai").toString());
		viewHolder.chongzhi_money.setText(list.get(position).get("chongzhi_money").toString());
		viewHolder.chongzhi_yinhang.setText(list.get(position).get("chongzhi_yinhang").toString());
		viewHolder.chongzhi_time.setText(list.get(position).get("chongzhi_time").toString());
		return convertView;
	}

	static class ViewHolder {
      private TextView chongzhi_zhuangtai;
      private TextView chongzhi_money;
      private TextView chongzhi_yinhang;
      private TextView chongzhi_time;
      private ColorStateList zhuangtai_color;
      private ColorStateList money_color;
      private ColorStateList yinhang_color;
      private ColorStateList time_color;

	}
	   /**
	    * Empties the shared list in place, so getCount() then returns 0. The ListView shows the
	    * change only after notifyDataSetChanged() is called.
	    */
	   public void clear(){
		   list.clear();
		}
}
