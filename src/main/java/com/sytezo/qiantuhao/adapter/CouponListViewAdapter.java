/*
 * Binds RedBean.Red coupons into list rows for a screen filtered by one status code fixed at
 * construction. Each getView call recycles or inflates a row and writes the amount, name, usage
 * condition, term range and date line from the coupon. It then colours the row and sets its state
 * label from the status code and the coupon's activation flag. A row whose label is the use-now
 * text gets an enabled button that opens ApplyMarkListAct with the coupon's hbid. The status field
 * is assigned only in the constructor, so showing another status needs a new adapter.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.ApplyMarkListAct;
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
public class CouponListViewAdapter extends BaseAdapter {
    /**
     * The caller's own list, held by reference; clear() empties it and getCount treats null as
     * zero rows.
     */
    private List<RedBean.Red> list;
    private LayoutInflater inflater;
    private Activity mActivity;
    private Date d1, d2;
    /**
     * The status code shared by every row; getView checks it as "0", "1" or "2", and any other
     * value leaves the colours and state label as the recycled row had them.
     */
    private String statue;

    /**
     * The activity is kept to read colour resources and to start the next screen when a row button
     * is clicked.
     */
    public CouponListViewAdapter(BaseFragmentActivity activity, ArrayList<RedBean.Red> list, String statue) {
        this.mActivity = activity;
        this.list = list;
        this.statue = statue;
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
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_coupon_listview_item, null);
            viewHolder.jine = (TextView) convertView.findViewById(R.id.text_number);
            viewHolder.actname = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.tiaojian = (TextView) convertView.findViewById(R.id.text_tiaojian);
            viewHolder.text_touzi_qixian = (TextView) convertView.findViewById(R.id.text_touzi_qixian);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_red_over_date);
            viewHolder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
            viewHolder.tv_user_state = (TextView) convertView.findViewById(R.id.tv_user_state);
            // tv_danwei is recoloured together with the amount in every status branch below.
            viewHolder.tv_danwei= (TextView) convertView.findViewById(R.id.tv_danwei);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because the row may be a recycled view.
        viewHolder.ll_button.setVisibility(View.VISIBLE);
        viewHolder.red = list.get(position);
        viewHolder.jine.setText(viewHolder.red.getMoney());
        viewHolder.actname.setText(viewHolder.red.getActname());

        // Both limits are optional and the four combinations choose the text, e.g. an empty
        // money_limit with time_limit "30" gives "全额加息，加息30天", and two empty values give "全额加息".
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
            // The upper bound is shown only for "between", e.g. bounds 30 and 90 give
            // "30天至90天标的可用"; the other signs print the lower bound alone. If the sign matches none
            // of the six values, this label is not set in this call.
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
        // still yields a date that format reduces to yyyy-MM-dd. A ParseException on the start
        // date also skips the end date, leaving d2 null.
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
        // A missing or unparseable date becomes an empty string, so the label shows only its
        // prefix.
        String data1 = "";
        String data2 = "";
        if (d1 != null) {
            data1 = sdf.format(d1);
        }
        if (d2 != null) {
            data2 = sdf.format(d2);
        }
        // The raw end string is compared before parsing to pick the no-term text; otherwise an
        // activated coupon shows its end date and any other shows its start date.
        if ("0000-00-00 00:00:00".equals(viewHolder.red.getTime_end())) {
            viewHolder.time.setText("无期限");
        } else {
            if ("1".equals(viewHolder.red.getIs_activate())) {
                viewHolder.time.setText("有效期：" + data2);
            } else {
                viewHolder.time.setText("激活时间：" + data1);
            }
        }
        // 0: 立即使用 / 待激活, 1: 已使用, 2: 已过期
        if ("0".equals(statue)) {
            // Within status "0" only an activation flag of "1" gives the use-now label and
            // colours, and anything else shows the awaiting-activation style. Each branch sets all
            // five text colours and the label, because a recycled row would otherwise keep the
            // previous row's styling.
            if ("1".equals(viewHolder.red.getIs_activate())) {
                viewHolder.jine.setTextColor(mActivity.getResources().getColor(R.color.text_color_EE));
                viewHolder.tv_danwei.setTextColor(mActivity.getResources().getColor(R.color.text_color_EE));
                viewHolder.actname.setTextColor(mActivity.getResources().getColor(R.color.text_color_22));
                viewHolder.tiaojian.setTextColor(mActivity.getResources().getColor(R.color.text_color_55));
                viewHolder.text_touzi_qixian.setTextColor(mActivity.getResources().getColor(R.color.text_color_55));
                viewHolder.tv_user_state.setText("立即使用");
                viewHolder.tv_user_state.setTextColor(mActivity.getResources().getColor(R.color.text_color_EE));
            } else {
                viewHolder.jine.setTextColor(mActivity.getResources().getColor(R.color.text_color_3FF));
                viewHolder.tv_danwei.setTextColor(mActivity.getResources().getColor(R.color.text_color_3FF));
                viewHolder.actname.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
                viewHolder.tiaojian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
                viewHolder.text_touzi_qixian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
                viewHolder.tv_user_state.setText("待激活");
                viewHolder.tv_user_state.setTextColor(mActivity.getResources().getColor(R.color.text_color_3FF));
            }
        } else if ("1".equals(statue)) {
            // Used and expired rows share one colour for every text and differ only in the label.
            viewHolder.jine.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tv_danwei.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.actname.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tiaojian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.text_touzi_qixian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tv_user_state.setText("已使用");
            viewHolder.tv_user_state.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
        } else if ("2".equals(statue)) {
            viewHolder.jine.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tv_danwei.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.actname.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tiaojian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.text_touzi_qixian.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
            viewHolder.tv_user_state.setText("已过期");
            viewHolder.tv_user_state.setTextColor(mActivity.getResources().getColor(R.color.text_color_AA));
        }
        // The enabled state is derived from the label just set, so the use-now text here and in
        // the status branch must stay identical.
        if("立即使用".equals(viewHolder.tv_user_state.getText())){
            viewHolder.ll_button.setEnabled(true);
        }else {
            viewHolder.ll_button.setEnabled(false);
        }

        // The final copy lets the listener read holder.red at click time, which is the coupon
        // currently bound to this recycled row; each bind also replaces the earlier listener.
        final ViewHolder holder = viewHolder;
        viewHolder.ll_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ApplyMarkListAct.class);
                intent.putExtra("hbid", holder.red.getHbid());
                // The list screen receives the coupon id under "hbid" and the fixed type value
                // "5".
                intent.putExtra("type", "5");
                mActivity.startActivity(intent);
            }
        });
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
     * Caches the row's views and the coupon last bound, which the click listener reads through the
     * holder.
     */
    static class ViewHolder {
        private TextView jine;
        private TextView actname;
        private TextView time;
        private TextView text_touzi_qixian;
        private LinearLayout ll_button;
        private TextView tv_user_state;
        private TextView tv_danwei;
        private TextView tiaojian;
        private RedBean.Red red;
    }
}
