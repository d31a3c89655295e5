/*
 * Lists bank cards as rows with a bank icon, bank name and masked account number. getView matches
 * each card's bank name against the R.array.bank_name string array and uses the same index into
 * ICONS. Names with no match get the drawable at index 9. setList swaps in a new list and
 * refreshes the view.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.BankCardBean;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
	private Context context;
	private List<BankCardBean.CardDetailBean> list;
	/**
	 * The order must match R.array.bank_name, because a name's index selects its icon here. Index
	 * 9 is the fallback icon for unknown banks.
	 */
	private final int[] ICONS = { R.drawable.abc, R.drawable.boc,
			R.drawable.ccb, R.drawable.ceb, R.drawable.citic, R.drawable.cmb,
			R.drawable.cmbc, R.drawable.gdb, R.drawable.icbc, R.drawable.other,
			R.drawable.pab, R.drawable.postgc };
	private String[] NAMES;

	public BankCardAdapter(Context context, List<BankCardBean.CardDetailBean> list) {
		this.context = context;
		this.list = list;
		NAMES = this.context.getResources().getStringArray(R.array.bank_name);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_card, parent, false);

			holder = new ViewHolder();
			holder.bank_card_icon = (ImageView) convertView.findViewById(R.id.bank_card_icon);
			holder.bank_card_name = (TextView) convertView.findViewById(R.id.bank_card_name);
			holder.bank_card_num = (TextView) convertView.findViewById(R.id.bank_card_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = list.get(position).getBankname();
		int length = NAMES.length;
		// Stops at the first name that matches. If the loop reaches the last index with no match,
		// it uses ICONS[9]. Example: a name equal to NAMES[2] shows R.drawable.ccb. An empty NAMES
		// array sets no icon, so a recycled row keeps its old one.
		for (int i = 0; i < length; i++) {
			if (NAMES[i].equals(name)) {
				holder.bank_card_icon.setImageResource(ICONS[i]);
				break;
			}
			if (i == length - 1) {
				holder.bank_card_icon.setImageResource(ICONS[9]);
			}
		}

		holder.bank_card_name.setText(name);
		holder.bank_card_num.setText(list.get(position).getAccount_hidden());

		return convertView;
	}

	/**
	 * Replaces the list reference instead of copying it, then redraws all rows.
	 */
	public void setList(List<BankCardBean.CardDetailBean> list) {
		this.list = list;

		notifyDataSetChanged();
	}

	private static class ViewHolder {
		private ImageView bank_card_icon;
		private TextView bank_card_name;
		private TextView bank_card_num;

	}

}
