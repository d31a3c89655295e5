/*
 * Shows one investment's details and a paged list of its repayment entries. The bid and optional
 * tender_id come from the launching intent, and each request asks for 10 entries of the page in
 * pageIndex. The first page's reply fills the header text views and installs a new adapter over
 * the parsed list. Later pages append to that same list. Pulling up asks for the next page until
 * the loaded count equals the server's total. A failed request for a later page rolls pageIndex
 * back, so the next pull asks for the same page again.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.ReceivedAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.ReceivedPaymentBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedPaymentsActivity extends BaseFragmentActivity {
    /**
     * One-based page number shared by initData and httpOnSuccess. A value of 1 makes the reply
     * replace the header and list, and any higher value makes it append.
     */
    private int pageIndex = 1; //第一页
    private TextView tvBack;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView tvDate,tvBidName,tvNhsy,tvXmqx,tvDsbj,tvCyts,tvDsbx,tvHkrq;
    private ReceivedPaymentBean receivedPaymentBean;
    /**
     * On the first page this field is replaced by the parsed bean's own list, which the adapter is
     * also built on. Later pages therefore add to the list the adapter is displaying.
     */
    private List<ReceivedPaymentBean.Info.ListBean> list = new ArrayList<>();
    private ReceivedAdapter receivedAdapter;
    /**
     * Total entry count reported by the server's pager. The pull-up handler compares it with
     * list.size() to decide whether another page exists.
     */
    private int total;
    private int totalRecord;
    private int c = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_payments);
        // The application object is fetched and cast here before addActivity and initData read its
        // token, uid and sid.
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(ReceivedPaymentsActivity.this);

        initView();
        initData();
        initListener();

    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvBidName = (TextView) findViewById(R.id.tv_bid_name);
        tvNhsy = (TextView) findViewById(R.id.tv_nhsy);
        tvXmqx = (TextView) findViewById(R.id.tv_xmqx);
        tvDsbj = (TextView) findViewById(R.id.tv_dsbj);
        tvCyts = (TextView) findViewById(R.id.tv_cyts);
        tvDsbx = (TextView) findViewById(R.id.tv_dsbx);
        tvHkrq = (TextView) findViewById(R.id.tv_hkrq);

        refreshListView = (PullToRefreshListView) findViewById(R.id.received_list);
        listView = refreshListView.getRefreshableView();

    }



    private void initData() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken()); // access_token
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        // The intent must carry a "bid" extra. Calling toString on a missing value throws, so the
        // request is never sent.
        params.put("bid",getIntent().getExtras().get("bid").toString());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "10");
        params.put("type", "4");
        params.put("fromstr", "android");
        // tender_id is optional and is sent as an empty string when the intent lacks it.
        params.put("tenderid", getIntent().getExtras().get("tender_id") != null ? getIntent().getExtras().get("tender_id").toString():"");
        loadDataUtil.loadData(URLConstants.receivedpayents_url, params);
    }

    private void initListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {


                // Pulling down only ends the refresh animation; it does not reload any data.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with total 23 and 23 entries loaded, no request is made and "no
                        // more" is shown. When both are 0, the toast is skipped because nothing
                        // was ever loaded.
                        if (list.size() == total) {
                            if (list.size() != 0) {
                                AndroidUtils.Toast(ReceivedPaymentsActivity.this, "没有更多了");
                            }
                            refreshListView.onRefreshComplete();
                            return;
                        }
                        // pageIndex is increased before initData because initData reads it to
                        // build the request. For example, page 2 asks for entries 11–20.
                        pageIndex++; //下一页
                        initData();
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
            }

        });

    }


    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        if (URLConstants.receivedpayents_url.equals(url)) {
            try {
                if (response.get("r").toString().equals("1")) {
                    if (pageIndex == 1) {
                        // The list is cleared before the first-page data replaces it, so a
                        // repeated first-page load does not mix old rows with new ones.
                        list.clear();
                        refreshListView.onRefreshComplete();
                        receivedPaymentBean = new ReceivedPaymentBean();
                        try {
                            // A parse failure is only printed. The getters below then run on
                            // whatever the bean holds, and getInfo() may not be filled.
                            DataParser.parseJSONObject(response,receivedPaymentBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ReceivedPaymentBean.Info infoBean = receivedPaymentBean.getInfo();
                        total = receivedPaymentBean.getInfo().getPager().getTotal();

                        tvBidName.setText(infoBean.getbName());
                        tvDate.setText("投标日期：" + infoBean.getAddDate());
                        // The extra rate is shown only when it is non-zero. For example, apr_a "8"
                        // with apr_b "1.5" shows "8%+1.5%", and apr_b "0" shows "8%". apr_b must
                        // be numeric text, because parseFloat throws on anything else and only
                        // JSONException is caught here.
                        if (Float.parseFloat(infoBean.getApr_b()) == 0){
                            tvNhsy.setText(infoBean.getApr_a() + "%");
                        } else {
                            tvNhsy.setText(infoBean.getApr_a() + "%"+"+"+ infoBean.getApr_b() + "%");
                        }
                        tvXmqx.setText(infoBean.getTimeLimit() + "天");
                        tvDsbj.setText(infoBean.getMoney() + "元");
                        tvCyts.setText(infoBean.getHoldDays() + "天");
                        tvDsbx.setText(infoBean.getWait_account() + "元");
                        tvHkrq.setText(infoBean.getPredictTime());

                        // A fresh adapter is built over the parsed list, so the field, the adapter
                        // and later appends all share one list object.
                        list = infoBean.getList();
                        receivedAdapter = new ReceivedAdapter(ReceivedPaymentsActivity.this, list);
                        listView.setAdapter(receivedAdapter);

                    } else {
                        receivedPaymentBean = new ReceivedPaymentBean();
                        try {
                            DataParser.parseJSONObject(response, receivedPaymentBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int count = receivedPaymentBean.getInfo().getList().size();
                        // An empty later page shows a toast and leaves the list as it is. The
                        // pull-up runnable has already ended the refresh animation.
                        if (count > 0) {
                            list.addAll(receivedPaymentBean.getInfo().getList());
                            receivedAdapter.notifyDataSetChanged();
                            refreshListView.onRefreshComplete();
                        } else {
                            AndroidUtils.Toast(ReceivedPaymentsActivity.this, "没有更多的数据了");
                        }

                    }

                } else if (response.get("r").toString().equals("0")) {

                    AndroidUtils.Toast(ReceivedPaymentsActivity.this, response.optString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable error) {
        // Rolling back only for pages above 1 means a retried pull-up asks for the same page, and
        // pageIndex never drops below 1.
        if (URLConstants.receivedpayents_url.equals(url) && pageIndex > 1) {
            pageIndex--;
        }

        super.httpOnFailure(tag, url, statusCode, error);
    }
}
