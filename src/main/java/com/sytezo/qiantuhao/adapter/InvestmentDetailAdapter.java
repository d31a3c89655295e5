/*
 * Shows the entries of a SpecificInvestBean result as rows, each giving an entry's name and its
 * repayment-account value in the dialog_investment_detail_item layout. getView recycles rows
 * through a ViewHolder tag and rewrites both fields on each bind.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.SpecificInvestBean;

import java.util.List;

public class InvestmentDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list held by reference; a null list gives zero rows.
     */
    List<SpecificInvestBean.DataBean> dataList;

    public InvestmentDetailAdapter(Context context, List<SpecificInvestBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // An inflater is obtained from the context for each new row; with a null parent the
            // layout root's params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_investment_detail_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row shows only the current entry.
        viewHolder.tvName.setText(dataList.get(position).getName());
        viewHolder.tvMoney.setText(dataList.get(position).getRepaymentAccount());
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
        private TextView tvMoney;
    }
}
