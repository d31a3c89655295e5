/*
 * Binds investment items to list rows that show a period fraction, a name, an amount label and an
 * amount, and opens a detail screen when a row is tapped. getView inflates a row only once and
 * caches its TextViews in a ViewHolder stored as the view's tag, so a recycled row is only rebound
 * to new data. The adapter-wide type string is fixed at construction, and when it is "2" the whole
 * list switches to a grey colour scheme. getCount treats a null list as empty, but getItem, clear
 * and getView all assume the list is non-null.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MyInvestmentDetailActivity;
import com.sytezo.qiantuhao.bean.MyInvestmentNew2Bean;

import java.util.List;

public class MyInvestmentTwoChildrenAdapter extends BaseAdapter {


    private Context context;
    List<MyInvestmentNew2Bean.Invesment.Item> list;
    /**
     * The constructor overwrites this "1" default, and getView only changes row styling for the
     * value "2".
     */
    private String type = "1";

    public MyInvestmentTwoChildrenAdapter(Context context, List<MyInvestmentNew2Bean.Invesment.Item> list, String type) {
        super();
        this.context = context;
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
     * The adapter holds the caller's own list object, so this empties that list for the caller as
     * well; the ListView only redraws after notifyDataSetChanged is called.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.inverst_ment_item_new_2_item, null);
            viewHolder.tv_tz_jd = (TextView) convertView.findViewById(R.id.tv_tz_jd);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tv_lx_name = (TextView) convertView
                    .findViewById(R.id.tv_lx_name);
            viewHolder.tv_lx_money = (TextView) convertView
                    .findViewById(R.id.tv_lx_money);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The current item is stored on the holder so the click listener below reads whatever item
        // this row was last bound to.
        viewHolder.item = list.get(position);

        if ("2".equals(type)) {
            viewHolder.tv_tz_jd.setBackgroundColor(context.getResources()
                    .getColor(R.color.bottom_gray_light));
            viewHolder.tv_tz_jd.setTextColor(context.getResources()
                    .getColor(R.color.normal_text_color));
            viewHolder.tv_name.setTextColor(context.getResources()
                    .getColor(R.color.bottom_gray_light));
            viewHolder.tv_lx_name.setTextColor(context.getResources()
                    .getColor(R.color.bottom_gray_light));
            viewHolder.tv_lx_money.setTextColor(context.getResources()
                    .getColor(R.color.bottom_gray_light));
        }
        // Progress is shown as recovered/borrow periods, such as "3/12". When the recovered period
        // is null, the text is left as it was.
        if (viewHolder.item.getRecover_period() != null) {
            viewHolder.tv_tz_jd.setText(viewHolder.item.getRecover_period() + "/" + viewHolder.item.getBorrow_period());
        }
        viewHolder.tv_name.setText(viewHolder.item.getName());
        // When both periods match, for example 12 and 12, the label is "本息" (principal and
        // interest). Otherwise, or when the recovered period is null, the label is "利息"
        // (interest).
        if (viewHolder.item.getRecover_period() != null && viewHolder.item.getRecover_period().equals(viewHolder.item.getBorrow_period())) {
            viewHolder.tv_lx_name.setText("本息");

        } else {

            viewHolder.tv_lx_name.setText("利息");
        }
        viewHolder.tv_lx_money.setText(viewHolder.item.getRecover_account());

        final ViewHolder finalHolder = viewHolder;
        // setOnClickListener replaces the previous listener, so a recycled row never opens the
        // detail screen for its old item. The tap passes bid, tender_id, classify and fenqi as
        // extras.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
                intent.putExtra("bid", finalHolder.item.getBid());
                intent.putExtra("tender_id", finalHolder.item.getTender_id());
                intent.putExtra("classify", finalHolder.item.getClassify());
                intent.putExtra("fenqi", finalHolder.item.getFenqi());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_tz_jd;
        private TextView tv_name;
        private TextView tv_lx_name;
        private TextView tv_lx_money;
        private MyInvestmentNew2Bean.Invesment.Item item;
    }

}
