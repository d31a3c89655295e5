package com.sytezo.qiantuhao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sytezo.qiantuhao.adapter.SelectBankAdapter;
import com.sytezo.qiantuhao.bean.BankCfgBean;

import java.util.List;

/**
 * A drop-down list of banks. Tapping a row closes the popup and tells the item listener the row's
 * position in the list last passed to setAdatperList. A tap outside closes it too.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private ListView listView;
	private SelectBankAdapter adapter;
	private SelectBankAdapter.IOnItemSelectListener itemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		adapter = new SelectBankAdapter(context, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is what lets a touch outside dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItemListener(SelectBankAdapter.IOnItemSelectListener listener) {
		itemSelectListener = listener;
	}

	public void setAdatperList(List<BankCfgBean.BankBean> list) {
		adapter.setList(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		if (itemSelectListener != null) {
			itemSelectListener.onItemClick(pos);
		}
	}
}
