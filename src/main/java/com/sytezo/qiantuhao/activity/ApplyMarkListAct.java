/*
 * Shows a paged, pull-to-refresh list of the bids a given hbid applies to, with type choosing the
 * endpoint. initSan requests page 0 and marks the reply to replace the list. loadSan requests the
 * next page and marks it to append. Both replies pass through httpOnSuccess to initSanDataReslut,
 * which parses into the shared bidsBean, updates list_san and the adapter, and schedules mHandler
 * to stop the refresh indicator. Tapping a row opens the loan detail with the bid, hbid and type.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sytezo.qiantuhao.adapter.ApplyListAdapter;
import com.sytezo.qiantuhao.bean.ApplyMarkBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 适用标的列表页面
 */

public class ApplyMarkListAct extends BaseFragmentActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView titleView;
    private ImageView backBtn;
    private PullToRefreshListView sanbiaoRefreshListView;
    private View sanbiaoNoDataView;
    private ListView sanbiaoListView;// 三标
    private ApplyListAdapter loanListAdapter;// 三标
    /**
     * Rows backing the adapter. The adapter shows changes only after notifyDataSetChanged.
     */
    private ArrayList<ApplyMarkBean.Data.Lists> list_san = new ArrayList<ApplyMarkBean.Data.Lists>();
    private String hbid;
    private String type;
    private List<View> views;
    /**
     * Reused for every reply; each parse writes into this same object.
     */
    ApplyMarkBean bidsBean = new ApplyMarkBean();
    // 标的列表
    private int pageIndex_1 = 0;
    private final int pageSize = 10;
    /**
     * True while a first-page request is pending, so that reply clears list_san before rows are
     * added.
     */
    private boolean isClear_1 = false;
    //上拉加载次数，为0时无数据不弹吐丝
    private int c = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_mark_layout);
        myApplication.addActivity(this);
        // 接受hbid
        if (getIntent().getExtras().get("hbid") != null) {
            hbid = getIntent().getExtras().get("hbid").toString();
        }

        // 接受类型
        if (getIntent().getExtras().get("type") != null) {
            type = getIntent().getExtras().get("type").toString();
        }
        initViews();
        initDatas();
    }

    private void initViews() {
        // 导航栏返回按键
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        backLayout.setClickable(true);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // 导航栏标题
        titleView = (TextView) findViewById(R.id.nav_main_title);
        titleView.setText("适用标的");
        // 导航栏返回按键
        backBtn = (ImageView) findViewById(R.id.nav_left_img);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyMarkListAct.this.finish();
            }
        });
        // 三标
        loanListAdapter = new ApplyListAdapter(this, list_san);
        sanbiaoRefreshListView = (PullToRefreshListView) findViewById(R.id.sanbiao_listview);
        sanbiaoNoDataView = (View) findViewById(R.id.sanbiao_record_no_data_layout);
        sanbiaoListView = (sanbiaoRefreshListView).getRefreshableView();
        sanbiaoListView.setDividerHeight(0);
        // The empty view appears whenever the adapter has no rows.
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);
        sanbiaoListView.setAdapter(loanListAdapter);
        sanbiaoRefreshListView.setOnRefreshListener(this);

        //item点击事件
        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApplyMarkListAct.this, LoanDetailActivity.class);
                // Row positions in the refreshable list run one ahead of list_san indexes, so
                // position - 1 picks the tapped bean.
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("hbid", hbid);
                intent.putExtra("hbtype", type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void initDatas() {
        // 请求标的列表
        initSan();
    }

    private void initSan() {
        isClear_1 = true;
        pageIndex_1 = 0;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        params.put("hbid", "" + hbid);
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        // Only types "1" and "5" send a request. For any other type nothing loads and the list
        // stays empty.
        if ("1".equals(type)) {
            loadDataUtil.loadData(URLConstants.apply_mark, params);
        } else if ("5".equals(type)) {
            loadDataUtil.loadData(URLConstants.apply_mark_jx, params);
        }
    }

    private void loadSan() {
        // Append mode: rows from this page go after the existing ones.
        isClear_1 = false;
        pageIndex_1++;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        params.put("hbid", "" + hbid);
        params.put("uid", myApplication.getUid());

        params.put("sid", myApplication.getSid());

        if ("1".equals(type)) {
            loadDataUtil.loadData(URLConstants.apply_mark, params);
        } else if ("5".equals(type)) {
            loadDataUtil.loadData(URLConstants.apply_mark_jx, params);
        }
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.apply_mark.equals(url) || URLConstants.apply_mark_jx.equals(url)) {
            initSanDataReslut(url, statusCode, response);
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
        super.httpOnFailure(tag, url, statusCode, throwable);
    }

    private void initSanDataReslut(String url, int statusCode, JSONObject response) {

        try {
            DataParser.parseJSONObject(response, bidsBean);
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the list is left unchanged, but the refresh indicator is still
            // stopped.
            mHandler.sendEmptyMessageDelayed(0, 500);
            return;
        }
        // Reset after clearing, so later replies append unless initSan sets it again.
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }

        int size = bidsBean.getData().getList().size();// 获取该条详情中list条数
        // An empty page after a pull-up toasts that there are no more bids. An empty first page
        // only leaves the empty view showing.
        if (size == 0 && c != 0) {
            AndroidUtils.Toast(this, "暂无可适用标的");
        } else {
            for (int i = 0; i < size; i++) {
                ApplyMarkBean.Data.Lists bean = bidsBean.getData().getList().get(i);
                list_san.add(bean);
            }
        }
        loanListAdapter.notifyDataSetChanged();
        // Delayed 500 ms so the indicator stops after the list has redrawn.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                c = 0;
                // The request goes out 500 ms after the pull. onRefreshComplete runs right after
                // sending, and mHandler calls it again once the reply is handled.
                sanbiaoRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉获取新数据

                        initSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Counts pull-ups since the last pull-down.
                c++;
                sanbiaoRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 上拉加载下一页

                        loadSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }
                }, 500);
                break;
        }

    }

    /**
     * Message 0 is the only case handled. initSanDataReslut posts it to end the pull-to-refresh
     * animation after each reply.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    sanbiaoRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
}
