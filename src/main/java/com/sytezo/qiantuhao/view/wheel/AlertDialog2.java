/*
 * Shows a picker dialog of red packets or interest coupons for the bid screen, with a "don't use"
 * text row above the list. The constructor builds and shows the dialog, then fills a custom layout
 * into its window. Both the row and any list item call the activity's chargeText with the type,
 * then close the dialog. Type "1" picks red-packet wording, and any other value picks coupon
 * wording.
 */
package com.sytezo.qiantuhao.view.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.BidActivity;
import com.sytezo.qiantuhao.adapter.RedPacketAdapter;
import com.sytezo.qiantuhao.bean.RedBean;

import java.util.ArrayList;

public class AlertDialog2 {
	AlertDialog ad;
	TextView titleView, listview_bank_tv;
	ListView listview_bank;
	Context context;
	RedPacketAdapter adapter;

	public AlertDialog2(Context context,ArrayList<RedBean.Red> hongbaoList,final BidActivity activity,final String type) {
		this.context = context;
		ad = new AlertDialog.Builder(context).create();
        // Showing first lets the dialog install its own layout, so the custom layout set next
        // replaces it instead of being overwritten.
        ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_alert);
		titleView = (TextView) window.findViewById(R.id.dialog_title_text);
		listview_bank_tv = (TextView) window.findViewById(R.id.listview_bank_tv);
		listview_bank_tv.setVisibility(View.VISIBLE);
		// A null type throws NullPointerException here.
		if (type.equals("1")) {
			titleView.setText("选择红包");
			listview_bank_tv.setText("不使用红包");
		}else{
			titleView.setText("选择加息券");
			listview_bank_tv.setText("不使用加息券");
		}
		listview_bank = (ListView)window.findViewById(R.id.listview_bank);
		RedPacketAdapter adp = new RedPacketAdapter(context, hongbaoList,type);
		listview_bank.setAdapter(adp);
		listview_bank_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.chargeText(type);
				AlertDialog2.this.dismiss();
			}
		});
		listview_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activity.chargeText(type);
				AlertDialog2.this.dismiss();
			}
		});
	}

	/**
	 * 设置标题
	 * @param resId
	 */
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}

	public void dismiss() {
		ad.dismiss();
	}

}
