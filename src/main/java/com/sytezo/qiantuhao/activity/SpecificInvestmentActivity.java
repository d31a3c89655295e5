/*
 * Shows the rows of one investment. The bid and tender id from the launching intent are posted
 * with the session fields to the biddetail_son endpoint. The data list parsed from the reply is
 * handed to a list adapter. The request goes out right after the views are bound, and the reply is
 * matched by URL in httpOnSuccess.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.SpecificInvestmentAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.SpecificInvestBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONObject;

public class SpecificInvestmentActivity extends BaseFragmentActivity {

    private ListView listView;
    private String bid,tender_id;
    private List<SpecificInvestBean.DataBean> data;
    private SpecificInvestmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_investment);
        myApplication = (qiantuhaoApplication) this
                .getApplication();
        myApplication.addActivity(this);
        // Both extras are read once here, and initData sends them as bid and tenderId.
        bid = getIntent().getStringExtra("bid");
        tender_id = getIntent().getStringExtra("tender_id");
        initView();
        initData();

    }

    /**
     * This uses the string-URL overload, so the reply is routed by the endpoint constant.
     */
    private void initData() {
        RequestParams params=new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid",myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("bid",bid);
        params.put("tenderId",tender_id);
        loadDataUtil.loadData(URLConstants.biddetail_son,params);
    }

    private void initView() {
        ((TextView) findViewById(R.id.nav_main_title)).setText("具体投资项目");
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        leftLayout.setClickable(true);
        ((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
        ((View) findViewById(R.id.nav_left_img).getParent()).setOnClickListener(new View.OnClickListener() {
            // A click on the back icon's parent layout closes the screen.
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listview);

    }

    @Override
    public void httpOnSuccess(String urlTag, int m, JSONObject json) {
        super.httpOnSuccess(urlTag, m, json);
        if(URLConstants.biddetail_son.equals(urlTag)){
            initDataReslut(urlTag,m,json);
        }
    }

    /**
     * Parse failures are only printed and the bean is used as filled so far, so data can be null
     * when it reaches the adapter.
     */
    private void initDataReslut(String urlTag, int m, JSONObject json) {
        SpecificInvestBean bean= new SpecificInvestBean();
        try{

            DataParser.parseJSONObject(json,bean);

        } catch (Exception e){
            e.printStackTrace();
        }

        data = bean.getData();
        // This guard keeps the debug log from reading row 0 of a null or empty list.
        if (data != null && !data.isEmpty()) {
            KLog.e("+++++++++"+data.get(0).getbName());
        }
        adapter = new SpecificInvestmentAdapter(this,data);
        listView.setAdapter(adapter);


    }
}
