/*
 * Shows a paged, pull-to-refresh list of reward records fetched from URLConstants.myhongbao, with
 * its title and empty text chosen by the "ty" intent extra. initDate sends the current pageIndex
 * with the stored uid and sid through loadDataUtil. The response comes back through httpOnSuccess,
 * which passes it to initDataReslut to parse into redBean and append each item to hongblist, the
 * list rewardAdapter displays. Pulling down resets pageIndex and c and clears the adapter before
 * asking for page 1; pulling up advances both and asks for the next page.
 */
package com.sytezo.qiantuhao.activity;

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

public class RewardActivity extends BaseFragmentActivity {

    private ListView listView;

    private PullToRefreshListView refreshListView;

    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

    /**
     * Backing list handed to rewardAdapter in initView; initDataReslut appends to it, and the rows
     * show once the adapter is notified.
     */
    private ArrayList<RedBean.Red> hongblist = new ArrayList<RedBean.Red>();

    private String sid = "";
    private String uid = "";
    /**
     * One instance is reused for every response: initDataReslut parses into it and reads its data
     * straight away.
     */
    RedBean redBean = new RedBean();
    private final int HTTP_HB = 0x42;
    /**
     * 1-based page number sent with each request; pull-down sets it back to 1 and pull-up adds
     * one.
     */
    private int pageIndex = 1;
    private String pageSize = "10";
    /**
     * Pull-ups since the last pull-down; 0 means the first page is loading, which suppresses the
     * no-more-data toast.
     */
    private int c=0;
    private RewardAdapter rewardAdapter;
    private View noDataView;
    String type ="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity);
        myApplication.addActivity(this);
        // The extra must be present, because initView calls type.equals on it and a null would
        // throw.
        type = getIntent().getStringExtra("ty");
        // initView runs first so rewardAdapter exists before any response reaches initDataReslut.
        initView();
        initDate();
    }

    private void initDate() {
        uid = AndroidUtils.getStringByKey(this, "uid");
        sid = AndroidUtils.getStringByKey(this, "sid");

        String p = String.valueOf(pageIndex);
        RequestParams params = new RequestParams();

        params.put("at", myApplication.getAccessToken());
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("pageIndex", p);
        // Sent as a fixed 10; initDataReslut treats fewer than 10 returned items as the last page,
        // so the two numbers must match.
        params.put("pageSize", "10");
        params.put("is_used", "-1");
        params.put("ty", ""+type);
        loadDataUtil.loadData(URLConstants.myhongbao, params);
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.nav_main_title);
        RelativeLayout left = (RelativeLayout) findViewById(R.id.nav_left_layout);
        left.setClickable(true);
        findViewById(R.id.nav_left_img).setVisibility(View.VISIBLE);
        (( View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        refreshListView=(PullToRefreshListView) findViewById(R.id.my_reward_activities_listview);
        listView = refreshListView.getRefreshableView();

        noDataView = findViewById(R.id.reward_message_center_no_data_layout);
        ((ImageView) noDataView.findViewById(R.id.null_data_image))
                .setImageResource(R.drawable.null_data_message);
        TextView nodataTv = (TextView) noDataView.findViewById(R.id.null_data_text);
        if (type.equals("5")){
            title.setText("加息券");
            nodataTv.setText("暂无加息券");
        }else{
            title.setText("红包");
            nodataTv.setText("暂无红包");
        }
        rewardAdapter = new RewardAdapter(RewardActivity.this, hongblist,type,"0","13");
        listView.setAdapter(rewardAdapter);
        // The no-data layout shows whenever the adapter has no items, including before the first
        // page arrives.
        listView.setEmptyView(noDataView);


        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // New items are appended only when the response reaches initDataReslut, which
                // notifies the adapter itself, so the notify and onRefreshComplete here just
                // redraw and end the pull indicator.
                c = 0;
                pageIndex = 1;
                rewardAdapter.clear();
                initDate();
                rewardAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                c++;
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
            }
        });
    }


    public void initDataReslut(String url, int statuCode, JSONObject response) {
        try {
            // A parse failure logs the stack trace and returns, leaving hongblist and the adapter
            // unchanged.
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int lenght = redBean.getData().size();
        // Example: page 3 returning 7 items shows the toast and adds all 7, while page 1 with 7
        // items (c is 0) adds all 7 without the toast.
        if (lenght<10&&c!=0){
            AndroidUtils.Toast(RewardActivity.this, "没有更多的数据了");
        }
            // Each item is appended after those already in hongblist; nothing in this method
            // removes earlier pages.
            for (int i = 0; i < lenght; i++) {
                RedBean.Red bean = (RedBean.Red) redBean.getData().get(i);
                String id = bean.getActname();

                hongblist.add(bean);

            }

        rewardAdapter.notifyDataSetChanged();

    }

    @Override
    public void httpOnSuccess(String url, int statuCode, JSONObject response) {
        super.httpOnSuccess(url, statuCode, response);
        // Only responses for the myhongbao URL reach initDataReslut; super.httpOnSuccess runs
        // first for every URL.
        if (URLConstants.myhongbao.equals(url)) {
            initDataReslut(url, statuCode, response);
        }
    }

}
