/*
 * Lets the user pick one listed item (a red packet or coupon, per the class comment) from the
 * investment screen. Items are filtered by the "ty", "statue" and optional "bid" extras and loaded
 * ten per page. Tapping an item, or the right nav button for no selection, returns result code 200
 * with hbid, money, strNum and type extras and finishes the activity. Pull gestures change
 * pageIndex and loadCount, and initDate sends the request. The newmyhongbao reply is appended to
 * hongblist by initDataReslut, and the adapter shows it.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.RewardAdapter;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 投资页面中的红包，加息券
 */
public class RedRateListViewAct extends BaseFragmentActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private View noDataView;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * Rows the adapter shows, in the order the server returns them; item clicks index into this
     * list.
     */
    private ArrayList<RedBean.Red> hongblist = new ArrayList<RedBean.Red>();
    private String sid = "";
    private String uid = "";
    private RewardAdapter rewardAdapter;
    RedBean redBean = new RedBean();
    private final int HTTP_HB = 0x42;
    /**
     * Page number sent as pageIndex, starting at 1; pull-down resets it and pull-up increments it.
     */
    private int pageIndex = 1;
    private String pageSize = "10";
    /**
     * Number of pull-up loads since the last reset; zero makes initDataReslut treat the reply as a
     * first page.
     */
    private int loadCount = 0;
    String type = "";
    String statue = "";
    /**
     * Optional; it is sent as "bid" only when the caller supplied it.
     */
    private String bid;
    private TextView rightbt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_redrate_activity);
        myApplication.addActivity(this);
        // initView calls type.equals, so the "ty" extra must be present; statue is only passed on
        // to the request and the adapter.
        type = getIntent().getStringExtra("ty");
        statue = getIntent().getStringExtra("statue");
        bid = getIntent().getStringExtra("bid");
        initView();
        initDate();
    }

    private void initDate() {
        uid = AndroidUtils.getStringByKey(this, "uid");
        sid = AndroidUtils.getStringByKey(this, "sid");
        String pageIndex2 = pageIndex + "";
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("pageIndex", pageIndex2);
        params.put("pageSize", "10");
        params.put("is_used", statue);
        params.put("ty", "" + type);
        // Without a bid, the request carries the same fields as the general list screen's request.
        if (bid != null)
            params.put("bid", bid);
        // Both URLs get the same params; httpOnSuccess handles only the newmyhongbao reply.
        loadDataUtil.loadData(URLConstants.myhongbao, params);
        loadDataUtil.loadData(URLConstants.newmyhongbao, params);

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.nav_main_title);
        // Only types "0" and "5" set a title; any other type keeps the layout's title.
        if ("0".equals(type)) {
            title.setText("红包");
        } else if ("5".equals(type)) {
            title.setText("加息券");
        }
        RelativeLayout left_layout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        left_layout.setClickable(true);
        ((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
        ((View)findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightbt = (TextView)findViewById(R.id.nav_right_title);
        rightbt.setVisibility(View.VISIBLE);
        rightbt.setText("不使用");
        ((View)rightbt.getParent() ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hbid = "";
                String money = "";
                Intent it = new Intent();
                it.putExtra("hbid", hbid);
                it.putExtra("strNum", "0");
                it.putExtra("money", money);
                it.putExtra("type", type);
                RedRateListViewAct.this.setResult(200, it);
                finish();
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
        listView = refreshListView.getRefreshableView();

        noDataView = (View) findViewById(R.id.reward_message_center_no_data_layout);
        ImageView iv_ivNoData = (ImageView) noDataView.findViewById(R.id.null_data_image);
        TextView nodataTv = (TextView) noDataView.findViewById(R.id.null_data_text);
        TextView tv_Des = (TextView) noDataView.findViewById(R.id.null_data_des);

        iv_ivNoData.setImageResource(R.drawable.null_data_message);
        tv_Des.setVisibility(View.GONE);
        // Any type other than "5" gets the second empty-list text.
        if (type.equals("5")) {

            nodataTv.setText("该标暂无可用加息券");

        } else {

            nodataTv.setText("该标暂无可用红包");
        }
        // The adapter is built on hongblist itself; "11" is passed as it stands, where the general
        // list screen passes "12".
        rewardAdapter = new RewardAdapter(this, hongblist, type, statue, "11");
        listView.setAdapter(rewardAdapter);
        listView.setEmptyView(noDataView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Reset paging so the next reply counts as a first page.
                loadCount = 0;
                pageIndex = 1;
                rewardAdapter.clear();
                initDate();
                // The request is asynchronous, so this notify runs before new data arrives;
                // initDataReslut notifies again when the reply comes.
                rewardAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Both counters advance together: the first pull-up asks for page 2, with
                // loadCount 1.
                loadCount++;
                pageIndex++;
                initDate();
                rewardAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is offset by one for the pull-to-refresh header
                if (hongblist != null) {
                    // Only the upper bound is checked. With 3 rows, position 3 maps to index 2 and
                    // is returned, while position 4 maps to index 3 and is ignored.
                    if (position - 1 < hongblist.size()) {
                        String hbid = hongblist.get(position - 1).getHbid();
                        String money = hongblist.get(position - 1).getMoney();
                        // The item's getUse_v value goes into the strNum extra, the same key the
                        // no-use button fills with "0".
                        String strNum = hongblist.get(position - 1).getUse_v();
                        Intent it = new Intent();
                        it.putExtra("hbid", hbid);
                        it.putExtra("money", money);
                        it.putExtra("strNum", strNum);
                        it.putExtra("type", type);
                        RedRateListViewAct.this.setResult(200, it);
                        finish();
                    }
                }
            }
        });

    }


    /**
     * Uses the same append rules as the general list screen. A parse exception returns with
     * nothing added; otherwise every returned item is appended. A later page with zero items only
     * shows the no-more-data toast. For example, loadCount 1 with 7 items takes hongblist from 10
     * to 17 rows.
     */
    public void initDataReslut(String url, int statusCode, JSONObject response) {
        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }

        int newloadCount = redBean.getData().size();
        RedBean.Red item;
        if (newloadCount < 10 && loadCount != 0) {
            if (newloadCount > 0) {

                for (int i = 0; i < newloadCount; i++) {
                    item = redBean.getData().get(i);
                    hongblist.add(item);
                }

            }else {
                AndroidUtils.Toast(this, "没有更多的数据了");

            }
        }else {
            for (int i = 0; i < newloadCount; i++) {
                item = redBean.getData().get(i);
                hongblist.add(item);
            }
        }
        // Called after every parsed reply, even when nothing was added.
        rewardAdapter.notifyDataSetChanged();

    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        // Only the newmyhongbao reply is applied; the myhongbao request sent alongside it reaches
        // only the base class.
        if (URLConstants.newmyhongbao.equals(url)) {
            initDataReslut(url, statusCode, response);
        }
    }
}
