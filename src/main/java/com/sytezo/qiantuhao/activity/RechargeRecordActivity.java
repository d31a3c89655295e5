/*
 * Lists the user's recharge records in pages of 10. The uid and sid are read from stored
 * preferences, and the token comes from the application object. Each reply is parsed with fastjson
 * into a RecReBean, and each record becomes a map holding a status label, bank name, amount and
 * time. These maps are appended to the list the adapter shows. Pulling down resets to page 1 and
 * reloads. Pulling up bumps a counter and requests the next page, and that counter decides whether
 * a "no more" toast appears once everything is loaded.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.ReRecordAdapter;
import com.sytezo.qiantuhao.bean.RecReBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RechargeRecordActivity extends BaseFragmentActivity {

    private ImageView tablineImg;
    private LinearLayout tabLineLayout,message_center_no_data_layout;
    private PullToRefreshListView refreshListView;
    private ReRecordAdapter recordAdapter ;
    private ListView listView;
    /**
     * Backing list handed to the adapter in initView. getPayczlistResult adds one map per record
     * to it and notifies the adapter after each add.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
    private String uid="";
    private String sid="";
    private String status="";
    private String aptypename="";
    private String money="";
    private String time_h="";
    /**
     * Sent as the page size. The loop in getPayczlistResult also reads at most 10 records per
     * reply, to match.
     */
    private String pageSize = "10"; //每页显示的个数
    private int pageIndex = 1; //第一页
    /**
     * Counts pull-ups since the last "no more" toast. A non-zero value means the user asked for
     * more, so the toast is shown, and it is reset to 0 afterwards.
     */
    private int c = 0;
    /**
     * Server-reported record count. Reading stops once the list holds this many entries.
     */
    private int total;
    private View noDataView;
    private static final int HTTP_PAY = 0x0b;
    private RecReBean recReBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        myApplication.addActivity(RechargeRecordActivity.this);
        // initView must come first because it creates recordAdapter, which getPayczlistResult
        // notifies.
        initView();
        initData();


    }

    private void initData() {
        String page=String.valueOf(pageIndex);
        // uid and sid are read from stored preferences each time, while the access token comes
        // from the application object.
        uid=AndroidUtils.getStringByKey(this,"uid");
        sid=AndroidUtils.getStringByKey(this,"sid");
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("pageSize", pageSize);
        params.put("pageIndex", page);
        loadDataUtil.loadData(URLConstants.payczlist,params);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.payczlist.equals(url)){
            getPayczlistResult(url,statusCode,response);
        }
    }

    public void getPayczlistResult(String url, int statusCode, JSONObject response) {

        recReBean = JSON.parseObject(response.toString(), RecReBean.class);
        // total is taken before the result code is checked, so it is overwritten even by a failed
        // reply.
        total = recReBean.getTotal();
        if (recReBean.getR() == 1) {
            // A total of 0 hides the list and shows the no-data layout in its place.
            if (total != 0) {
                // Reads up to 10 records and stops early when the list reaches total. Example:
                // with total 23, pages 1 and 2 add 20 rows. Page 3 returns after adding 3, when
                // the size hits 23.
                for (int i = 0; i < 10; i++) {
                    if (list.size() == total) {
                        // The toast appears only when a pull-up led here. The first automatic load
                        // or a pull-down with c at 0 stays silent.
                        if (c != 0) {
                            AndroidUtils.Toast(RechargeRecordActivity.this, "没有更多了");
                            c = 0;
                        }
                        return;
                    }

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    status = recReBean.getData().get(i).getStatus();
                    aptypename = recReBean.getData().get(i).getAptypname();
                    money = recReBean.getData().get(i).getMoney();
                    time_h = recReBean.getData().get(i).getTime_h();

                    // Status codes map to labels: 0 pending review, 1 review passed, 2 review
                    // failed, 3 recharge succeeded, and any other value recharge failed. The same
                    // four keys are filled in every branch. status must be integer text, or
                    // parseInt throws.
                    int res= Integer.parseInt(status);
                    if (res==0){
                        map.put("chongzhi_zhuangtai", "待审核");
                        map.put("chongzhi_yinhang", aptypename);
                        map.put("chongzhi_money", money);
                        map.put("chongzhi_time", time_h);
                    }else if (res==1){
                        map.put("chongzhi_zhuangtai", "审核通过");
                        map.put("chongzhi_yinhang", aptypename);
                        map.put("chongzhi_money", money);
                        map.put("chongzhi_time", time_h);
                    }else if (res==2){
                        map.put("chongzhi_zhuangtai", "审核失败");
                        map.put("chongzhi_yinhang", aptypename);
                        map.put("chongzhi_money", money);
                        map.put("chongzhi_time", time_h);
                    }else if (res==3){
                        map.put("chongzhi_zhuangtai", "充值成功");
                        map.put("chongzhi_yinhang", aptypename);
                        map.put("chongzhi_money", money);
                        map.put("chongzhi_time", time_h);
                    }else{
                        map.put("chongzhi_zhuangtai", "充值失败");
                        map.put("chongzhi_yinhang", aptypename);
                        map.put("chongzhi_money", money);
                        map.put("chongzhi_time", time_h);
                    }

                    list.add(map);
                    recordAdapter.notifyDataSetChanged();
                }
            } else {
                refreshListView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }

        } else {
            // A result code other than 1 shows the server's message and changes nothing in the
            // list.
            AndroidUtils.Toast(RechargeRecordActivity.this, recReBean.getMsg());

        }

    }

    private void initView() {
        message_center_no_data_layout = (LinearLayout) findViewById(R.id.message_center_no_data_layout);

        ImageView leftImg = (ImageView) findViewById(R.id.nav_left_img);
        leftImg.setVisibility(View.VISIBLE);

        TextView tv_titleName = (TextView) findViewById(R.id.nav_main_title);
        tv_titleName.setText("充值记录");


        refreshListView = (PullToRefreshListView) findViewById(R.id.more_activities_listview);
        listView = refreshListView.getRefreshableView();
        // noDataView looks up the same view as message_center_no_data_layout; getPayczlistResult
        // uses this reference.
        noDataView= findViewById(R.id.message_center_no_data_layout);
        recordAdapter=new ReRecordAdapter(RechargeRecordActivity.this,list);
        listView.setAdapter(recordAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The click handler goes on the back image's parent, so taps anywhere in that area close
        // the screen.
        View view = (View)findViewById(R.id.nav_left_img).getParent();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 and clearing the adapter happens before the reload
                        // is requested, so the first page fills an emptied list.
                        pageIndex=1;
                        recordAdapter.clear();
                        initData();
                        recordAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is raised before the request, so a reply that finds the list
                        // already full shows the "no more" toast.
                        c++;
                        // pageIndex is raised before initData because initData turns it into the
                        // page parameter. Nothing here rolls it back if the request fails.
                        pageIndex++;
                        initData();
                        recordAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }


}
