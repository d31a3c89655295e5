/*
 * Shows older investments as rows with rate, amount, name, amount to collect, borrow type and
 * days, plus a redeem button whose label and background follow each item's trans state. Rows reuse
 * a ViewHolder cached as the view's tag. The adapter-wide type string is set at construction and
 * only chooses between the "已收本息" and "待收本息" labels. Tapping the button starts
 * OldAdvanceRansomActivity with the row's bid and tender_id, but only while the button reads "赎回".
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.OldAdvanceRansomActivity;
import com.sytezo.qiantuhao.activity.OldRedeemListActivity;
import com.sytezo.qiantuhao.bean.OldRedeemBean;

import java.util.List;

public class OldRedeemOnOneAdapter extends BaseAdapter {


    private Context context;
    private List<OldRedeemBean> list;
    private OldRedeemListActivity redeemListActivity;
    private String type = "0";

    public OldRedeemOnOneAdapter(Context context, List<OldRedeemBean> list, OldRedeemListActivity redeemAndTransferActivity, String type) {
        super();
        this.context = context;
        this.redeemListActivity = redeemAndTransferActivity;
        this.list = list;
        this.type = type;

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

    /**
     * Unlike getItem and getView, this method accepts a null list.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.redeem_list_item_old, null);

            holder.tb_borrow_apr = (TextView) convertView.findViewById(R.id.tb_borrow_apr);
            holder.tb_account = (TextView) convertView.findViewById(R.id.tb_account);
            holder.tb_name = (TextView) convertView.findViewById(R.id.tb_name);
            holder.tv_lx_type = (TextView) convertView.findViewById(R.id.tv_lx_type);
            holder.tb_recover_account = (TextView) convertView.findViewById(R.id.tb_recover_account);
            holder.tb_btype = (TextView) convertView.findViewById(R.id.tb_btype);
            holder.tb_time_h = (TextView) convertView.findViewById(R.id.tb_time_h);
            holder.carry_on_button = (Button) convertView.findViewById(R.id.carry_on_button);

            holder.tb_borrow_b = (TextView) convertView.findViewById(R.id.tb_borrow_b);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bean = list.get(position);

        holder.tb_name.setText(holder.bean.getName());
        holder.tb_borrow_apr.setText(holder.bean.getBorrow_apr_show());
        holder.tb_account.setText(holder.bean.getAccount());
        holder.tb_recover_account.setText(holder.bean.getRecover_account());
        holder.tb_btype.setText(holder.bean.getBtype());
        holder.tb_time_h.setText(holder.bean.getDays());
        // Type "1" labels the amount as already collected ("已收本息"). Any other value, null
        // included, labels it as still to collect ("待收本息").
        if ("1".equals(type)) {
            holder.tv_lx_type.setText("已收本息");

        } else {
            holder.tv_lx_type.setText("待收本息");
        }
        // A trans value other than "0", "-1" or "-2" leaves the button's label and background as
        // they were on the inflated or recycled view.
        if ("0".equals(holder.bean.getTrans())) {//可赎回
            holder.carry_on_button.setBackgroundResource(R.drawable.btn_red_bg);
            holder.carry_on_button.setText("赎回");


        } else if ("-1".equals(holder.bean.getTrans())) {//赎回中
            holder.carry_on_button.setBackgroundResource(R.drawable.btn_gray_bg);
            holder.carry_on_button.setText("赎回中");

        } else if ("-2".equals(holder.bean.getTrans())) {//已赎回
            holder.carry_on_button.setBackgroundResource(R.drawable.btn_gray_bg);
            holder.carry_on_button.setText("已赎回");
        }
        final ViewHolder finalHolder = holder;
        // The new listener replaces the one set on a previous bind, so a recycled button never
        // keeps the handler of its old row.
        holder.carry_on_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label serves as the state check. Only the "赎回" label, set when
                // trans is "0", opens the redemption screen, so the grey "赎回中" and "已赎回" buttons
                // do nothing when tapped.
                if ("赎回".equals(finalHolder.carry_on_button.getText())) {


                    Intent intent = new Intent(context, OldAdvanceRansomActivity.class);
                    // The item is looked up by the captured position at click time, so the extras
                    // come from whatever item sits at that index when the button is tapped.
                    intent.putExtra("bid", list.get(position).getBid());
                    intent.putExtra("tender_id", list.get(position).getTender_id());

                    context.startActivity(intent);
                }


            }
        });

        return convertView;
    }


    private static class ViewHolder {
        private TextView tb_borrow_apr;
        private TextView tb_account;
        private TextView tb_name;
        private TextView tv_lx_type;
        private TextView tb_recover_account;
        private TextView tb_btype;
        private TextView tb_time_h;
        private Button carry_on_button;
        private TextView tb_borrow_b;
        private OldRedeemBean bean;

    }

}
