/*
 * Shows groups of investment items, one row per MyInvestmentNew2Bean.Invesment. Each row has a
 * date header taken from the group's first item and a nested ListView whose rows
 * MyInvestmentTwoChildrenAdapter builds, passing it the string "2". Row views are reused through a
 * ViewHolder kept as their tag, and clear() empties the caller's list, which the constructor
 * stores by reference.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.MyInvestmentNew2Bean;
import com.sytezo.qiantuhao.utils.Utility;

import java.util.ArrayList;

public class MyInvestmentThreeAdapter extends BaseAdapter {
    private Context context;
    ArrayList<MyInvestmentNew2Bean.Invesment> list;

    public MyInvestmentThreeAdapter(Context context, ArrayList<MyInvestmentNew2Bean.Invesment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero groups, so getView is never called.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.inverst_ment_item_new_2, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.lv_investment = (ListView) convertView.findViewById(R.id.lv_investment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.invesment = list.get(position);
        // A group's item list must hold at least one item, since get(0) throws on an empty list;
        // only that first item's recover time is shown.
        holder.tv_date.setText(holder.invesment.getItem().get(0).getRecover_time());

        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // group's items.
        final MyInvestmentTwoChildrenAdapter myInvestmentTwoAdapter = new MyInvestmentTwoChildrenAdapter(context, holder.invesment.getItem(), "2");
        holder.lv_investment.setAdapter(myInvestmentTwoAdapter);
        // Runs after setAdapter, so Utility works on this group's new adapter rather than the one
        // the recycled row held.
        Utility.setListViewHeightBasedOnChildren(holder.lv_investment);
        return convertView;
    }

    private static class ViewHolder {
        private MyInvestmentNew2Bean.Invesment invesment;
        private TextView tv_date;
        private ListView lv_investment;
    }

    /**
     * Empties the caller's list in place and does not notify the ListView.
     */
    public void clear() {
        list.clear();
    }

}
