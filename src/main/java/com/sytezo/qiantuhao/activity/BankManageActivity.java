/*
 * Lists the user's bound bank cards, or shows an empty-state layout when there are none. Each
 * resume sends one load_bankcard request with the stored uid and sid. The base class passes the
 * reply to httpOnSuccess, which parses it into a BankCardBean, hands the cards to the adapter and
 * switches which views are visible.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BankCardAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.BankCardBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 银行卡管理的主类
 *
 */
public class BankManageActivity extends BaseFragmentActivity {
    private qiantuhaoApplication myApplication;
    private TextView navRightTitle;
    private ListView bank_manager_list;
    private BankCardAdapter adapter;
    private LinearLayout bank_manage_nodata_layout;
    private TextView bank_manager_datas;
    /**
     * Given to the adapter in initView; later replaced by the parsed list, which goes to the
     * adapter through setList.
     */
    private ArrayList<BankCardBean.CardDetailBean> list = new ArrayList<BankCardBean.CardDetailBean>();
    private String sid = "";
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);
        setContentView(R.layout.activity_bank_manage_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so that cards bound elsewhere appear when the user comes back.
        initData();
    }

    /**
     * 请求银行卡列表
     */
    private void initData() {
        // Read again on every load, so a sid the base class refreshed is the one sent.
        uid = AndroidUtils.getStringByKey(BankManageActivity.this, "uid");
        sid = AndroidUtils.getStringByKey(BankManageActivity.this, "sid");
        RequestParams requestParams = new RequestParams();
        requestParams.put("at", myApplication.getAccessToken());
        requestParams.put("state", "2");
        requestParams.put("uid", uid); // 用户id
        requestParams.put("sid", sid);
        loadDataUtil.loadData(URLConstants.load_bankcard, requestParams);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.nav_main_title);
        title.setText("银行卡管理");
        bank_manage_nodata_layout = (LinearLayout) findViewById(R.id.bank_manage_nodata_layout);
        bank_manager_datas = (TextView) findViewById(R.id.bank_manager_datas);
        bank_manager_list = (ListView) findViewById(R.id.bank_manager_list);

        RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        // Tapping the left nav area closes this screen.
        navLeftLayout.setClickable(true);
        ImageView iv_left = (ImageView) findViewById(R.id.nav_left_img);
        iv_left.setVisibility(View.VISIBLE);
        navLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        RelativeLayout navRightLayout = (RelativeLayout) findViewById(R.id.nav_right_layout);
        navRightLayout.setClickable(true);
        navRightTitle = (TextView) findViewById(R.id.nav_right_title);
        // The label is set here, but httpOnSuccess hides it in both outcomes.
        navRightTitle.setText("添加");
        navRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });
        // Created with the still-empty list so that the ListView has an adapter before any data
        // arrives.
        adapter = new BankCardAdapter(BankManageActivity.this,
                list);
        bank_manager_list.setAdapter(adapter);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject jsonResult) {
        super.httpOnSuccess(url, statusCode, jsonResult);
        if (URLConstants.load_bankcard.equals(url)) {// 读取银行卡信息
            BankCardBean card = new BankCardBean();
            try {
                // A parse failure is only logged; card is still read below with whatever fields
                // were filled.
                DataParser.parseJSONObject(jsonResult, card);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The total is compared as text: exactly "0" means no cards, and any other value shows
            // the list.
            if (!card.getTotal().equals("0")) { // 银行卡信息列表
                // 获取到银行卡信息列表
                list.clear();
                // list now refers to the parsed card list, which the adapter receives through
                // setList.
                list = (ArrayList<BankCardBean.CardDetailBean>) card.getData();
                adapter.setList(list);
                navRightTitle.setVisibility(View.GONE);
                bank_manage_nodata_layout.setVisibility(View.GONE);
                bank_manager_datas.setVisibility(View.VISIBLE);
                bank_manager_list.setVisibility(View.VISIBLE);
            } else { // 没有绑定的银行卡
                // Empty state: the no-data layout takes the place of both the count text and the
                // list.
                navRightTitle.setVisibility(View.GONE);
                bank_manage_nodata_layout.setVisibility(View.VISIBLE);
                bank_manager_datas.setVisibility(View.GONE);
                bank_manager_list.setVisibility(View.GONE);
            }
        }
    }


}
