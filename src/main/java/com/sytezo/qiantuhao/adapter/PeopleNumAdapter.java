/*
 * Lists entries as rows of phone, date and money, each read from a string-keyed map. getView
 * reuses a ViewHolder cached as the view's tag, then uses the row position for two things: showing
 * a header block only above the first row, and alternating row backgrounds. Every map must hold
 * "phone", "date" and "money" entries, because each value is turned into text with toString.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeopleNumAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String, Object>> list;

    public PeopleNumAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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

    public void clear() {
        list.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.people_num_item, null);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone_nub);
            viewHolder.mode = (TextView) convertView.findViewById(R.id.mode);
            viewHolder.date_time = (TextView) convertView.findViewById(R.id.date_com);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money_yuan);
            viewHolder.llNumPeopleTitle=(RelativeLayout)convertView.findViewById(R.id.people_number_tilte);
            viewHolder.llSubmitNum=(RelativeLayout)convertView.findViewById(R.id.submit_people_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.phone.setText(list.get(position).get("phone").toString());
        String date=list.get(position).get("date").toString();
        // Dates longer than 10 characters are passed through StringUtil.getSplidStrings before
        // display. Dates of 10 characters or fewer are shown as given.
        if(date.length()>10){
            String newDate= StringUtil.getSplidStrings(date);
            viewHolder.date_time.setText(newDate);
        }else{
            viewHolder.date_time.setText(list.get(position).get("date").toString());
        }

        viewHolder.money.setText(list.get(position).get("money").toString());
        // The header is part of each row's layout, so it is set on every bind. A recycled view
        // that becomes row 0 shows the header, and a recycled view used for any later row hides
        // it.
        if(position==0){
            viewHolder.llNumPeopleTitle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llNumPeopleTitle.setVisibility(View.GONE);
        }
        // Even positions get a white background and odd positions text_color_F3, so rows 0, 1, 2,
        // 3 alternate white, text_color_F3, white, text_color_F3.
        if(position%2==0){
            viewHolder.llSubmitNum.setBackgroundResource(R.color.white);
        }else{
            viewHolder.llSubmitNum.setBackgroundResource(R.color.text_color_F3);
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView phone;
        private TextView mode;
        private TextView date_time;
        private TextView money;
        private RelativeLayout llNumPeopleTitle;
        private RelativeLayout llSubmitNum;
    }

}
