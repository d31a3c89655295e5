/*
 * Binds a list of bid records to rows of the loan list layout. It turns each record's string
 * fields into labels, icons, colours, a formatted remaining amount, a bonus rate and a progress
 * wheel. getView inflates a row once and caches its child views in a ViewHolder stored as the
 * view's tag. On each later call it rebinds all of them from the record at that position, so every
 * visibility and text set for one record is set again for the next. The list passed in is kept by
 * reference, and getCount treats a null list as empty.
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
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.ProgressWheel;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资荐布列表
 *
 */
public class LoanListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor; getItem and getView index into it directly.
	 */
	private List<BidsBean.BidBean> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Written in getView, so it holds the status of whichever row was bound last, not of any
	 * particular row.
	 */
	private String status ;

	public LoanListAdapter(Context context, ArrayList<BidsBean.BidBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// The position itself serves as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views are looked up only when there is no recycled view;
		// otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.loan_list_adapter_item, null);
			viewHolder.name = (TextView) convertView// 产品名称
					.findViewById(R.id.loan_list_item_name_textview);
			viewHolder.icon = (ImageView) convertView// 是否新手
					.findViewById(R.id.loan_list_item_icon);
			viewHolder.income = (TextView) convertView// 利率
					.findViewById(R.id.loan_list_item_income);
			viewHolder.limit = (TextView) convertView// 期限
					.findViewById(R.id.loan_list_item_limit);
			viewHolder.investment = (TextView) convertView// 起投金额
					.findViewById(R.id.loan_list_item_investment);
			viewHolder.tip = (TextView) convertView
					.findViewById(R.id.loan_list_item_tip);
			viewHolder.name5 = (TextView) convertView// 期限名称
					.findViewById(R.id.list_loan_item_name5);

			viewHolder.tv_hb_icon = (TextView) convertView.findViewById(R.id.tv_hb_icon);
			viewHolder.tv_jxq_icon = (TextView) convertView.findViewById(R.id.tv_jxq_icon);
			viewHolder.tv_new_min = (TextView) convertView.findViewById(R.id.tv_new_min);
			viewHolder.tv_borrow_account_wait = (TextView) convertView.findViewById(R.id.tv_borrow_account_wait);
			viewHolder.iv_jianli = (ImageView) convertView.findViewById(R.id.iv_jianli);
			viewHolder.iv_full = (ImageView) convertView.findViewById(R.id.iv_full);
			viewHolder.iv_full_jixi = (ImageView) convertView.findViewById(R.id.iv_full_jixi);
			viewHolder.tv_jiangli_vel = (TextView) convertView.findViewById(R.id.tv_jiangli_vel);

			viewHolder.progressWheel = (ProgressWheel) convertView
					.findViewById(R.id.loan_list_item_tendering_progress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Every view below is set again on each call, because a recycled row still shows the
		// previous record's values.
		viewHolder.bid = list.get(position);
		viewHolder.name.setText(viewHolder.bid.getName());
		String flag = viewHolder.bid.getIsxs();
		// Only the value "16" shows the minimum-investment text, e.g. a minimum of 100 gives
		// "100元起投"; the icon is hidden in both branches. A null flag throws here, since equals is
		// called on it.
		if(flag.equals("16")){
		   viewHolder.icon.setVisibility(View.GONE);
		   viewHolder.tv_new_min.setVisibility(View.VISIBLE);
		   viewHolder.tv_new_min.setText(viewHolder.bid.getTender_account_min() + "元起投");
		}else{
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.tv_new_min.setVisibility(View.GONE);
		}

		// Calling equals on the literal keeps a null flag on the hidden branch.
		if("1".equals(viewHolder.bid.getIs_support_hongbao())){
			viewHolder.tv_hb_icon.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tv_hb_icon.setVisibility(View.GONE);
		}

		if("1".equals(viewHolder.bid.getIs_support_jiaxi())){
			viewHolder.tv_jxq_icon.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tv_jxq_icon.setVisibility(View.GONE);
		}

		String  classify = viewHolder.bid.getClassify();//根据不同的产品类型显示不同的字段
		// A classify of "10010" hides the term view and shows a redeem-any-time label in place of
		// a term unit.
		if(classify.equals("10010")){//活期金
			viewHolder.limit.setVisibility(View.GONE);
			viewHolder.name5.setText("随时可赎");
		}else{
			viewHolder.limit.setVisibility(View.VISIBLE);

			// A positive day count selects the day unit; zero, a negative value or missing days
			// fall back to months. A non-numeric days string makes Integer.valueOf throw.
			if(!AndroidUtils.isNullOrEmpty(viewHolder.bid.getDays())){
				int days = Integer.valueOf(viewHolder.bid.getDays()).intValue();
				if(days>0){
					viewHolder.name5.setText("天期限");
				}else{
					viewHolder.name5.setText("个月期限");
				}
			}else{
				viewHolder.name5.setText("个月期限");
			}
		}
		viewHolder.income.setText(viewHolder.bid.getBorrow_apr());//年率
		viewHolder.limit.setText(viewHolder.bid.getBorrow_period());//期限
		KLog.e("1111111111111----" + viewHolder.bid.getBorrow_period());
		viewHolder.investment.setText(viewHolder.bid.getTender_account_min() +
				"元起投");


		// A null remaining amount clears the text, so the previous row's value does not stay
		// visible.
		if(viewHolder.bid.getBorrow_account_wait() != null){

			// The fractional part is cut off, not rounded, before grouping: "1234.99" becomes
			// "1234".
			String waite_money = "";

			//去掉小数
			if(viewHolder.bid.getBorrow_account_wait().contains(".")){
				waite_money = viewHolder.bid.getBorrow_account_wait().substring(0, viewHolder.bid.getBorrow_account_wait().indexOf("."));
			}else {
				waite_money = viewHolder.bid.getBorrow_account_wait();
			}

			//切割千位
			if(waite_money.length() == 4){

				// Exactly four digits get a thousands separator: "1234" becomes "1,234".
				waite_money = waite_money.substring(0, waite_money.length() - 3)+","+waite_money.substring(waite_money.length() - 3, waite_money.length());
				viewHolder.tv_borrow_account_wait.setText("剩余可投"+waite_money+"元");

			}else if(waite_money.length() > 4){

				//十万 切割万位
				waite_money = waite_money.substring(0, waite_money.length() - 4)+"."+waite_money.substring(waite_money.length() - 4, waite_money.length() - 2);
				// Five or more digits are shown in units of ten thousand, with two decimals kept
				// by truncation: "123456" becomes "12.34" and the label ends in 万元.
				viewHolder.tv_borrow_account_wait.setText("剩余可投"+waite_money+"万元");

			}else{
				// Three digits or fewer are shown unchanged.
				viewHolder.tv_borrow_account_wait.setText("剩余可投"+waite_money+"元");
			}


		}else{
			viewHolder.tv_borrow_account_wait.setText("");
		}

		// The bonus is shown only when its value is non-null, non-empty and not "0"; getJiangli
		// itself must not return null here.
		if(viewHolder.bid.getJiangli().getS() != null
				&& ! viewHolder.bid.getJiangli().getS().equals("0")
				&& ! viewHolder.bid.getJiangli().getS().equals("")
				){

			// The stored fraction is multiplied by 100 to give a percentage, e.g. "0.012345"
			// becomes 1.2345.
			double jiang_double = Double.parseDouble(viewHolder.bid.getJiangli().getS());
			String jiang = jiang_double*100+"";

			if(jiang.contains(".")){

				//大于四位四舍五入
				if(jiang.length() > 7) {

					// Strings longer than seven characters are rounded half-up to two decimals
					// through BigDecimal, and a trailing "0" is then dropped from the result.
					BigDecimal bg = new BigDecimal(jiang_double*100);
					double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					jiang = f1+"";

					String lastString = jiang.substring(jiang.length() - 1, jiang.length());
					if ("0".equals(lastString)) {
						jiang = jiang.substring(0, jiang.length() - 1);
					}
				}

				// The result is then cut to at most two decimal places: "1.2345" has its dot at
				// index 1 and becomes "1.23", which is shown as "+1.23%".
				int end_index = jiang.indexOf(".");

				if (jiang.length()>end_index+3) {
					jiang = jiang.substring(0, end_index + 3);
				}
			}

			viewHolder.iv_jianli.setVisibility(View.VISIBLE);
			viewHolder.tv_jiangli_vel.setVisibility(View.VISIBLE);
			viewHolder.tv_jiangli_vel.setText("+"+jiang+"%");


		}else{

			viewHolder.tv_jiangli_vel.setText("%");
			viewHolder.tv_jiangli_vel.setVisibility(View.GONE);
			viewHolder.iv_jianli.setVisibility(View.GONE);
		}


		// The scale is a percentage. A value strictly between 0 and 1 is raised to 1, so the wheel
		// still moves, and larger values are truncated: "45.6" gives 45 and a wheel value of
		// round(0.45 × 360) = 162. A non-numeric scale makes parseDouble throw.
		if(!AndroidUtils.isNullOrEmpty(viewHolder.bid.getBorrow_account_scale())){
			String scaleStr = viewHolder.bid.getBorrow_account_scale();
			double scaleDouble = Double.parseDouble(scaleStr);
			// 1.大于0.00
			// 2.小于1.00 ==> 真实值1
			int scale = 0;
			if (0.00 < scaleDouble && scaleDouble < 1.00) {
				scale = 1;
			} else { // 3.大于1.00
				scale =  (int) scaleDouble;
			}
			// Both branches call resetCount, setProgress and incrementProgress in the same order,
			// with 0 as the progress when no scale is given.
			viewHolder.progressWheel.resetCount();
			// progress  到100%需要360 所以需要换算得出显示进度
			viewHolder.progressWheel.setProgress((int)Math.round((scale/100.0 * 360)));
			viewHolder.progressWheel.incrementProgress();
		}else{
			viewHolder.progressWheel.resetCount();
			viewHolder.progressWheel.setProgress(0);
			viewHolder.progressWheel.incrementProgress();
		}

		//满标
		status = viewHolder.bid.getStatus();
		// Status "3" marks a full bid: the full badge replaces the wheel, the bonus icons switch
		// to their full-state drawables and the texts turn grey. The else branch brings back the
		// wheel, the open-state icon and the open-state colours. A null status throws here.
		if(status.equals("3")){

			viewHolder.progressWheel.setVisibility(View.GONE);
			viewHolder.iv_full.setVisibility(View.VISIBLE);

			viewHolder.iv_full_jixi.setBackgroundResource(R.drawable.full_jixi);
			viewHolder.iv_jianli.setBackgroundResource(R.drawable.full_jianli);

			viewHolder.name.setTextColor(Color.parseColor("#FF666666"));
			viewHolder.name5.setTextColor(Color.parseColor("#FF999999"));
			viewHolder.income.setTextColor(Color.parseColor("#FF999999"));
			viewHolder.limit.setTextColor(Color.parseColor("#FF999999"));
			viewHolder.investment.setTextColor(Color.parseColor("#FF999999"));
			viewHolder.tv_jiangli_vel.setTextColor(Color.parseColor("#FF999999"));


		}else {
			viewHolder.progressWheel.setVisibility(View.VISIBLE);
			viewHolder.iv_full.setVisibility(View.GONE);

			viewHolder.iv_jianli.setBackgroundResource(R.drawable.icon_jianli);

			viewHolder.name.setTextColor(Color.parseColor("#FF666666"));
			viewHolder.name5.setTextColor(Color.parseColor("#FF333333"));
			viewHolder.income.setTextColor(Color.parseColor("#FFF64C3E"));
			viewHolder.investment.setTextColor(Color.parseColor("#FF999999"));
			viewHolder.tv_jiangli_vel.setTextColor(Color.parseColor("#FFF64C3E"));
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row, together with the
	 * record last bound to that row.
	 */
	static class ViewHolder  {
		private TextView name;//产品名称
		private ImageView icon;//是否新手
		private TextView income;//利率
		private TextView limit;//期限
		private TextView investment;//起投金额
		private TextView tip;
		private TextView name5;
		private TextView tv_hb_icon;
		private TextView tv_jxq_icon;
		private TextView tv_new_min;
		private TextView tv_borrow_account_wait;
		private ImageView iv_jianli;
		private ImageView iv_full;
		private ImageView iv_full_jixi;
		private TextView tv_jiangli_vel;

		private ProgressWheel progressWheel;
		private BidsBean.BidBean bid;
	}
}
