/*
 * Shows a pull-to-refresh list of the items selected by the "ty" and "statue" intent extras,
 * loaded ten per page. onCreate shows a loading dialog, builds the list and its empty view, then
 * asks for page one. Pull gestures change pageIndex and loadCount and send the request again. Both
 * endpoints get the same request through loadDataUtil, but only the newmyhongbao reply reaches
 * initDataReslut. That method appends the parsed items to hongblist, the list the adapter was
 * built on, and dismisses the dialog. A failed request dismisses the dialog and shows a toast.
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
import com.sytezo.qiantuhao.adapter.RewardAdapter;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 红包，加息券
 */
public class RedListViewAct extends BaseFragmentActivity {
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private View noDataView;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    /**
     * Rows the adapter displays: the adapter is handed this list, so items added here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<RedBean.Red> hongblist = new ArrayList<RedBean.Red>();
    private String sid = "";
    private String uid = "";
    private RewardAdapter rewardAdapter;
    /**
     * Parse target reused for every reply; its data is read right after each parse.
     */
    RedBean redBean = new RedBean();
    private final int HTTP_HB = 0x42;
    /**
     * Page number sent as pageIndex, starting at 1; pull-down resets it to 1 and pull-up
     * increments it.
     */
    private int pageIndex = 1;
    private String pageSize = "10";
    /**
     * Number of pull-up loads since the last reset; zero marks the pending request as a first
     * page, which initDataReslut treats differently.
     */
    private int loadCount = 0;
    private Dialog progressDialog;
    String type = "";
    String statue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity);
        myApplication.addActivity(this);
        // initView calls equals on both type and statue, so both extras must be present before
        // initView runs.
        type = getIntent().getStringExtra("ty");
        statue = getIntent().getStringExtra("statue");

        // Shown before the first request and dismissed later in initDataReslut or httpOnFailure.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("数据加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        initView();
        initDate();
    }

    /**
     * Builds the request from the stored uid and sid, the access token, the page and the two
     * filters. pageSize goes out as the literal "10", which matches the threshold used in
     * initDataReslut.
     */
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
        // Both URLs receive the same params, but httpOnSuccess processes only the newmyhongbao
        // reply.
        loadDataUtil.loadData(URLConstants.myhongbao, params);
        loadDataUtil.loadData(URLConstants.newmyhongbao, params);

    }

    private void initView() {

        refreshListView = (PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
        listView = refreshListView.getRefreshableView();

        noDataView = (View) findViewById(R.id.reward_message_center_no_data_layout);
        ImageView iv_ivNoData = (ImageView) noDataView.findViewById(R.id.null_data_image);
        TextView tv_Des = (TextView) noDataView.findViewById(R.id.null_data_des);
        TextView nodataTv = (TextView) noDataView.findViewById(R.id.null_data_text);

        Button btn_ivNoData = (Button) noDataView.findViewById(R.id.btn_no_date);
        // The help button stays hidden for every type; its text is set below but is not shown
        // here.
        btn_ivNoData.setVisibility(View.GONE);
        // Type "5" gets its own image and texts, and any other type gets the second set. statue
        // "0", "1" or "2" picks the empty-list text; any other value leaves the layout's text.
        if (type.equals("5")) {
            iv_ivNoData.setImageResource(R.drawable.no_jiaxiquan);
            tv_Des.setText("如虎添翼，让资本更快累积");
            btn_ivNoData.setText("如何获取加息券");
            if (statue.equals("0")) {
                //未使用
                nodataTv.setText("暂无可用加息券");
            } else if (statue.equals("1")) {
                nodataTv.setText("暂无已用加息券");
            } else if (statue.equals("2")) {
                nodataTv.setText("暂无过期加息券");
            }
        } else {
            iv_ivNoData.setImageResource(R.drawable.no_red);
            tv_Des.setText("据说投资次数越多，获得红包的几率越大");
            btn_ivNoData.setText("如何获取红包");
            if (statue.equals("0")) {
                //未使用
                nodataTv.setText("暂无可用红包");
            } else if (statue.equals("1")) {
                nodataTv.setText("暂无已用红包");
            } else if (statue.equals("2")) {
                nodataTv.setText("暂无过期红包");
            }
        }
        // The adapter is built on hongblist itself, so appending to that list and notifying is
        // enough to show new rows; "12" is passed as it stands.
        rewardAdapter = new RewardAdapter(this, hongblist, type, statue, "12");
        listView.setAdapter(rewardAdapter);
        // The empty view appears while the adapter has no rows, for example before the first reply
        // arrives.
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
                // The request is asynchronous, so this notify and onRefreshComplete run before new
                // data arrives; initDataReslut notifies again when the reply comes.
                rewardAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                progressDialog.show();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // loadCount and pageIndex move together: after two pull-ups pageIndex is 3 and
                // loadCount is 2.
                loadCount++;
                pageIndex++;
                initDate();
                rewardAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                progressDialog.show();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }


    /**
     * Appends the parsed page to hongblist. If parsing throws, the dialog is dismissed and the
     * list is left as it was.
     */
    public void initDataReslut(String url, int statusCode, JSONObject response) {
        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e1) {
            e1.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        int newloadCount = redBean.getData().size();
        RedBean.Red item;
        // Both branches append every returned item. The only difference is that a later page
        // (loadCount above 0) with zero items shows the no-more-data toast. For example, loadCount
        // 2 with 4 items appends 4; loadCount 2 with 0 items shows the toast; loadCount 0 with 0
        // items adds nothing, shows no toast, and the empty view stays.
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
        rewardAdapter.notifyDataSetChanged();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        // Replies from other URLs, including myhongbao, go only to the base class handler.
        if (URLConstants.newmyhongbao.equals(url)) {
            initDataReslut(url, statusCode, response);
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable error) {
        // A failure from either endpoint dismisses the dialog and shows the toast, even if the
        // other request succeeded.
        super.httpOnFailure(tag, url, statusCode, error);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.Toast(this, "网络异常，请重试");
    }
}
