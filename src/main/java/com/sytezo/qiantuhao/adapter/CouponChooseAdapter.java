/*
 * Binds a list of RedBean.Red coupons into rows for a choosing list, turning each coupon's raw
 * fields into display text. getView inflates or recycles a row and caches its views in a
 * ViewHolder tag. It then writes the amount, the name, a condition line built from the money and
 * time limits, a term-range line built from the standard period's sign and day bounds, and a date
 * line. The adapter holds the caller's list by reference, so clear() empties that same list.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.BaseFragmentActivity;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加息券-适配器
 */
public class CouponChooseAdapter extends BaseAdapter {
    /**
     * The caller's own list object, not a copy; getCount treats a null list as zero rows.
     */
    private List<RedBean.Red> list;
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Scratch dates shared by every getView call; they are reset to null at the start of each date
     * step so one row's values cannot carry into the next.
     */
    private Date d1, d2;

    public CouponChooseAdapter(BaseFragmentActivity activity, ArrayList<RedBean.Red> list) {
        this.mActivity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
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
            // Inflating with a null parent means the row root's layout_ attributes from the XML
            // are not applied.
            convertView = inflater.inflate(R.layout.adapter_coupon_choose_item, null);
            viewHolder.jine = (TextView) convertView.findViewById(R.id.text_number);
            viewHolder.actname = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.tiaojian = (TextView) convertView.findViewById(R.id.text_tiaojian);
            viewHolder.text_touzi_qixian = (TextView) convertView.findViewById(R.id.text_touzi_qixian);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_red_over_date);
            viewHolder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
            viewHolder.tv_user_state = (TextView) convertView.findViewById(R.id.tv_user_state);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.red = list.get(position);
        viewHolder.jine.setText(viewHolder.red.getMoney());
        viewHolder.actname.setText(viewHolder.red.getActname());

        // Both limits are optional and the four combinations choose the condition text, e.g.
        // money_limit "5000" with time_limit "30" gives "最高加息本金5000元,加息30天", while two empty
        // values give "全额加息".
        String money = viewHolder.red.getMoney_limit();
        String time = viewHolder.red.getTime_limit();
        if (AndroidUtils.isNullOrEmpty(money)) {
            if (AndroidUtils.isNullOrEmpty(time)) {
                viewHolder.tiaojian.setText("全额加息");
            } else {
                viewHolder.tiaojian.setText("全额加息，加息" + time + "天");
            }
        } else {
            if (AndroidUtils.isNullOrEmpty(time)) {
                viewHolder.tiaojian.setText("最高加息本金" + money + "元");
            } else {
                viewHolder.tiaojian.setText("最高加息本金" + money + "元"+",加息" + time + "天");
            }
        }
        if (viewHolder.red.getStandard_period() == null) {//表示无期限sin限制
            viewHolder.text_touzi_qixian.setText("任意标的可用");
        } else {
            // The upper bound is read for every sign but shown only for "between", e.g. bounds 30
            // and 90 give "30天至90天标的可用"; the other signs use the lower bound alone. If the sign
            // matches none of the six values, this label is not set in this call.
            String day1 = viewHolder.red.getStandard_period().getDay().getLower_limit();
            String day2 = viewHolder.red.getStandard_period().getDay().getUpper_limit();
            String sin = viewHolder.red.getStandard_period().getSign();
            if ("between".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天至" + day2 + "天标的可用");
            } else if ("gt".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天标的以上可用");
            } else if ("egt".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天标的及以上可用");
            } else if ("elt".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天标的及以下可用");
            } else if ("lt".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天标的以下可用");
            } else if ("eq".equals(sin)) {
                viewHolder.text_touzi_qixian.setText(day1 + "天标的可用");
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        d1 = null;
        d2 = null;
        // parse(String) need not consume the whole string, so a value with a trailing time part
        // still yields a date, and format below reduces it to yyyy-MM-dd. A ParseException on the
        // start date also skips parsing the end date, leaving d2 null.
        try {
            if (!AndroidUtils.isNullOrEmpty(viewHolder.red.getTime_start())) {
                d1 = sdf.parse(viewHolder.red.getTime_start());
            }
            if (!AndroidUtils.isNullOrEmpty(viewHolder.red.getTime_end())) {
                d2 = sdf.parse(viewHolder.red.getTime_end());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A missing or unparseable date becomes an empty string, so the label below shows only its
        // prefix.
        String data1 = "";
        String data2 = "";
        if (d1 != null) {
            data1 = sdf.format(d1);
        }
        if (d2 != null) {
            data2 = sdf.format(d2);
        }
        // The raw end string is compared before any parsing to pick the no-term text; otherwise an
        // activated coupon shows its end date and any other coupon shows its start date.
        if ("0000-00-00 00:00:00".equals(viewHolder.red.getTime_end())) {
            viewHolder.time.setText("无期限");
        } else {
            if ("1".equals(viewHolder.red.getIs_activate())) {
                viewHolder.time.setText("有效期：" + data2);
            } else {
                viewHolder.time.setText("激活时间：" + data1);
            }
        }

        return convertView;
    }

    /**
     * Empties the shared list without notifying observers; callers must call notifyDataSetChanged
     * for the list to redraw.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Caches a row's views together with the coupon last bound to it.
     */
    static class ViewHolder {
        private TextView jine;
        private TextView actname;
        private TextView time;
        private TextView text_touzi_qixian;
        private LinearLayout ll_button;
        private TextView tv_user_state;
        private TextView tiaojian;
        private RedBean.Red red;

    }
}
