/*
 * Supplies a fixed grid of account menu entries, each an icon and a label taken from two parallel
 * arrays at the same position. getCount is based on the label array, so each position indexes both
 * arrays. Views are recycled through a Holder kept as the view's tag.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;

/**
 * 我的-投资管理
 *
 */
public class MyInfoGridAdatper extends BaseAdapter {

	private int[] itemImgs = { R.drawable.ic_assets_investment_manager, R.drawable.ic_assets_debts,
			R.drawable.ic_assets_debt_transfer,
			R.drawable.ic_assets_my_reward, R.drawable.jiaxiquan, R.drawable.ic_invite_reward,
			R.drawable.ic_assets_tqsh, R.drawable.new_zyb, R.drawable.expande_money, R.drawable.ic_assets_kong };
	public String[] itemNames = { "投资列表", "债权转让", "交易记录", "我的红包", "我的加息券",  "邀请好友", "提前赎回", "众银宝" };
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it refers to the holder of the row bound last.
	 */
	private Holder holder;
	private String hb_new;
	private String jxq_new;

	public MyInfoGridAdatper(Context context,String hb_new,String jxq_new) {
		inflater = LayoutInflater.from(context);
		this.hb_new = hb_new;
		this.jxq_new = jxq_new;
	}

	@Override
	public int getCount() {
		return itemNames.length;
	}

	@Override
	public Object getItem(int position) {
		return itemNames[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.myinfo_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.myinfo_item_img);
			holder.text = (TextView) convertView.findViewById(R.id.myinfo_item_text);
			// The text size is set to 14sp once, at inflation, and a recycled row keeps it.
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.img.setImageResource(itemImgs[position]);
		holder.text.setText(itemNames[position]);


		return convertView;
	}

	private static class Holder {
		ImageView img;
		TextView text;
	}

}
