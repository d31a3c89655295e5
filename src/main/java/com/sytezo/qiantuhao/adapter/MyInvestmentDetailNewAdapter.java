/*
 * Lists the repayment periods of one investment and lets each row open a dialog of detail records.
 * getView binds a row from the main list. It maps state "0" to a pending label and any other value
 * to a paid label, and attaches a click handler to the row's detail text. Both lists are held by
 * reference. The dialog opened from any row is filled from the same detailList, not from that
 * row's record.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.SpecificInvestBean;

import java.util.List;

public class MyInvestmentDetailNewAdapter extends BaseAdapter {
	List<SpecificInvestBean.DataBean> list;
	/**
	 * Not indexed by position; the whole list goes into the dialog opened from any row.
	 */
	List<SpecificInvestBean.DataBean> detailList;
	private Context context;

	public MyInvestmentDetailNewAdapter(Context context,List<SpecificInvestBean.DataBean> list,List<SpecificInvestBean.DataBean> detailList) {
		this.context = context;
		this.list = list;
		this.detailList = detailList;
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
			viewHolder.tv_mingxi = (TextView)convertView.findViewById(R.id.tv_mingxi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.record = list.get(position);
		// State "0" reads "待回款" with dark text and an accent colour on the detail link; any other
		// value, null included, reads "已回款" with all texts greyed.
		if(("0").equals(viewHolder.record.getState())){
			viewHolder.tv_state.setText("待回款");
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_qishu.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_color_33));
			viewHolder.tv_mingxi.setTextColor(context.getResources().getColor(R.color.text_color_EC));
		}else{
			viewHolder.tv_state.setText("已回款");
			viewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_date.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_qishu.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_color_8F));
			viewHolder.tv_mingxi.setTextColor(context.getResources().getColor(R.color.text_color_8F));
		}
		viewHolder.tv_date.setText(viewHolder.record.getRepaymentTime());
		// Reads as current period over total, e.g. "2/6".
		viewHolder.tv_qishu.setText(viewHolder.record.getCurrPeriod()+"/"+viewHolder.record.getTimeLimit());
		viewHolder.tv_money.setText(viewHolder.record.getRepaymentAccount());

		// A new listener is set on each bind and replaces the one left from the recycled row's
		// previous record.
		viewHolder.tv_mingxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_state;
		private TextView tv_date;
		private TextView tv_qishu;
		private TextView tv_money;
		private TextView tv_mingxi;
		private SpecificInvestBean.DataBean record;
	}

	/**
	 * Empties the main list only; detailList stays as it is, and no change notification is sent.
	 */
	public void clear(){
		list.clear();
	}


	private void showDialog() {
		// The dialog is shown first so that its own layout is already installed; the content view
		// set on its window afterwards then replaces that layout and is not overwritten.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Clearing this flag lets views inside the custom content take input-method focus.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 设置显示内容

		window.setContentView(R.layout.alert_dialog_investment_detail);
		ListView listView = (ListView)window.findViewById(R.id.listview);

		// With more than five entries the list is capped at half the screen height minus 50
		// pixels, e.g. a 1920 px screen gives 910 px; with five or fewer it keeps its layout
		// height.
		if(detailList.size()>5){
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight();
			params.height = (height/2) - 50;//设置高
			listView.setLayoutParams(params);
		}

		// InvestmentDetailAdapter gets the same detailList reference that the size check used.
		listView.setAdapter(new InvestmentDetailAdapter(context, detailList));

	}

}
