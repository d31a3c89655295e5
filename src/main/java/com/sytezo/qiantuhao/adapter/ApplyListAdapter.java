/*
 * Binds ApplyMarkBean.Data.Lists items to loan_list_adapter_item rows, reusing row views through a
 * ViewHolder kept in each view's tag. getView sets per-item text, badge visibility, a formatted
 * prize rate and a progress-wheel angle from touzi_scale. It then applies fixed visibility and
 * colours. Because views are recycled, every view state is set on each call rather than only when
 * the view is created.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.ApplyMarkBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.ProgressWheel;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends BaseAdapter {
	private Context context;
	private List<ApplyMarkBean.Data.Lists> list;
	private LayoutInflater inflater;
	private String status;

	public ApplyListAdapter(Context context, ArrayList<ApplyMarkBean.Data.Lists> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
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

		// Inflates and looks up child views only when there is no recycled view. Otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.loan_list_adapter_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.loan_list_item_name_textview);
			holder.icon_1 = (ImageView) convertView.findViewById(R.id.loan_list_item_icon);
			holder.income = (TextView) convertView.findViewById(R.id.loan_list_item_income);
			holder.limit = (TextView) convertView.findViewById(R.id.loan_list_item_limit);
			holder.investment = (TextView) convertView.findViewById(R.id.loan_list_item_investment);
			holder.tip = (TextView) convertView.findViewById(R.id.loan_list_item_tip);
			holder.name_5 = (TextView) convertView.findViewById(R.id.list_loan_item_name5);
			holder.tv_hb_icon = (TextView) convertView.findViewById(R.id.tv_hb_icon);
			holder.tv_jxq_icon = (TextView) convertView.findViewById(R.id.tv_jxq_icon);
			holder.tv_new_min = (TextView) convertView.findViewById(R.id.tv_new_min);
			holder.tv_borrow_account_wait = (TextView) convertView.findViewById(R.id.tv_borrow_account_wait);
			holder.iv_jianli = (ImageView) convertView.findViewById(R.id.iv_jianli);
			holder.iv_full = (ImageView) convertView.findViewById(R.id.iv_full);
			holder.iv_full_jixi = (ImageView) convertView.findViewById(R.id.iv_full_jixi);
			holder.tv_jiangli_vel = (TextView) convertView.findViewById(R.id.tv_jiangli_vel);

			holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.loan_list_item_tendering_progress);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item = list.get(position);
		holder.name.setText(holder.item.getName());
		holder.limit.setVisibility(View.VISIBLE);
		// A biao_status of "2" labels the term in days. Any other value, including null, labels it
		// in months.
		if("2".equals(holder.item.getBiao_status()))
		{
			holder.name_5.setText("天期限");
		}else
		{
			holder.name_5.setText("个月期限");
		}

		// Each badge is set both ways, so a recycled row never keeps the previous item's badge.
		holder.tv_new_min.setVisibility(View.GONE);
		if ("1".equals(holder.item.getIs_support_hongbao())) {
			holder.tv_hb_icon.setVisibility(View.VISIBLE);
		} else {
			holder.tv_hb_icon.setVisibility(View.GONE);
		}
		if ("1".equals(holder.item.getIs_support_jiaxi())) {
			holder.tv_jxq_icon.setVisibility(View.VISIBLE);
		} else {
			holder.tv_jxq_icon.setVisibility(View.GONE);
		}

		holder.income.setText(holder.item.getBasics());
		holder.limit.setText(holder.item.getTouzi_term());
		KLog.e("1111111111111----"+holder.item.getTouzi_term());
		holder.investment.setText(holder.item.getMin_touzi() + "元起投");
		// A null surplus amount shows as blank text rather than "null".
		if (holder.item.getSurplus_account() != null) {
			holder.tv_borrow_account_wait.setText(holder.item.getSurplus_account() + "");
		} else {
			holder.tv_borrow_account_wait.setText("");
		}
		// Null, "0" and "" hide the prize views. Otherwise the rate shows as at most two decimals.
		// Example: "1.23456" is cut to "+1.23%". "2.123456" is longer than 7 characters and rounds
		// half-up to "+2.12%". A value that rounds to a whole number, such as 3.000000001, drops
		// ".0" and shows "+3%". "5" stays "+5.0%".
		if (holder.item.getPrize_rate() != null && !holder.item.getPrize_rate().equals("0") && !holder.item.getPrize_rate().equals("")) {
			double d = Double.parseDouble(holder.item.getPrize_rate());
			String vName = d + "";
			if (vName.contains(".")) {
				if (vName.length() > 7) {
					BigDecimal b = new BigDecimal(d);
					d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					vName = d + "";
					if (vName.endsWith(".0")) {
						vName = vName.substring(0, vName.length() - 2);
					}
				}
				int nub = vName.indexOf(".");
				if (nub >= 0 && vName.length() > nub + 3) {
					vName = vName.substring(0, nub + 3);
				}
			}
			holder.iv_jianli.setVisibility(View.VISIBLE);
			holder.tv_jiangli_vel.setVisibility(View.VISIBLE);
			holder.tv_jiangli_vel.setText("+" + vName + "%");
		} else {
			holder.tv_jiangli_vel.setText("%");
			holder.tv_jiangli_vel.setVisibility(View.GONE);
			holder.iv_jianli.setVisibility(View.GONE);
		}
		// touzi_scale is a percentage turned into degrees out of 360. Values strictly between 0
		// and 1 become 1 so a small share still shows. Other values are truncated. Example: 50
		// gives 180, and 0.3 gives round(3.6) = 4. resetCount runs first because the wheel may
		// come from a recycled row.
		if (!AndroidUtils.isNullOrEmpty(holder.item.getTouzi_scale())) {
			String touZiJingDu = holder.item.getTouzi_scale();
			double dd = Double.parseDouble(touZiJingDu);
			int jd = 0;
			if (0 < dd && dd < 1) {
				jd = 1;
			} else {
				jd = (int) dd;
			}
			holder.progressWheel.resetCount();
			holder.progressWheel.setProgress((int) Math.round(jd / 100.0 * 360));
			holder.progressWheel.incrementProgress();
		} else {
			holder.progressWheel.resetCount();
			holder.progressWheel.setProgress(0);
			holder.progressWheel.incrementProgress();
		}

		// Fixed visibility and colours are applied to every row, recycled or new.
		holder.icon_1.setVisibility(View.GONE);
		holder.progressWheel.setVisibility(View.VISIBLE);
		holder.iv_full.setVisibility(View.GONE);
		holder.iv_jianli.setBackgroundResource(R.drawable.icon_jianli);
		holder.name.setTextColor(Color.parseColor("#FF666666"));
		holder.name_5.setTextColor(Color.parseColor("#FF333333"));
		holder.income.setTextColor(Color.parseColor("#FFF64C3E"));
		holder.investment.setTextColor(Color.parseColor("#FF999999"));
		holder.tv_jiangli_vel.setTextColor(Color.parseColor("#FFF64C3E"));
		return convertView;
	}

	static class ViewHolder {
		private TextView name;// 项目名称
		private ImageView icon_1;// 散标和转让标的图片
		private TextView income, limit, investment, tip, name_5;
		private TextView tv_hb_icon, tv_jxq_icon, tv_new_min, tv_jiangli_vel;
		private ImageView iv_jianli, iv_full, iv_full_jixi;
		private TextView tv_borrow_account_wait;
		private ProgressWheel progressWheel;
		private ApplyMarkBean.Data.Lists item;
	}
}
