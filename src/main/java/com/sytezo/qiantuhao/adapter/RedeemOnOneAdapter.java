/*
 * Fills investment rows for three lists. The type string chooses which one: "0" for redeemable
 * holdings, "1" for redemptions and "3" for received repayments. getView binds the row's bean into
 * a recycled holder, sets labels, values and the button for that type, then attaches two click
 * listeners. The button listener starts a redemption, or shows a dialog when the stored
 * "cg_status" flag is not "1". The row listener opens the payment details, except for rows whose
 * status is "1" or "5".
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.AdvanceRansomActivity;
import com.sytezo.qiantuhao.activity.ReceivedPaymentsActivity;
import com.sytezo.qiantuhao.activity.RedeemListActivity;
import com.sytezo.qiantuhao.bean.RedeemListBean.ListBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.CustomDialog;

import java.util.List;

public class RedeemOnOneAdapter extends BaseAdapter{
    private List<ListBean> list;
    private Context context;
    private RedeemListActivity redeemListActivity;
    /**
     * This default is replaced in the constructor. Only "0", "1" and "3" set row text, so any
     * other type leaves the layout's texts, or whatever a recycled row last showed.
     */
    private String type="0";

    /**
     * Empties the list passed in by the caller in place. The ListView redraws only after
     * notifyDataSetChanged().
     */
    public void clear(){
        list.clear();
    }

    private static class ViewHolder{
        private TextView tb_name;
        private TextView tb_borrow_apr;
        private TextView tb_account;
        private TextView tb_recover_account;
        private TextView tb_btype;
        private TextView tb_time_h;
        private TextView tb_borrow_b;
        private TextView tv_lx_type;
        private TextView tv_nhsy;
        private TextView tv1;
        private TextView tv_tzbj;
        private Button carry_on_button;
        private ImageView iv_huankuan;
        /**
         * Holds the bean currently bound to this row, so the click listeners read the row the view
         * shows now.
         */
        private ListBean item;
        private TextView tv_collect;
    }

    public RedeemOnOneAdapter(Context context, List<ListBean> list, RedeemListActivity redeemListActivity, String type) {
        this.context=context;
        this.redeemListActivity=redeemListActivity;
        this.list=list;
        this.type=type;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup viewGroup) {

        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.redeem_list_item,null);
            viewHolder.tb_borrow_apr=(TextView)convertView.findViewById(R.id.tb_borrow_apr);//年华利率
            viewHolder.tb_account=(TextView)convertView.findViewById(R.id.tb_account);//投资本金
            viewHolder.tb_name=(TextView)convertView.findViewById(R.id.tb_name);//标名称
            viewHolder.tv_lx_type=(TextView)convertView.findViewById(R.id.tv_lx_type);//本息类型（赎回本息，已收本息）
            viewHolder.tb_recover_account=(TextView)convertView.findViewById(R.id.tb_recover_account);//待收/已收本息
            viewHolder.tb_btype=(TextView)convertView.findViewById(R.id.tb_btype);
            viewHolder.tb_time_h=(TextView)convertView.findViewById(R.id.tb_time_h);//项目期限（持有）
            viewHolder.carry_on_button=(Button)convertView.findViewById(R.id.carry_on_button);//除已收本息以外的按钮
            viewHolder.tb_borrow_b=(TextView)convertView.findViewById(R.id.tb_borrow_b);
            viewHolder.iv_huankuan=(ImageView)convertView.findViewById(R.id.iv_huankuan);
            viewHolder.tv_nhsy=(TextView)convertView.findViewById(R.id.loan_expected_income_label);//年化收益
            viewHolder.tv_tzbj=(TextView)convertView.findViewById(R.id.tv_tzbj);//本金标签
            viewHolder.tv1=(TextView)convertView.findViewById(R.id.tv1);//投资本金或项目期限
            viewHolder.tv_collect=(TextView)convertView.findViewById(R.id.tv_collect);//募集状态
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // This is refreshed on every bind, including reuse, so the listeners that reach the bean
        // through the holder see the current row.
        viewHolder.item=list.get(position);
        //赎回列表数据
        if ("0".equals(type)){
            viewHolder.tv1.setText("投资本金");
            viewHolder.tv_tzbj.setText("待收本金");
            viewHolder.carry_on_button.setBackgroundResource(R.drawable.btn_red_bg);
            viewHolder.carry_on_button.setText("赎回");

            viewHolder.tb_name.setText(viewHolder.item.getbName());
            // partAccount must parse as a float. A null value throws NullPointerException and
            // non-numeric text throws NumberFormatException. For example, apr "8" with partAccount
            // "1.5" shows "8%+1.5%", while "0.00" shows "8%".
            if (Float.parseFloat(viewHolder.item.getPartAccount())==0){
                viewHolder.tb_borrow_apr.setText(viewHolder.item.getApr()+"%");
            }else {
                viewHolder.tb_borrow_apr.setText(viewHolder.item.getApr()+"%"+"+"+viewHolder.item.getPartAccount()+"%");
            }
            viewHolder.tb_account.setText(viewHolder.item.getCapital());
            viewHolder.tb_recover_account.setText(viewHolder.item.getRepaymentAccount());
            viewHolder.tb_btype.setText(viewHolder.item.getMoney());
            // Status "1" or "5" hides the button, shows the collect label and replaces the hold
            // days with "--". Status "5" reads "已流标" and status "1" reads "募集中".
            if ("1".equals(viewHolder.item.getStatus()) || "5".equals(viewHolder.item.getStatus())){
                viewHolder.tv_collect.setVisibility(View.VISIBLE);
                viewHolder.carry_on_button.setVisibility(View.GONE);
                viewHolder.tb_time_h.setText("--");
                if("5".equals(viewHolder.item.getStatus())){
                    viewHolder.tv_collect.setText("已流标");
                }else {
                    viewHolder.tv_collect.setText("募集中");
                }
            }else {
                // Both branches set the visibility of the label and the button, so a recycled view
                // cannot carry the other state into this type.
                viewHolder.tv_collect.setVisibility(View.GONE);
                viewHolder.carry_on_button.setVisibility(View.VISIBLE);
                viewHolder.tb_time_h.setText(viewHolder.item.getHoldDays()+"天");
            }
        }

        // Redemption rows get a grey button. Its text is "已赎回" for status "3" and "赎回中" for status
        // "7", and no other status changes it here.
        if ("1".equals(type)){
            viewHolder.tv_lx_type.setText("赎回本息");
            viewHolder.tv_tzbj.setText("赎回本金");
            viewHolder.tv1.setText("项目期限");
            viewHolder.carry_on_button.setBackgroundResource(R.drawable.btn_gray_bg);
            if(viewHolder.item.getStatus().equals("3")){
                viewHolder.carry_on_button.setText("已赎回");
            }else if(viewHolder.item.getStatus().equals("7")){
                viewHolder.carry_on_button.setText("赎回中");
            }

            viewHolder.tb_name.setText(viewHolder.item.getName());
            viewHolder.tb_borrow_apr.setText(viewHolder.item.getApr()+"%");
            viewHolder.tb_account.setText(""+viewHolder.item.getSoldCapital());
            // The parentheses are evaluated before the empty-string prefix is joined. When both
            // getters return numbers, the row shows their sum, not the two values joined together.
            viewHolder.tb_recover_account.setText(""+(viewHolder.item.getSoldCapital()+viewHolder.item.getSoldInterest()));
            viewHolder.tb_btype.setText(viewHolder.item.getBorrowDate()+"天");
            viewHolder.tb_time_h.setText(viewHolder.item.getKeepDays()+"天");
        }
        //已收列表数据
        if (type.equals("3")){
            viewHolder.tv_lx_type.setText("已收本息");
            viewHolder.tv_tzbj.setText("剩余本金");
            viewHolder.tv1.setText("投资本金");
            viewHolder.carry_on_button.setBackgroundResource(R.drawable.btn_gray_bg);
            viewHolder.carry_on_button.setText("已赎回");

            viewHolder.tb_name.setText(viewHolder.item.getName());
            // Same pattern as the partAccount check, using exApr as the extra rate.
            if (Float.parseFloat(viewHolder.item.getExApr())==0){
                viewHolder.tb_borrow_apr.setText(viewHolder.item.getApr()+"%");
            }else {
                viewHolder.tb_borrow_apr.setText(viewHolder.item.getApr()+"%"+"+"+viewHolder.item.getExApr()+"%");
            }
            viewHolder.tb_account.setText(viewHolder.item.getCapital());
            viewHolder.tb_recover_account.setText(viewHolder.item.getRepaymentYesAccount());
            viewHolder.tb_btype.setText(viewHolder.item.getMoney());
            viewHolder.tb_time_h.setText(viewHolder.item.getKeepDays()+"天");
            // Received rows show the repaid image instead of the button, and all six value fields
            // plus the "年化收益" label are greyed with text_color_8F.
            viewHolder.iv_huankuan.setVisibility(View.VISIBLE);
            viewHolder.carry_on_button.setVisibility(View.GONE);

            viewHolder.tb_name.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tb_borrow_apr.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tv_nhsy.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tb_account.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tb_recover_account.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tv_lx_type.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.tv_tzbj.setTextColor(context.getResources().getColor(R.color.text_color_8F));
        }

        // viewHolder is reassigned above, so the anonymous listeners need this final copy to
        // capture it.
        final ViewHolder holder=viewHolder;
        // A new listener is set on every bind, so a recycled button always acts on the row now
        // shown at this position.
        viewHolder.carry_on_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a button labelled "赎回", which the type "0" branch sets, reacts to a tap.
                // Grey buttons with other labels do nothing.
                if ("赎回".equals(holder.carry_on_button.getText())){
                    // A "cg_status" value other than "1" shows CustomDialog instead of opening the
                    // redemption screen.
                    if (!AndroidUtils.getStringByKey(context,"cg_status").equals("1")) {
                        CustomDialog customDialog = new CustomDialog(context);
                        customDialog.show();
                    } else {
                        Intent intent = new Intent(context, AdvanceRansomActivity.class);
                        // The bid is sent as a String here, while the row click below puts
                        // getObId() in directly. Receivers may therefore read the "bid" extra with
                        // different types.
                        intent.putExtra("bid", list.get(position).getObId() + "");
                        intent.putExtra("tender_id", list.get(position).gettId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are still raising funds ("1") or have failed listing ("5") do not open
                // details. Every other status opens ReceivedPaymentsActivity, and the adapter's
                // type is passed along.
                if (!"5".equals(holder.item.getStatus()) && !"1".equals(holder.item.getStatus())){
                    Intent intent=new Intent(context, ReceivedPaymentsActivity.class);
                    intent.putExtra("bid",list.get(position).getObId());
                    intent.putExtra("type",type);
                    intent.putExtra("tender_id",list.get(position).gettId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
