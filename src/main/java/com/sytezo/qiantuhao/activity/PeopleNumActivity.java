/*
 * Shows a pull-to-refresh list of the people who bid on one item, fetched page by page (15 rows
 * per page) from URLConstants.binfo_url_number. onCreate picks one of two response formats from
 * the productid extra, and initData builds the request from pageIndex and that format.
 * httpOnSuccess parses the reply into the matching bean and appends rows to the shared list that
 * PeopleNumAdapter displays. Pulling down resets to page 1 and clears the adapter; pulling up
 * moves to the next page and counts the attempt, so the end-of-list toast appears only after a
 * load-more.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.PeopleNumAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.LoanDetailBean;
import com.sytezo.qiantuhao.bean.PeopleNumBean;
import com.sytezo.qiantuhao.bean.ZybPeopleNumBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PeopleNumActivity extends BaseFragmentActivity {


    /**
     * Rows backing the adapter, each a map with phone, date and money keys; httpOnSuccess only
     * ever appends to it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private PeopleNumAdapter peopleNumAdapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PeopleNumBean peopleNumBean;
    private ZybPeopleNumBean zybPeopleNumBean;
    /**
     * Total row count reported by the server; appending stops once list reaches it.
     */
    private int total;
    /**
     * Scratch fields reused while building each row.
     */
    private String phone = "", mode = "", date = "", money = "";
    private int pageIndex = 1;
    private LinearLayout message_center_no_data_layout;
    private View noDataView;
    /**
     * Number of pull-up loads since the last end-of-list toast; a non-zero value means the toast
     * should show when no rows remain.
     */
    private int loadMoreCount = 0;
    /**
     * 2 selects the ZybPeopleNumBean format and sends the productid extra; 1 uses PeopleNumBean
     * and sends classify.
     */
    private int isZyb = 1;
    private String classify;
    private LoanDetailBean loanDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_num);
        myApplication = ((qiantuhaoApplication) getApplication());
        myApplication.addActivity(this);
        // Only "10010" switches the format: get() returns an Object, so equals succeeds only when
        // the extra is that exact String.
        if (getIntent().getExtras().get("productid") != null && getIntent().getExtras().get("productid").equals("10010")) {
            isZyb = 2;
        }
        classify = getIntent().getStringExtra("classify");
        initView();
        initData();
    }

    public void initView() {
        message_center_no_data_layout = (LinearLayout) findViewById(R.id.message_center_no_data_layout);
        ((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.nav_main_title)).setText("已投标人数");
        refreshListView = (PullToRefreshListView) findViewById(R.id.people_num_list);
        listView = refreshListView.getRefreshableView();
        noDataView = findViewById(R.id.message_center_no_data_layout);
        ((ImageView) noDataView.findViewById(R.id.null_data_image)).setImageResource(R.drawable.icon_no_people);
        ((TextView) noDataView.findViewById(R.id.null_data_text)).setText("暂无数据");
        ((TextView) noDataView.findViewById(R.id.null_data_des)).setText("还木有投资，不能再低调了");
        peopleNumAdapter = new PeopleNumAdapter(PeopleNumActivity.this, list);
        listView.setAdapter(peopleNumAdapter);
        ((View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Reloads after 500 ms. The rows arrive later in httpOnSuccess, which notifies the
                // adapter again, so the notify here only reflects the cleared list.
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        peopleNumAdapter.clear();
                        initData();
                        peopleNumAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the next page; the counter lets httpOnSuccess show the end
                        // toast only for loads the user triggered.
                        loadMoreCount++;
                        pageIndex++;
                        initData();
                        peopleNumAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        // The extra is appended to "", so a missing bid is sent as the text null.
        params.put("bid", getIntent().getExtras().get("bid") + "");
        params.put("tenderlist", "1");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "15");
        if (isZyb == 2) {
            params.put("productid", getIntent().getExtras().get("productid") + "");
        } else {
            params.put("productid", classify);
        }
        loadDataUtil.loadData(URLConstants.binfo_url_number, params);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.binfo_url_number.equals(url)) {
            try {
                if (isZyb == 2) {
                    zybPeopleNumBean = new ZybPeopleNumBean();
                    DataParser.parseJSONObject(response, zybPeopleNumBean);
                } else {
                    peopleNumBean = new PeopleNumBean();
                    DataParser.parseJSONObject(response, peopleNumBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches copy at most 15 rows, starting from index 0 of the page, and stop once
            // list.size() equals total. Example with total 20: page 1 adds 15 rows; page 2 adds
            // indices 0–4, then list holds 20 and the loop breaks at i=5, showing the no-more
            // toast because loadMoreCount is 1 and resetting it.
            if (isZyb == 2) {
                total = zybPeopleNumBean.getTotal();
                if (total != 0) {
                    for (int i = 0; i < 15; i++) {
                        if (list.size() == total) {
                            if (loadMoreCount != 0) {
                                AndroidUtils.Toast(PeopleNumActivity.this, "没有更多了");
                                loadMoreCount = 0;
                            }
                            break;
                        } else {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            phone = zybPeopleNumBean.getList().get(i).getUserName();
                            String addDateStr = zybPeopleNumBean.getList().get(i).getAddDateStr();
                            String addTimeStr = zybPeopleNumBean.getList().get(i).getAddTimeStr();
                            // The date and time strings are joined with no separator.
                            date = addDateStr + addTimeStr;
                            money = zybPeopleNumBean.getList().get(i).getMoney();
                            map.put("phone", phone);
                            map.put("date", date);
                            map.put("money", money);
                            list.add(map);
                        }
                    }
                    peopleNumAdapter.notifyDataSetChanged();
                } else {
                    // A zero total hides the list and shows the empty view; nothing in this class
                    // shows the list again.
                    refreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                total = peopleNumBean.getTotal();
                if (total != 0) {
                    for (int i = 0; i < 15; i++) {
                        if (list.size() == total) {
                            if (loadMoreCount != 0) {
                                AndroidUtils.Toast(PeopleNumActivity.this, "没有更多了");
                                loadMoreCount = 0;
                            }
                            break;
                        } else {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            phone = peopleNumBean.getData().get(i).getUname();
                            date = peopleNumBean.getData().get(i).getTime_h();
                            money = peopleNumBean.getData().get(i).getAccount();
                            map.put("phone", phone);
                            map.put("date", date);
                            map.put("money", money);
                            list.add(map);
                        }
                    }
                    peopleNumAdapter.notifyDataSetChanged();
                } else {
                    refreshListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
