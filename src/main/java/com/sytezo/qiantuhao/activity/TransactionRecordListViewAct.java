/*
 * Loads the user's recharge records page by page, ten per page, from URLConstants.rechargeList
 * through the inherited loadDataUtil. onCreate reads the "accountType" and "tag" extras, builds
 * the list and its empty view, shows a progress dialog, and sends the first request. Replies reach
 * httpOnSuccess, which passes list results to initDataReslut to fill hongblist for the adapter.
 * Pull-down reloads page 1 and pull-up asks for the next page. The empty view has a recharge
 * button whose effect depends on the "tag" extra.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.TransactionRechargeAdapter;
import com.sytezo.qiantuhao.bean.RechargeRecordBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能描述：我的交易
 */
public class TransactionRecordListViewAct extends BaseFragmentActivity {
    private ListView listView;
    private TransactionRechargeAdapter transactionRechargeAdapter;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<RechargeRecordBean.Red> hongblist = new ArrayList<RechargeRecordBean.Red>();
    private String sid = "", uid = "";
    private final int HTTP_HB = 66;
    /**
     * Page number sent with the next request. A value of 1 makes initDataReslut replace the list
     * instead of appending to it.
     */
    private int pageIndex = 1;
    private String pageSize = "10";
    private int c = 0;
    String type = "", statue = "";
    private View noDataView;
    private Dialog progressDialog;
    private View view1, view2;
    private String accountType = "0";
    private PullToRefreshListView refreshListView;
    private String tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transation_list);
        myApplication.addActivity(this);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("accountType") != null) {
                accountType = getIntent().getStringExtra("accountType")
                        .toString();
            }
            KLog.e("-----tag11------"+getIntent().getStringExtra("tag"));
            if (getIntent().getStringExtra("tag") != null) {
                tag = getIntent().getStringExtra("tag")
                        .toString();
            }
        }
        initView();
        // The dialog is shown before the first request is sent. It is dismissed in initDataReslut,
        // in httpOnFailure, or in onDestroy.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("数据加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        initDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }

    /**
     * Reads uid and sid from storage on every call and sends the current pageIndex. The literal
     * page size "10" matches the size < 10 check in initDataReslut. The reply arrives
     * asynchronously in httpOnSuccess or httpOnFailure.
     */
    private void initDate() {
        uid = AndroidUtils.getStringByKey(this, "uid");
        sid = AndroidUtils.getStringByKey(this, "sid");
        String pageIndexStr = String.valueOf(pageIndex);
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("pageIndex", pageIndexStr);
        params.put("pageSize", "10");
        loadDataUtil.loadData(URLConstants.rechargeList, params);
    }

    private void initView() {
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        // view1 is shown for "1" and view2 for "2"; for any other value both stay hidden.
        // TransactionRecordAct passes "1" to this screen.
        if (accountType.equals("1")) {
            view1.setVisibility(View.VISIBLE);
        } else if (accountType.equals("2")) {
            view2.setVisibility(View.VISIBLE);
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
        listView = refreshListView.getRefreshableView();

        noDataView = findViewById(R.id.reward_message_center_no_data_layout);
        ImageView no_data_image = (ImageView) noDataView.findViewById(R.id.null_data_image);
        no_data_image.setImageResource(R.drawable.recharge_record);
        TextView null_data_des = (TextView) noDataView.findViewById(R.id.null_data_des);
        null_data_des.setText("好好理财，天天向上");
        TextView nullText = (TextView) noDataView.findViewById(R.id.null_data_text);
        nullText.setText("暂无充值记录");
        Button btnNoDate = (Button) noDataView.findViewById(R.id.btn_no_date);
        btnNoDate.setText("我要充值");
        btnNoDate.setVisibility(View.VISIBLE);
        btnNoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tag is "10", the DrawcashActivity is also finished through myApplication
                // before this screen closes. Any other tag value, such as the "13" default set in
                // TransactionRecordAct, only finishes this activity.
                if (tag.equals("10")) {
                    myApplication.finishActivity(DrawcashActivity.class);
                } else if (tag.equals("11")) {
                }
                finish();
            }
        });
        // The adapter gets the mode string "0" and this activity's loadDataUtil; the withdrawal
        // list passes "1".
        transactionRechargeAdapter = new TransactionRechargeAdapter(this,
                hongblist, "0", loadDataUtil);
        listView.setAdapter(transactionRechargeAdapter);
        // The empty view with the recharge button appears whenever hongblist is empty.
        listView.setEmptyView(noDataView);

        // Set a listener to be invoked when the list should be refreshed.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1, so the next response replaces the list. The adapter refresh and
                // onRefreshComplete run as soon as the request is sent; the list updates again
                // when initDataReslut runs.
                c = 0;
                pageIndex = 1;
                listView.removeFooterView(noDataView);
                initDate();
                transactionRechargeAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                c++;
                // Moves on to the next page, whose rows are appended when the response arrives.
                pageIndex++;
                initDate();
                transactionRechargeAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

            }
        });

    }

    protected int recharge= 1;
    public void initDataReslut(String actionUrl, int taskId, JSONObject response) {
        // A new bean is created for each response, so nothing parsed from an earlier page is held
        // in it.
        RechargeRecordBean redBean = new RechargeRecordBean();

        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e) {

            e.printStackTrace();

        }

        // Page 1 replaces the contents; later pages append.
        if (pageIndex == 1)
            hongblist.clear();
        // Every row in the response is appended. The only special case is size 0, which shows the
        // "no more data" toast. For example, 10 rows are appended silently and 0 rows give the
        // toast.
        int size = redBean.getData().size();
        if (size < 10) {// 没有下一页了
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    hongblist.add(redBean.getData().get(i));
                }
            } else {
                AndroidUtils.Toast(TransactionRecordListViewAct.this, "没有更多的数据了");
            }
        } else {
            for (int i = 0; i < size; i++) {
                hongblist.add(redBean.getData().get(i));
            }
        }

        progressDialog.dismiss();
        transactionRechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void httpOnFailure(int taskId, String actionUrl, int code, Throwable throwable) {
        // Only the dialog and a toast are handled here; pageIndex is not changed on failure.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.Toast(TransactionRecordListViewAct.this, "网络异常，请重试");
    }


    @Override
    public void httpOnSuccess(String actionUrl, int taskId, JSONObject response) {
        super.httpOnSuccess(actionUrl, taskId, response);

        // Only responses from the recharge list URL update the list; any other URL is left to the
        // base class's httpOnSuccess.
        if (URLConstants.rechargeList.equals(actionUrl)) {
            initDataReslut(actionUrl, taskId, response);
        }

    }
}
