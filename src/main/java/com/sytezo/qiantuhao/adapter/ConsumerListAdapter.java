/*
 * Binds each BidsBean.BidBean to a row of consumer_list_adapter_item, reusing inflated rows
 * through a ViewHolder kept as the row's tag. getView shows name, rate, period, minimum tender and
 * an optional reward rate, chooses the cover background by name, and turns borrow_account_scale
 * into degrees for an animated progress wheel. A status of "3" instead shows a static wheel, a
 * status label and grey texts. The bid button sends users who are not logged in to RegistActivity
 * and everyone else to BidActivity with the bid id and days. Every styling branch sets both of its
 * states, so a recycled row never keeps the previous item's look.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.BidActivity;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款标的适配器
 *
 */
public class ConsumerListAdapter extends BaseAdapter {

    /**
     * Shared with the caller; only getCount tolerates null.
     */
    private  List<BidsBean.BidBean> list;
    private  Context context;
    private LayoutInflater inflater;
    /**
     * Holds the status of the row bound last; it is overwritten on every getView and read only
     * there.
     */
    private String status;

    /**
     * The inflater is created once here and reused for every new row.
     */
    public ConsumerListAdapter(Context context,ArrayList<BidsBean.BidBean> list) {
        this.context=context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list==null?0:list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null) {
            holder =new ViewHolder();
            convertView =inflater.inflate(R.layout.consumer_list_adapter_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.loan_list_item_name_textview);
            holder.icon_1= (TextView) convertView.findViewById(R.id.loan_list_item_icon);
            holder.income = (TextView) convertView.findViewById(R.id.loan_list_item_income);
            holder.limit = (TextView) convertView.findViewById(R.id.loan_list_item_limit);
            holder.investment = (TextView) convertView.findViewById(R.id.loan_list_item_investment);
            holder.tip = (TextView) convertView.findViewById(R.id.loan_list_item_tip);
            holder.name_1= (TextView)  convertView.findViewById(R.id.list_loan_item_name1);
            holder.name_2= (TextView)  convertView.findViewById(R.id.list_loan_item_name2);
            holder.name_3= (TextView)  convertView.findViewById(R.id.list_loan_item_name3);
            holder.name_4= (TextView)  convertView.findViewById(R.id.list_loan_item_name4);
            holder.name_5= (TextView)  convertView.findViewById(R.id.list_loan_item_name5);
            holder.name_6= (TextView)  convertView.findViewById(R.id.list_loan_item_name6);
            holder.tv_jiangli_vel= (TextView)  convertView.findViewById(R.id.tv_jiangli_vel);
            holder.loan_detail_bid_btn= (Button) convertView.findViewById(R.id.loan_detail_bid_btn);
            holder.img_cover= (ImageButton) convertView.findViewById(R.id.img_cover);
            // The background as inflated is saved once per row, so a recycled row that was given
            // consumer_btn can get its original look back.
            holder.img_cover_bg= holder.img_cover.getBackground();
            holder.progressWheel= (ProgressWheel) convertView.findViewById(R.id.loan_list_item_tendering_progress);
            holder.tv_status= (TextView)  convertView.findViewById(R.id.loan_list_item_state_textview);
            holder.progressWheel1= (ProgressWheel) convertView.findViewById(R.id.loan_list_item_tendering_progress1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.bidBean= list.get(position);
        holder.name.setText(holder.bidBean.getName());
        // The consumer_btn cover is set when the name is null or contains neither "AK" nor "小Q".
        // Otherwise the background inflated with the row is restored.
        if ((holder.bidBean.getName()==null||!holder.bidBean.getName().contains("AK"))
                &&(holder.bidBean.getName()==null||!holder.bidBean.getName().contains("小Q"))){
            holder.img_cover.setBackgroundResource(R.drawable.consumer_btn);
        }else{
            holder.img_cover.setBackgroundDrawable(holder.img_cover_bg);
        }
        // Reads holder.bidBean at click time, so the click acts on the item now shown in this
        // recycled row.
        holder.loan_detail_bid_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false loginState flag sends the user to RegistActivity; otherwise BidActivity
                // gets the bid id and days in a bundle.
                if (!AndroidUtils.getBooleanByKey(context,"loginState")){
                    context.startActivity(new Intent(context,RegistActivity.class));
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("bid",holder.bidBean.getBid());
                    bundle.putString("days",holder.bidBean.getDays());
                    AndroidUtils.gotoActivity(context, BidActivity.class, true, bundle);
                }

            }
        });
        //借款天数
        int borrow_period = Integer.valueOf(holder.bidBean.getDays());
        //如果天数为0就展示月  实现天标月标共存
        if (borrow_period > 0) {
            // For example, days "30" gives the 天 unit and "0" gives 月. Integer.valueOf throws if
            // days is null or not numeric.
            holder.name_5.setText("天");
        }else {
            holder.name_5.setText("月");
        }

        holder.income.setText(holder.bidBean.getBorrow_apr());
        holder.limit.setText(holder.bidBean.getBorrow_period());
        holder.investment.setText(holder.bidBean.getTender_account_min());
        // The reward appears only when S is non-null, not "0" and not empty; getJiangli itself
        // must be non-null. For example, S "0.25" becomes 0.25f × 100 and shows "+25.0%", because
        // float concatenation keeps the ".0".
        if(holder.bidBean.getJiangli().getS()!=null && !holder.bidBean.getJiangli().getS().equals("0") &&!holder.bidBean.getJiangli().getS().equals("")){
            float jiangli=Float.valueOf(holder.bidBean.getJiangli().getS());
            holder.tv_jiangli_vel.setVisibility(View.VISIBLE);
            holder.tv_jiangli_vel.setText("+"+jiangli*100+"%");
        }else{
            holder.tv_jiangli_vel.setVisibility(View.GONE);
        }
        //判断百分比
        double p = Double.parseDouble(holder.bidBean.getBorrow_account_scale()) / 100;// 百分比
        double g = p * 360; // 进度条比例*360
        int e = (int) Math.round(g); // 四舍五入
        // getStatus must be non-null because equals is called on it.
        status  =holder.bidBean.getStatus();
        if (status.equals("3")){ //已满标
            // A full bid hides the animated wheel, shows the static one and the status text, and
            // greys the labels and rate.
            holder.progressWheel1.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.progressWheel.setVisibility(View.GONE);
            holder.name_1.setTextColor(Color.parseColor("#9b9b9b"));
            holder.name_3.setTextColor(Color.parseColor("#9b9b9b"));
            holder.name_4.setTextColor(Color.parseColor("#9b9b9b"));
            holder.income.setTextColor(Color.parseColor("#9b9b9b"));
        }else {
            holder.progressWheel1.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.progressWheel.setVisibility(View.VISIBLE);
            // The wheel is reset and given this row's e before incrementProgress, since a recycled
            // row's wheel may still hold another item's progress.
            holder.progressWheel.resetCount();
            holder.progressWheel.setProgress(e);
            holder.progressWheel.incrementProgress();
            // The normal colours are set again here because a recycled row may still carry the
            // grey of a full bid.
            holder.name_1.setTextColor(Color.parseColor("#585858"));
            holder.name_3.setTextColor(Color.parseColor("#585858"));
            holder.name_4.setTextColor(Color.parseColor("#fb415b"));
            holder.income.setTextColor(Color.parseColor("#fb415b"));
        }
        return convertView;
    }

    /**
     * Caches row views and the bound item; img_cover_bg keeps the cover's inflated background for
     * restoring.
     */
    static class ViewHolder{
        private TextView  icon_1;
        private TextView  income;
        private TextView  limit;
        private TextView  investment;
        private Button loan_detail_bid_btn;
        private BidsBean.BidBean bidBean;
        private TextView name;
        private TextView name_1;
        private TextView name_2;
        private TextView name_3;
        private TextView name_4;
        private TextView name_5;
        private TextView name_6;
        private TextView tip;
        private TextView tv_jiangli_vel;//奖励利率
        private ProgressWheel progressWheel;//项目投标进度条
        private ProgressWheel progressWheel1;
        private TextView tv_status;
        private ImageButton img_cover;
        private Drawable img_cover_bg;
    }
}
