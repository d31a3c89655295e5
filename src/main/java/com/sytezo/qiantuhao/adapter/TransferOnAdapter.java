/*
 * Binds a list of investment records to list rows, each showing a name, rate, principal, term,
 * amount due and repayment time. getView reuses row views through a ViewHolder kept as the view's
 * tag, then rebinds the text and two click listeners on every call. The listeners capture the row
 * position and read the record from the list when tapped. Tapping the row opens the loan detail
 * screen. Tapping the button opens the transfer screen only when the stored "cg_status" value
 * equals "1", and shows a dialog otherwise.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.activity.TransferActivity;
import com.sytezo.qiantuhao.bean.MyInvestOkBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.CustomDialog;
import com.socks.library.KLog;

import java.util.List;

/**
 * Description : 待转让 适配器
 */
public class TransferOnAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A null list is reported as zero rows by getCount, so getView is never asked for a row in
	 * that case.
	 */
	private List<MyInvestOkBean> list;
	/**
	 * Overwritten on every getView call, so it holds whichever row was bound last; the click
	 * listeners re-read list.get(position) instead of using it.
	 */
	private MyInvestOkBean investModel;

	public TransferOnAdapter(Context context, List<MyInvestOkBean> list) {
		this.context = context;
		this.list = list;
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
		// The id is the position itself, so it changes when items shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row gets its cached
		// views back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.transfer_on_item_layout, null);
			holder.ll_zqzr = (LinearLayout) convertView.findViewById(R.id.ll_zqzr);
			holder.transOnName = (TextView) convertView
					.findViewById(R.id.trans_on_cj_name);
			holder.transOnLV = (TextView) convertView
					.findViewById(R.id.trans_on_lv);
			holder.transOnBJ = (TextView) convertView
					.findViewById(R.id.trans_on_bj);
			holder.transOnQX = (TextView) convertView
					.findViewById(R.id.trans_on_qx);
			holder.transOnDSZE = (TextView) convertView
					.findViewById(R.id.trans_on_dsze);
			holder.transOnJXSJ = (TextView) convertView
					.findViewById(R.id.trans_on_jxsj);
			holder.loanTrans = (Button) convertView
					.findViewById(R.id.trans_on_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		investModel = list.get(position);
		
		holder.transOnName.setText(investModel.getName());
		holder.transOnLV.setText(investModel.getBorrow_apr() + "%");
		holder.transOnBJ.setText(investModel.getRecover_capital() + "元");
		// The suffix depends on days, not on the period itself; for example days "15" gives the
		// period plus "天", while null or "0" gives "个月". A non-numeric days string makes
		// Integer.valueOf throw NumberFormatException.
		if (investModel.getDays() != null && Integer.valueOf(investModel.getDays()) > 0) {
			holder.transOnQX.setText(investModel.getBorrow_period() + "天");
		}else {
			holder.transOnQX.setText(investModel.getBorrow_period() + "个月");
		}
		holder.transOnDSZE.setText(investModel.getRecover_account() + "元");
		holder.transOnJXSJ.setText("还款时间    " + investModel.getRecover_time());

		// Listeners are replaced on each bind so that a recycled row acts on its current position
		// and not on the one it was first built for.
		holder.ll_zqzr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoanDetailActivity.class);
				intent.putExtra("lid", list.get(position).getBid());
				intent.putExtra("days", "30");
				intent.putExtra("type", "1");
				context.startActivity(intent);
			}
		});
		
		
		holder.loanTrans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preference is read at click time, not at bind time, and equals is called on
				// the result, so that lookup must return a non-null string.
				String cg_status = AndroidUtils.getStringByKey(context,
						"cg_status");
				if (!cg_status.equals("1")) {
					CustomDialog cd = new CustomDialog(context);
					cd.show();
				} else {
					Intent intent = new Intent(context, TransferActivity.class);
					KLog.e("-----bid--"+list.get(position).getBid());
					intent.putExtra("bid", list.get(position).getBid());
					intent.putExtra("tender_id", list.get(position).getTender_id());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder { // 控件集合
		LinearLayout ll_zqzr;
		TextView transOnName;
		TextView transOnLV;
		TextView transOnBJ;
		TextView transOnQX;
		TextView transOnDSZE;
		TextView transOnJXSJ;
		Button loanTrans;
	}

	/**
	 * 清除 Adapter 数据
	 */
	public void clear() {
		// Empties the backing list in place without calling notifyDataSetChanged, so the caller
		// must refresh the list view afterwards.
		list.clear();
	}
}
