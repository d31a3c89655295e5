/*
 * Shows the repayment details of one bid. The bid and tender ids from the starting intent are
 * sent, with uid, sid and the access token, in a vote_biddetail request. When httpOnSuccess sees
 * that URL, initDataReslut parses the response into redBean and writes name, time, rate, amount
 * and amount due into the header views. It also lists the repayment records through
 * MyInvestmentDetailAdapter.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.MyInvestmentDetailAdapter;
import com.sytezo.qiantuhao.bean.MyInvestmentDetailBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SilverDetailActivity extends BaseFragmentActivity  {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView tb_name,tv_tb_date,loan_expected_rate,loan_money,loan_rate_money;//投标名称，投标时间
    private MyInvestmentDetailAdapter rewardAdapter;
    private List<MyInvestmentDetailBean.Data.Record> list = new ArrayList<>();
    private String sid = "";
    private String uid = "";
    MyInvestmentDetailBean redBean = new MyInvestmentDetailBean();
    private String bid ="",tender_id = ""; //标的ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silver_detail);
        myApplication.addActivity(this);
        // getStringExtra gives null when the caller did not set these extras.
        bid = getIntent().getStringExtra("bid");
        tender_id = getIntent().getStringExtra("tender_id");

        initView();
        initDate();
    }

    private void initDate() {
        // uid and sid come from AndroidUtils storage, while the access token comes from the
        // application object.
        uid = AndroidUtils.getStringByKey(this,"uid");
        sid = AndroidUtils.getStringByKey(this,"sid");
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid",uid);
        params.put("sid",sid);
        params.put("bid",bid);
        params.put("tender_id",tender_id);
        loadDataUtil.loadData(URLConstants.vote_biddetail, params);
    }

    private void initView() {
        TextView t = (TextView) findViewById(R.id.nav_main_title);
        t.setText("回款详情");
        ((RelativeLayout) findViewById(R.id.nav_left_layout)).setClickable(true);
        ImageView img = (ImageView) findViewById(R.id.nav_left_img);
        img.setVisibility(View.VISIBLE);
        ((View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tb_name = (TextView) findViewById(R.id.tb_name);
        tv_tb_date = (TextView) findViewById(R.id.tv_tb_date);
        loan_expected_rate = (TextView) findViewById(R.id.loan_expected_rate);
        loan_money = (TextView) findViewById(R.id.loan_money);
        loan_rate_money = (TextView) findViewById(R.id.loan_rate_money);

        listView = (ListView) findViewById(R.id.lv_investment);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }


    /**
     * A parse failure is only printed; the method goes on with whatever redBean already holds.
     */
    public void initDataReslut(String url, int statusCode, JSONObject response) {
        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e("-------redBean.getName()-------" + redBean.getData().getName() + redBean.getData().getTime_h());
        if (redBean != null && redBean.getData().getName() != null) {
            tb_name.setText(redBean.getData().getName());
        }
        tv_tb_date.setText(redBean.getData().getTime_h());
        // The rate is shown with a percent sign appended, so 8.5 becomes 8.5%.
        loan_expected_rate.setText(redBean.getData().getBorrow_apr()+"%");//预期年化收益
        loan_money.setText(redBean.getData().getAccount());//投标金额
        loan_rate_money.setText(redBean.getData().getRecover_account_wait());//待收金额
        // The list is cleared before refilling, so a repeated response replaces the records
        // instead of duplicating them; a fresh adapter is set each time.
        list.clear();
        list.addAll(redBean.getData().getRecord());
        KLog.e("-------redBean.getName()-------" + list.size());
        rewardAdapter = new MyInvestmentDetailAdapter(this, list);

        listView.setAdapter(rewardAdapter);
    }


    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url,statusCode, response);
        if (URLConstants.vote_biddetail.equals(url)) {
            initDataReslut(url, statusCode, response);
        }
    }

}
