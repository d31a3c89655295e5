package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.BankCfgBean;

import java.util.List;

/**
 * Lists the banks of the bank choice popup by name. The popup reports the chosen row through
 * IOnItemSelectListener.
 */
public class SelectBankAdapter extends BaseAdapter {

	/**
	 * Told the position of the chosen row, which indexes the list last given to the adapter.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context context;
	private List<BankCfgBean.BankBean> list;

	public SelectBankAdapter(Context context, List<BankCfgBean.BankBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the backing list and redraws at once. A null list shows no rows.
	 */
	public void setList(List<BankCfgBean.BankBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_adapter_item_nodivider, parent, false);
			holder = new ViewHolder();
			holder.pop_item_textview = (TextView) convertView.findViewById(R.id.pop_item_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pop_item_textview.setText(list.get(position).getName());
		return convertView;
	}

	private static class ViewHolder {
		private TextView pop_item_textview;
	}
}
