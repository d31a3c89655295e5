/*
 * Fills list rows from SpecificInvestBean.DataBean items and lets each row open its own borrowing
 * protocols. getView writes the name, the money, the rate with a "%" suffix and a term. It then
 * enables or disables the protocol text depending on whether the row's first protocol has a URL. A
 * click on that text passes the row's protocol list to showDialog, which shows a full-width dialog
 * pinned to the bottom of the screen that lists the protocols by name; tapping one opens
 * WebViewActivity with that protocol's url and a title taken from resources. The borrowProtocol
 * field is rewritten on every bind, so each click listener keeps its own local copy of the list.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.WebViewActivity;
import com.sytezo.qiantuhao.bean.SpecificInvestBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.List;

public class SpecificInvestmentAdapter extends BaseAdapter{
	private Context context;
	List<SpecificInvestBean.DataBean> list;

	public SpecificInvestmentAdapter(Context context,
			List<SpecificInvestBean.DataBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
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

		// Rows are recycled: only a new view is inflated and has its children looked up, and a
		// reused view gets its holder back from the tag, so every bind below must set each field
		// it shows.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_specific_investment_item, null);

			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvApr = (TextView) convertView.findViewById(R.id.tv_apr);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(list.get(position).getbName());
		viewHolder.tvMoney.setText(list.get(position).getMoney());
		viewHolder.tvApr.setText(list.get(position).getApr()+"%");
		// Term choice: an empty days value, or one that parses to zero or less, falls back to
		// timeLimit with "月". For example, days "15" gives "15天", and days "0" with timeLimit "6"
		// gives "6月". A days value that is not a number makes parseDouble throw.
		String days = list.get(position).getDays();
		if(AndroidUtils.isNullOrEmpty(days)){
			viewHolder.tvTime.setText(list.get(position).getTimeLimit()+"月");
		}else{
			if(Double.parseDouble(days)>0){
				viewHolder.tvTime.setText(days+"天");
			}else{
				viewHolder.tvTime.setText(list.get(position).getTimeLimit()+"月");
			}
		}
		// The row's protocol list must hold at least one entry, since get(0) is read
		// unconditionally; only the first protocol's URL decides whether the text is enabled.
		borrowProtocol = list.get(position).getBorrowProtocol();
		if(AndroidUtils.isNullOrEmpty(borrowProtocol.get(0).getUrl())){
			viewHolder.tv2.setEnabled(false);
			viewHolder.tv2.setText("协议签章中");
		}else{
			viewHolder.tv2.setEnabled(true);
			viewHolder.tv2.setText("查看协议");
		}
		//查看协议：弹出本行的协议列表
		final List<SpecificInvestBean.DataBean.BpBean> protocols = borrowProtocol;
		// The listener uses the final local copy rather than the field, because the field is
		// overwritten by whichever row was bound last.
		viewHolder.tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDialog(protocols);

			}
		});

		return convertView;

	}
	public static class ViewHolder {
		private TextView tvName;
		private TextView tvMoney;
		private TextView tvTime;
		private TextView tvApr;
		private TextView tv1;
		private TextView tv2;

	}
	/**
	 * Holds the protocol list of the row most recently bound; getView uses it only to hand the
	 * list on to the local copy.
	 */
	private List<SpecificInvestBean.DataBean.BpBean> borrowProtocol;
	/**
	 * Builds and shows a new dialog on each call; the list passed in feeds both the inner adapter
	 * and the item click handler, so the positions they see match.
	 */
	private void showDialog(final List<SpecificInvestBean.DataBean.BpBean> list) {
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_contract, null);
		ListView lv = (ListView) view.findViewById(R.id.listview);
		lv.setAdapter(new BaseAdapter() {
			
			@Override
			public int getCount() {
				// Both branches give list.size(), so the list must not be null here.
				return list.size()==0?0:list.size();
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
				// Each protocol row is inflated fresh without reuse, and the "" prefix turns a
				// null name into the text "null".
				convertView = LayoutInflater.from(context).inflate(R.layout.investment_protoclo_item, null);
				TextView tvname = (TextView) convertView.findViewById(R.id.tv_name);
				tvname.setText(""+list.get(position).getName());
				return convertView;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Each tap starts WebViewActivity with the tapped protocol's url under "url" and
				// the R.string.Service text under "title"; the dialog stays open.
				String title = context.getString(R.string.Service);
				Bundle bundle =new Bundle();
				bundle.putString("url", list.get(position).getUrl());
				bundle.putString("title", title);
				AndroidUtils.gotoActivity(context, WebViewActivity.class, true, bundle);	
			}
		});
		Button btn = (Button) view.findViewById(R.id.btn_cancle);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		// The window settings are applied after setContentView and before show: clearing the decor
		// padding and setting the width to MATCH_PARENT make the content span edge to edge, and
		// the gravity pins it to the bottom.
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		dialogWindow.setAttributes(lp);
		// Touching outside the dialog or pressing the cancel button dismisses it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
