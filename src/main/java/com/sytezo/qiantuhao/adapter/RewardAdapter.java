/*
 * Binds a list of reward items to rows, showing each one as either an interest coupon or a cash
 * red packet depending on the adapter-wide type. The constructor fixes type, statue and choose for
 * the whole adapter, so every row takes the same display branch and the same status branch; only
 * the bound item changes from row to row. getView inflates a row once, caches its views in a
 * ViewHolder kept as the view tag, and on every bind refills the amount, conditions, end date,
 * name and status styling from the item at that position. A label inside each row opens
 * ApplyMarkListAct for the item that row currently shows.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.ApplyMarkListAct;
import com.sytezo.qiantuhao.activity.BaseFragmentActivity;
import com.sytezo.qiantuhao.bean.RedBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<RedBean.Red> list;
	private LayoutInflater inflater;

	/**
	 * type "5" selects the coupon display and any other value the red packet display, so type must
	 * be non-null because getView calls equals on it. statue "0", "1" or "2" picks the status
	 * styling, and any other value leaves the styling untouched.
	 */
	private String type,statue;
	/**
	 * These are overwritten on every getView call and only carry the parsed dates within a single
	 * bind.
	 */
	private Date d1,d2;
	/**
	 * The value "11" hides the ApplyMarkListAct label on every row; it must be non-null because
	 * getView calls equals on it.
	 */
	private String choose;

	public RewardAdapter(BaseFragmentActivity activity, ArrayList<RedBean.Red> list,
						 String type, String statue,String choose) {
		this.mActivity = activity;
		this.list = list;
		this.type = type;
		this.statue = statue;
		this.inflater = LayoutInflater.from(activity);
		this.choose = choose;

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_red_raiseinter_item, null);
			holder.jine = (TextView) convertView.findViewById(R.id.text_money_number);
			holder.ll_new_hb  = (LinearLayout) convertView.findViewById(R.id.ll_new_hb );
			holder.actname = (TextView) convertView.findViewById(R.id.text_red_name);
			holder.zhuangtai = (TextView) convertView.findViewById(R.id.text_red_tiaojian);
			holder.time = (TextView) convertView.findViewById(R.id.text_red_over_date);
			holder.text_red_type = (TextView) convertView.findViewById(R.id.text_red_type);
			holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);


			holder.modify_confirm_user = (TextView) convertView
					.findViewById(R.id.modify_confirm_user);
			// The click listener is attached only once per inflated row, so it reads red from the
			// holder at click time. Each bind overwrites holder.red, so a recycled row opens the
			// item it currently shows, not the one it was created for.
			final ViewHolder finalholder = holder;
			holder.modify_confirm_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							ApplyMarkListAct.class);
					intent.putExtra("hbid", finalholder.red.getHbid());
					intent.putExtra("type", "1");
					mActivity.startActivity(intent);
				}
			});
			holder.modify_confirm_btn = (TextView) convertView
					.findViewById(R.id.modify_confirm_btn);
			holder.ivChoose = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This must be set before any of the binding below, and the label's click listener also
		// reads it.
		holder.red = list.get(position);

		// In the coupon branch the money is shown as it is, with a "%" unit beside it.
		if(type.equals("5")){
			holder.jine.setText(holder.red.getMoney() + "");
			holder.tv_danwei.setText("%");
			// Only "0.00" counts as having no minimum; any other value, for example "100", becomes
			// the "usable from 100 yuan" text. getUse_v must not return null.
			if (holder.red.getUse_v().equals("0.00")) {
				holder.zhuangtai.setText("·无限制");
			} else {
				holder.zhuangtai.setText("·满" + holder.red.getUse_v() + "元可用");
			}
			// When all three term limits are null, the item has no term restriction.
			if (holder.red.getPeriod()==null&&holder.red.getDay()==null&&holder.red.getDay_set()==null) {
				holder.modify_confirm_btn.setText("·无限制");
			} else {
				// These three checks run in sequence and each one overwrites the text, so when
				// several are set the last one wins: day_set beats day, and day beats period. For
				// example, period 3 with day 30 shows only the 30-day text.
				if (holder.red.getPeriod()!=null){
					holder.modify_confirm_btn.setText("·投资期限大于"+holder.red.getPeriod()+"个月可用");
				}
				if (holder.red.getDay()!=null){
					holder.modify_confirm_btn.setText("·投资期限" + holder.red.getDay() + "天以上的标可用");
				}
				if (holder.red.getDay_set()!=null){
					holder.modify_confirm_btn.setText("·投资期限等于" + holder.red.getDay_set() + "天的标可用");
				}
			}
			holder.text_red_type.setText("加息券");
		}else{
			// hongbao_type "1" is labelled as a general packet, and any other value, including
			// null, as a restricted one.
			if ("1".equals(holder.red.getHongbao_type())) {
				//通用红包
				holder.text_red_type.setText("通用红包");
			} else {
				//限投红包
				holder.text_red_type.setText("限投红包");
			}
			// Only day is checked for red packets; period and day_set are not used in this branch.
			if (holder.red.getDay() != null) {
				holder.modify_confirm_btn.setText("·限投" + holder.red.getDay()
						+ "天以上的标");
			} else {
				holder.modify_confirm_btn.setText("·无限制");
			}

			if (holder.red.getUse_v().equals("0.00")) {
				holder.zhuangtai.setText("·无限制");
			} else {
				holder.zhuangtai.setText("·满" + holder.red.getUse_v() + "元可用");
			}
			// Whole amounts lose their decimals: "50.00" has "." at index 2, so substring(0, 2)
			// gives "50". A null money goes to the else branch and shows the text "null".
			if (holder.red.getMoney() != null
					&& holder.red.getMoney().contains(".00")) {

				String smoney = holder.red.getMoney().substring(0,
						holder.red.getMoney().indexOf("."));
				holder.jine.setText(smoney + "");
			} else {
				holder.jine.setText(holder.red.getMoney() + "");
			}
		}




		// parse(String) reads only the leading yyyy-MM-dd and ignores any trailing time, so a
		// value with a time part is displayed as its date alone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// When either date does not parse, the raw end string is shown instead.
		String endTimeText;
		// The formatted end date is used only if both fields parse; a ParseException from either
		// field, time_h included, sends control to the raw-string fallback.
		try {
			d1 = dateFormat.parse(holder.red.getTime_h());
			d2 = dateFormat.parse(holder.red.getTime_end());
			dateFormat.format(d1);
			endTimeText = dateFormat.format(d2);
		} catch (ParseException e) {
			e.printStackTrace();
			endTimeText = holder.red.getTime_end();
		}

		// This check runs after parsing and overrides its result, showing "no limit" for this
		// exact string. getTime_end must not return null.
		if (holder.red.getTime_end().equals("0000-00-00 00:00:00")) {
			holder.time.setText("无期限");
		} else {
			holder.time.setText(endTimeText);
		}
		holder.actname.setText(holder.red.getActname());

		// statue is fixed for the whole adapter, so every recycled row gets the same visibility
		// settings and none needs resetting. "0" shows the apply label in active colours, "1" adds
		// the red_user icon with a grey amount, and "2" adds the red_overdue icon with a grey
		// amount.
		if("5".equals(type)){//加息券
			if ("0".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.modify_confirm_user.setVisibility(View.VISIBLE);
				holder.modify_confirm_user.setTextColor(mActivity.getResources()
						.getColor(R.color.text_color_F2));
				holder.jine.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_F2));
				holder.tv_danwei.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_F2));
			} else if ("1".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.ivChoose.setVisibility(View.VISIBLE);
				holder.ivChoose.setImageResource(R.drawable.red_user);
				holder.jine.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
				holder.tv_danwei.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
			} else if ("2".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.ivChoose.setVisibility(View.VISIBLE);
				holder.ivChoose.setImageResource(R.drawable.red_overdue);
				holder.jine.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
				holder.tv_danwei.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
			}
		}else{
			// These are the same states as the coupon branch, except that "0" colours the amount
			// with text_color_num and leaves the label's colour unchanged.
			if ("0".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.modify_confirm_user.setVisibility(View.VISIBLE);
				holder.jine.setTextColor(mActivity.getResources()
						.getColor(R.color.text_color_num));
				holder.tv_danwei.setTextColor(mActivity.getResources()
						.getColor(R.color.text_color_num));
			} else if ("1".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.ivChoose.setVisibility(View.VISIBLE);
				holder.ivChoose.setImageResource(R.drawable.red_user);
				holder.jine.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
				holder.tv_danwei.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
			} else if ("2".equals(statue)) {
				holder.ll_new_hb.setBackgroundResource(R.drawable.red_jiaxiquan);
				holder.ivChoose.setVisibility(View.VISIBLE);
				holder.ivChoose.setImageResource(R.drawable.red_overdue);
				holder.jine.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
				holder.tv_danwei.setTextColor(mActivity.getResources().getColor(
						R.color.text_color_8F));
			}
		}

		// This runs after the status styling, so it overrides the VISIBLE set for statue "0".
		if(choose.equals("11")){
			holder.modify_confirm_user.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * This empties the list passed to the constructor, since the adapter keeps that same
	 * reference. It does not notify the view, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Holds the cached row views plus the item last bound to the row, which the label's click
	 * listener reads.
	 */
	static class ViewHolder {
		private LinearLayout ll_new_hb;
		private TextView jine;
		private TextView actname;
		private TextView zhuangtai;
		private TextView time,modify_confirm_user,text_red_type,tv_danwei;
		private ImageView ivChoose;
		private TextView modify_confirm_btn;
		private RedBean.Red red;
		
	}
}
