/*
 * Renders red-packet coupons as list rows. Each row shows an amount, a general or restricted kind,
 * a minimum investment, a validity period, an activation condition and a status button whose look
 * and action depend on the coupon's pay state. getView builds or reuses a cached ViewHolder, fills
 * the text fields from the item, then styles the row. On every bind it reads the static
 * NewRedListViewAct.isold flag, and when that flag is "0" a disabled look overrides all per-item
 * styling. A button click is handled only when isold is not "0" and ispay is "0": the click sets
 * the static MainActivity.investH5 flag and asks the hosting NewRedListViewAct to finish.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MainActivity;
import com.sytezo.qiantuhao.activity.NewRedListViewAct;
import com.sytezo.qiantuhao.bean.NewRedBean;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewRedAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String type;
    private List<NewRedBean.NewRed> list;
    private Date d1;
    private Date d2;
    /**
     * Kept so that the "立即使用" (use now) button can close the hosting screen through
     * finishActivity.
     */
    private NewRedListViewAct newRedListViewAct;

    public NewRedAdapter(Context context, ArrayList<NewRedBean.NewRed> list, String type, NewRedListViewAct newRedListViewAct) {
        super();
        this.context = context;
        this.list = list;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.newRedListViewAct = newRedListViewAct;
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
                    R.layout.new_red_item, null);
            viewHolder.text_money_number = (TextView) convertView.findViewById(R.id.text_money_number);
            viewHolder.text_red_type = (TextView) convertView.findViewById(R.id.text_red_type);
            viewHolder.text_touzi_tj = (TextView) convertView.findViewById(R.id.text_touzi_tj);
            viewHolder.text_touzi_qixian = (TextView) convertView.findViewById(R.id.text_touzi_qixian);
            viewHolder.text_red_where = (TextView) convertView.findViewById(R.id.text_red_where);
            viewHolder.modify_confirm_btn = (TextView) convertView.findViewById(R.id.modify_confirm_btn);
            viewHolder.text_touzi_xt = (TextView) convertView.findViewById(R.id.text_touzi_xt);
            viewHolder.ll_new_hb = (LinearLayout) convertView.findViewById(R.id.ll_new_hb);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item = list.get(position);

        viewHolder.text_money_number.setText(viewHolder.item.getRedbag());
        // Type "1" is a general coupon ("通用红包") and hides the restriction line. Every other value,
        // null included, is treated as restricted ("限投红包") and shows the line. INVISIBLE still
        // keeps the line's space in the layout.
        if ("1".equals(viewHolder.item.getType())) {
            viewHolder.text_red_type.setText("通用红包");
            viewHolder.text_touzi_xt.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.text_red_type.setText("限投红包");
            viewHolder.text_touzi_xt.setVisibility(View.VISIBLE);
        }
        if (viewHolder.item.getSs() != null) {
            KLog.e("---------" + viewHolder.item.getSs());
            // The minimum term is cut from the raw ss text at fixed offsets, from 6 characters
            // after "day" to 3 characters before "flag". For example, in {"day":"30","flag":1}
            // "day" starts at 2 and "flag" at 13, so substring(8, 10) gives "30".
            if (viewHolder.item.getSs().contains("day")) {
                String days = viewHolder.item.getSs().substring(viewHolder.item.getSs().indexOf("day") + 6, viewHolder.item.getSs().indexOf("flag") - 3);
                viewHolder.text_touzi_xt.setText("限投" + days + "天(含)以上标");
            }
        }

        if (viewHolder.item.getV() != null) {
            // The fractional part of the threshold is dropped without rounding, so "500.00" shows
            // 500 and "99.9" shows 99.
            if(viewHolder.item.getV().contains(".")){
                viewHolder.text_touzi_tj.setText("投资满" + viewHolder.item.getV().substring(0,viewHolder.item.getV().indexOf("."))+"元可用");
            }else {
                viewHolder.text_touzi_tj.setText("投资满" + viewHolder.item.getV()+"元可用");
            }


        }
        // Expired coupons (ispay "2") hide the validity line. For all other coupons, date_yet
        // replaces date_limit as the displayed value when it is non-null. When date_limit is
        // "无期限", that value is shown without the "天有效" (days valid) suffix.
        if ("2".equals(viewHolder.item.getIspay())) {
            viewHolder.text_touzi_qixian.setVisibility(View.GONE);
        } else {
            viewHolder.text_touzi_qixian.setVisibility(View.VISIBLE);


            if (viewHolder.item.getDate_yet() == null) {
                if ("无期限".equals(viewHolder.item.getDate_limit())) {
                    viewHolder.text_touzi_qixian.setText("(" + viewHolder.item.getDate_limit() + ")");

                } else {
                    viewHolder.text_touzi_qixian.setText("(" + viewHolder.item.getDate_limit() + "天有效)");
                }
            } else {
                if ("无期限".equals(viewHolder.item.getDate_limit())) {
                    viewHolder.text_touzi_qixian.setText("(" + viewHolder.item.getDate_yet() + ")");

                } else {
                    viewHolder.text_touzi_qixian.setText("(" + viewHolder.item.getDate_yet() + "天有效)");
                }
            }


        }

        // A times value of "0" means the coupon activates after first registration. Any other
        // value is shown as an investment count, so "3" reads as activation after the 3rd
        // successful investment.
        if ("0".equals(viewHolder.item.getTimes())) {
            viewHolder.text_red_where.setText("首次注册成功后激活");
        } else {
            viewHolder.text_red_where.setText("第" + viewHolder.item.getTimes() + "次投资成功后激活");
        }


        KLog.e("----isold----" + NewRedListViewAct.isold);
        // Any listener left over from a recycled row is cleared, so the button stays unclickable
        // on rows that return early below and on rows whose ispay is not "0".
        viewHolder.modify_confirm_btn.setOnClickListener(null);
        //判断红包样式
        if ("0".equals(NewRedListViewAct.isold)) {

            viewHolder.ll_new_hb.setBackgroundColor(context.getResources().getColor(R.color.home_gray_new));
            viewHolder.text_red_where.setTextColor(context.getResources().getColor(R.color.text_color_8F));
            viewHolder.modify_confirm_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red_gray));
            viewHolder.modify_confirm_btn.setText("无法使用");

            // This early return skips all ispay styling, so while isold is "0" every row is grey
            // and reads "无法使用" (unusable), whatever its own state.
            return convertView;
        }

        // ispay selects the style: "0" is usable and red with an active button, "1" or "5" is
        // used, and "2" is expired. Any other value, null included, is shown as waiting for
        // activation in the home_red2_ban colour.
        if ("0".equals(viewHolder.item.getIspay())) {
            viewHolder.ll_new_hb.setBackgroundColor(context.getResources().getColor(R.color.home_red2));
            viewHolder.text_red_where.setTextColor(context.getResources().getColor(R.color.home_red2));
            viewHolder.modify_confirm_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red_bg));
            viewHolder.modify_confirm_btn.setText("立即使用");
            viewHolder.modify_confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static flag is set before the screen is closed. Any exception from
                    // finishActivity is printed and swallowed, so the click cannot crash the list.
                    MainActivity.investH5 = true;
                    try {
                        newRedListViewAct.finishActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } else if ("1".equals(viewHolder.item.getIspay()) || "5".equals(viewHolder.item.getIspay())) {
            viewHolder.ll_new_hb.setBackgroundColor(context.getResources().getColor(R.color.home_gray_new));
            viewHolder.text_red_where.setTextColor(context.getResources().getColor(R.color.home_gray_new));
            viewHolder.modify_confirm_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red_gray));
            viewHolder.modify_confirm_btn.setText("已经使用");
        } else if ("2".equals(viewHolder.item.getIspay())) {
            viewHolder.ll_new_hb.setBackgroundColor(context.getResources().getColor(R.color.home_gray_new));
            viewHolder.text_red_where.setTextColor(context.getResources().getColor(R.color.home_gray_new));
            viewHolder.modify_confirm_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red_gray));
            viewHolder.modify_confirm_btn.setText("已经过期");
        } else {
            viewHolder.ll_new_hb.setBackgroundColor(context.getResources().getColor(R.color.home_red2_ban));
            viewHolder.text_red_where.setTextColor(context.getResources().getColor(R.color.home_red2_ban));
            viewHolder.modify_confirm_btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_red_gray));
            viewHolder.modify_confirm_btn.setText("等待激活");
        }


        return convertView;
    }

    static class ViewHolder {
        private TextView text_money_number;
        private TextView text_red_type;
        private TextView text_touzi_tj;
        private TextView text_touzi_qixian;
        private TextView text_red_where;
        private TextView modify_confirm_btn;
        private NewRedBean.NewRed item;
        private TextView text_touzi_xt;
        private LinearLayout ll_new_hb;
    }

}
