/*
 * Loads the user's withdrawal records page by page, ten per page, from URLConstants.withdrawList
 * through the inherited loadDataUtil. initDate sends the request, and the response comes back in
 * httpOnSuccess, which hands list results to initDataReslut to fill hongblist for the adapter.
 * Pull-down resets to page 1 and pull-up requests the next page. A failed request rolls pageIndex
 * back. A withdraw_Cancel response that reports success clears the list and reloads page 1. A
 * progress dialog covers the first load and is dismissed on success, failure or destroy.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能描述：我的交易 ,我的提现
 */
public class TransactionRecordDrawcashListViewAct extends BaseFragmentActivity {
    private ListView listView;
    private TransactionRechargeAdapter transactionRechargeAdapter;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<RechargeRecordBean.Red> hongblist = new ArrayList<RechargeRecordBean.Red>();
    private String sid = "", uid = "";
    /**
     * A single bean is parsed into for every page, unlike the recharge list, which creates a new
     * bean per response.
     */
    RechargeRecordBean redBean = new RechargeRecordBean();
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
            if (getIntent().getStringExtra("tag") != null) {
                tag = getIntent().getStringExtra("tag")
                        .toString();
            }
        }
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
        initView();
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
        params.put("at", myApplication.getAccessToken());
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("pageIndex", pageIndexStr);
        params.put("pageSize", "10");
        loadDataUtil.loadData(URLConstants.withdrawList, params);
    }

    private void initView() {
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        // view1 is shown for "1" and view2 for "2"; for any other value both stay hidden.
        // TransactionRecordAct passes "2" to this screen.
        if (accountType.equals("1")) {
            view1.setVisibility(View.VISIBLE);
        } else if (accountType.equals("2")) {
            view2.setVisibility(View.VISIBLE);
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
        listView = refreshListView.getRefreshableView();

        noDataView = findViewById(R.id.reward_message_center_no_data_layout);
        ImageView no_data_image = (ImageView) noDataView.findViewById(R.id.null_data_image);
        no_data_image.setImageResource(R.drawable.withdraw_record);
        TextView null_data_des = (TextView) noDataView.findViewById(R.id.null_data_des);
        null_data_des.setText("理财让您的钱更保值");
        TextView nullText = (TextView) noDataView.findViewById(R.id.null_data_text);
        nullText.setText("暂无提现记录");
        // The adapter gets the mode string "1" and this activity's loadDataUtil; the recharge list
        // passes "0".
        transactionRechargeAdapter = new TransactionRechargeAdapter(this,
                hongblist, "1", loadDataUtil);
        listView.setAdapter(transactionRechargeAdapter);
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
                // Moves on to the next page, whose rows are appended. If the request fails,
                // httpOnFailure steps pageIndex back: for example, a failed page 2 returns
                // pageIndex to 1, so the next pull-up asks for page 2 again.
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

    public void initDataReslut(String actionUrl, int taskId, JSONObject response) {
        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e) {

            e.printStackTrace();

        }
        // Page 1 replaces the contents; later pages append.
        if (pageIndex == 1)
            hongblist.clear();
        // Every row in the response is appended. The only special case is size 0, which shows the
        // "no more data" toast. For example, 7 rows are appended silently and 0 rows give the
        // toast.
        int size = redBean.getData().size();
        if (size < 10) {// 没有下一页了
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    hongblist.add(redBean.getData().get(i));
                }
            } else {
                AndroidUtils.Toast(TransactionRecordDrawcashListViewAct.this, "没有更多的数据了");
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
        // The rollback applies only to the list request and only above page 1, so pageIndex never
        // drops below 1.
        if (URLConstants.withdrawList.equals(actionUrl) && pageIndex > 1) {
            pageIndex--;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.Toast(TransactionRecordDrawcashListViewAct.this, "网络异常，请重试");
    }


    @Override
    public void httpOnSuccess(String actionUrl, int taskId, JSONObject response) {
        super.httpOnSuccess(actionUrl, taskId, response);

        if (URLConstants.withdrawList.equals(actionUrl)) {
            initDataReslut(actionUrl, taskId, response);
        }

        // An "r" value of "1" counts as a successful cancel and triggers a full reload from page
        // 1. Any other value shows the failure toast. If reading "r" throws, the exception is
        // printed and no toast appears.
        if (URLConstants.withdraw_Cancel.equals(actionUrl)) {
            try {
                if (response.get("r").toString().equals("1")) {
                    AndroidUtils.Toast(TransactionRecordDrawcashListViewAct.this, "提现取消成功");
                    c = 0;
                    pageIndex = 1;
                    hongblist.clear();
                    initDate();
                    transactionRechargeAdapter.notifyDataSetChanged();
                    refreshListView.onRefreshComplete();
                } else {
                    AndroidUtils.Toast(TransactionRecordDrawcashListViewAct.this, "提现取消失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
