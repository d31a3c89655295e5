/*
 * Binds JiaxiBean.JiaXi entries into reward_item rows showing the amount with a yuan sign, a
 * minimum-spend condition, a validity range and the activity name. getView recycles rows through a
 * ViewHolder tag. When a row is first inflated it remembers the container's default background, so
 * a row greyed for a paid entry can be restored when it is reused for an unpaid one. The adapter
 * holds the caller's list, which clear() empties.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.JiaxiBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加息券-适配器
 */
public class JiaXiAdapter extends BaseAdapter {
    private List<JiaxiBean.JiaXi> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Scratch dates overwritten on each bind; they are read only after both parses in the same
     * call succeed.
     */
    private Date d1, d2;

    public JiaXiAdapter(Context context, ArrayList<JiaxiBean.JiaXi> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reward_item, null);
            viewHolder.jine = (TextView) convertView.findViewById(R.id.jine);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.bg_hongbao);
            // Captured right after inflation, before any bind can apply the grey background, so it
            // holds the layout's own background.
            viewHolder.defaultBg = viewHolder.linearLayout.getBackground();
            viewHolder.actname = (TextView) convertView.findViewById(R.id.actname);
            viewHolder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            viewHolder.time = (TextView) convertView.findViewById(R.id.timeduan);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.jiaxi = list.get(position);
        viewHolder.jine.setText("¥" + viewHolder.jiaxi.getMoney() );
        // e.g. use_v "100" shows "满100元可用".
        viewHolder.zhuangtai.setText("满"+viewHolder.jiaxi.getUse_v()  + "元可用");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String data1;
        String data2;
        // Both dates are reformatted to yyyy-MM-dd only when both parse; if either fails, both
        // fall back to the raw strings and the row shows "start - end" as received.
        try {
            d1 = sdf.parse(viewHolder.jiaxi.getTime_h());
            d2 =sdf.parse(viewHolder.jiaxi.getTime_end());
            data1 = sdf.format(d1);
            data2 = sdf.format(d2);
        } catch (ParseException e) {
            e.printStackTrace();
            data1 = viewHolder.jiaxi.getTime_h();
            data2 = viewHolder.jiaxi.getTime_end();
        }

        viewHolder.time.setText(data1 + " - "+data2 );
        viewHolder.actname.setText(viewHolder.jiaxi.getActname());
        // Both branches set the background because rows are recycled; without the else a reused
        // grey row would stay grey for an unpaid entry.
        if (viewHolder.jiaxi.getIspay().equals("1")){
            viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_gray);
        } else {
            viewHolder.linearLayout.setBackgroundDrawable(viewHolder.defaultBg);
        }
        return convertView;
    }

    /**
     * Empties the shared list without notifying observers; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Caches the row's views found once per inflation, the default background and the entry last
     * bound.
     */
    static class ViewHolder {
        private TextView jine;
        private TextView actname;
        private TextView zhuangtai;
        private TextView zonge;
        private TextView time;
        private LinearLayout linearLayout;
        private Drawable defaultBg;
        private JiaxiBean.JiaXi jiaxi;
    }
}
