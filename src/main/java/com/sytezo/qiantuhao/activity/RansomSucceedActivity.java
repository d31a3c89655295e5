/*
 * Displays a redemption result. The item name, amount, redemption time and expected arrival time
 * come from Intent extras in onCreate, and initData writes them into the layout once. The back
 * area and the complete button both just finish the activity, and the screen makes no network
 * calls.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

/**
 * @Description: 赎回成功页面
 */
public class RansomSucceedActivity extends BaseFragmentActivity {

    private TextView tvBidName;
    private TextView tvRandomMoney;
    private TextView tvSucceed;
    private TextView tvRandomMoney1;
    private TextView tvRandomData;
    private TextView tvSucceedData;
    private Button btnComplete;
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout relativeLayout;
    private qiantuhaoApplication myApplication;
    /**
     * Copied from the Intent; money is shown twice, once in each amount field.
     */
    private String bidname;
    private String money;
    private String yjtime;
    private String shtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ransom_succeed);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);
        Intent intent = getIntent();
        bidname = intent.getStringExtra("bidname");
        money = intent.getStringExtra("money");
        yjtime = intent.getStringExtra("yjtime");
        shtime = intent.getStringExtra("shtime");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.nav_left_img);
        ivBack.setVisibility(View.VISIBLE);
        relativeLayout = (RelativeLayout)findViewById(R.id.nav_left_layout);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
        tvBidName = (TextView) findViewById(R.id.tv_bid_name);
        tvRandomMoney = (TextView) findViewById(R.id.tv_random_money);
        tvSucceed = (TextView) findViewById(R.id.tv_succeed);
        tvRandomMoney1 = (TextView) findViewById(R.id.tv_random_money1);
        tvRandomData = (TextView) findViewById(R.id.tv_random_data);
        tvSucceedData = (TextView) findViewById(R.id.tv_succeed_data);
        btnComplete = (Button) findViewById(R.id.btn_complete);
    }

    private void initData() {
        tvTitle.setText("赎回成功");
        tvBidName.setText(bidname);
        tvRandomMoney.setText(money+"元");
        tvRandomMoney1.setText(money+"元");
        // shtime is appended to "", so a missing extra shows as the text null.
        tvRandomData.setText(shtime+"");
        // Keeps only the first 10 characters of yjtime, e.g. a 19-character timestamp drops its
        // last 9, while shorter values are shown whole. yjtime must be present, since length() is
        // called on it.
        if(yjtime.length()>=10) {
            String time = yjtime.substring(0, 10);
            tvSucceedData.setText(time + " ");
        } else {
            tvSucceedData.setText(yjtime + " ");
        }
    }

    /**
     * Back and Complete behave the same way; neither sets a result.
     */
    private void initListener() {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
