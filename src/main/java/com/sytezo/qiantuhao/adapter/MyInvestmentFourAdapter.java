/*
 * Binds investment records into the inverst_ment_item_new row layout of a ListView, one row per
 * HashMap keyed by "tb_" names. getView reuses a ViewHolder stored as the row view's tag, fills
 * the text fields, and picks badges from the "tb_state" and "tb_status" codes. It also sets a row
 * click that opens MyInvestmentDetailActivity for records whose status is neither "1" nor "5".
 * showDialog builds a full-width bottom dialog that lists protocol entries, each opening
 * WebViewActivity with its URL. The adapter keeps the caller's list by reference, so clear()
 * empties the caller's list as well.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MyInvestmentDetailActivity;
import com.sytezo.qiantuhao.activity.WebViewActivity;
import com.sytezo.qiantuhao.bean.MyInvestmentBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyInvestmentFourAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list, since the constructor stores the passed reference; getView reads it
     * by position on each bind.
     */
    private List<HashMap<String, Object>> list;
    private String type;
    /**
     * Overwritten with the cancel button of whichever dialog showDialog built last.
     */
    private Button btnCancle;
    private List<MyInvestmentBean.Data.ProtocolBean> protocol;


    public MyInvestmentFourAdapter(Context context, ArrayList<HashMap<String, Object>> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView then never asks getItem or getView for
        // a position.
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
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row view; a recycled convertView brings
        // its holder back through getTag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.inverst_ment_item_new, null);
            holder.tb_name = (TextView) convertView.findViewById(R.id.tb_name);
            holder.tb_borrow_apr = (TextView) convertView.findViewById(R.id.tb_borrow_apr);
            holder.tb_account = (TextView) convertView.findViewById(R.id.tb_account);
            holder.tb_state = (TextView) convertView.findViewById(R.id.tb_state);
            holder.tb_time_h = (TextView) convertView.findViewById(R.id.tb_time_h); //投资期限
            holder.tb_endtime = (TextView) convertView.findViewById(R.id.tb_endtime); //到期时间
            holder.tb_recover_account = (TextView) convertView.findViewById(R.id.tb_recover_account); //已收金额
            holder.tb_btype = (TextView) convertView.findViewById(R.id.tb_btype); //产品类型
            holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect); //筹款中
            holder.tv_xieyi = (TextView) convertView.findViewById(R.id.tv_xieyi); //查看协议

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder keeps the current row's map so the click listener below reads the record now
        // on screen, not the one the recycled view held before.
        holder.listm = list.get(position);
        // Concatenating with "" turns a missing key into the text "null" instead of throwing.
        holder.tb_name.setText("" + list.get(position).get("tb_name"));
        holder.tb_borrow_apr.setText(list.get(position).get("tb_borrow_apr") + "%");
        holder.tb_account.setText("" + list.get(position).get("tb_account"));
        // Every branch sets visibility because a recycled view keeps the badge state of its
        // previous row; codes "1" and "2" each get a fixed label and background colour, and any
        // other value, including a missing key, hides the badge.
        if ("1".equals(list.get(position).get("tb_state"))) {
            holder.tb_state.setText("已承接");
            holder.tb_state.setBackgroundColor(context.getResources().getColor(R.color.advance));
            holder.tb_state.setVisibility(View.VISIBLE);
        } else if ("2".equals(list.get(position).get("tb_state"))) {
            holder.tb_state.setText("已转让");
            holder.tb_state.setBackgroundColor(context.getResources().getColor(R.color.pink1));
            holder.tb_state.setVisibility(View.VISIBLE);
        } else {
            holder.tb_state.setVisibility(View.GONE);
        }
        holder.tb_recover_account.setText("" + list.get(position).get("tb_recover_account"));
        holder.tb_time_h.setText("" + list.get(position).get("tb_time_h")); //投资期限
        holder.tb_btype.setText("" + list.get(position).get("tb_btype")); //产品类型

        // Every row must hold "tb_status", since toString on a missing value throws. Status "5"
        // and "1" each show their own label in tv_collect, with "--" as the end time; status "3",
        // for example, hides tv_collect and shows "tb_endtime", which must then be present for the
        // same reason.
        final String status = list.get(position).get("tb_status").toString();
        if ("1".equals(status) || ("5".equals(status))) {
            holder.tv_collect.setVisibility(View.VISIBLE);
            holder.tb_endtime.setText("--"); //到期时间
            if ("5".equals(status)) {
                holder.tv_collect.setText("已流标");
            } else {
                holder.tv_collect.setText("募集中");
            }
        } else {
            holder.tv_collect.setVisibility(View.GONE);
            holder.tb_endtime.setText(list.get(position).get("tb_endtime").toString()); //到期时间
        }
        // In this adapter the protocol link is hidden on every row, whatever the record holds.
        holder.tv_xieyi.setVisibility(View.GONE);

        holder.tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(protocol);
            }
        });

        // setOnClickListener replaces the listener a recycled view carried, and the captured
        // status belongs to this bind; rows with status "1" or "5" ignore clicks. Each extra is
        // built as a string from holder.listm, so a missing key arrives as "null".
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!"1".equals(status) && !"5".equals(status)) {
                    Intent intent = new Intent(context, MyInvestmentDetailActivity.class);
                    intent.putExtra("bid", "" + holder.listm.get("tb_bid"));
                    intent.putExtra("tender_id", "" + holder.listm.get("tb_tender_id"));
                    intent.putExtra("classify", "" + holder.listm.get("tb_classify"));
                    intent.putExtra("fenqi", "" + holder.listm.get("fenqi"));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * 协议弹框
     */
    private void showDialog(List<MyInvestmentBean.Data.ProtocolBean> list) {
        // Builds and shows a new dialog on each call; nothing is reused apart from the btnCancle
        // field. The passed list becomes the dialog's adapter data as it is, and size() is called
        // on it.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_contract, null);
        ListView listView = (ListView) inflate.findViewById(R.id.listview);
        final List<MyInvestmentBean.Data.ProtocolBean> finalList = list;
        // getView inflates a new row every time, without using convertView, and writes the name
        // with "" + so a null name shows as "null".
        listView.setAdapter(new BaseAdapter() {
            private TextView tv_name;

            @Override
            public int getCount() {
                return finalList.size() == 0 ? 0 : finalList.size();
            }

            @Override
            public Object getItem(int position) {
                return finalList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View inflate2 = LayoutInflater.from(context).inflate(R.layout.investment_protoclo_item, null);
                tv_name = (TextView) inflate2.findViewById(R.id.tv_name);
                tv_name.setText("" + finalList.get(position).getName());
                return inflate2;

            }
        });
        // Tapping an entry opens WebViewActivity with a Bundle that holds that entry's URL under
        // "url" and the R.string.Service text under "title".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String string = context.getString(R.string.Service);
                String url = finalList.get(position).getUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", string);
                AndroidUtils.gotoActivity(context, WebViewActivity.class, true, bundle);
            }
        });

        btnCancle = (Button) inflate.findViewById(R.id.btn_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog span
        // the screen width at the bottom edge; the changed attributes apply only once they are
        // written back with setAttributes.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams Params = dialogWindow.getAttributes();
        Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        dialogWindow.setAttributes(Params);
        // A touch outside the dialog dismisses it, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Holds the looked-up views of one row view plus the map it currently shows; being static, it
     * keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private HashMap<String, Object> listm;
        private TextView
                tb_name,
                tb_borrow_apr,
                tb_account,
                tb_state,
                tb_time_h,
                tb_recover_account,
                tb_endtime,
                tb_btype,      //产品类型
                tv_collect,
                tv_xieyi;       //查看协议
    }

    /**
     * Empties the caller's list in place, because the field is that same list. It does not call
     * notifyDataSetChanged, so the caller has to do that for the ListView to refresh.
     */
    public void clear() {
        list.clear();
    }
}
