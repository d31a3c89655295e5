/*
 * Shows an investment-status screen with a white nav bar and a back arrow. If the activity was
 * started with extras, a red-packet card is filled from the string extras "money", "use_v", "day",
 * "time_end" and "numbers", and each line except the number is set only when its extra is
 * non-empty. Without extras the card is hidden. The confirm button closes the loan-detail and bid
 * screens, sets MainActivity.investState to true and finishes.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

public class InvestStateActivity extends BaseFragmentActivity {

    private qiantuhaoApplication myApplication;
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private Button btn;
    private TextView tvTitle;
    private View viewBg;

//    红包布局控件
    private LinearLayout llHb;
    private TextView tvActivation;// 激活红包条件
    private TextView tvMoney;// 红包金额
    private TextView tvFullMoney;//满多少使用
    private TextView tvData;// 限投时间
    private TextView tvToTime;//有效期
    private TextView tvNumbers;// 红包号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invest_state_activity);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        viewBg = findViewById(R.id.nav_view_bg);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
        relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        imageView = (ImageView) findViewById(R.id.nav_left_img);
        btn = (Button) findViewById(R.id.btn_know);

        llHb = (LinearLayout) findViewById(R.id.ll_hb);
        tvActivation = (TextView) findViewById(R.id.tv_activation_honbao);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvFullMoney = (TextView) findViewById(R.id.tv_full_money);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvToTime = (TextView) findViewById(R.id.tv_to_time);
        tvNumbers = (TextView) findViewById(R.id.tv_numbers);
    }

    private void initData() {
        tvTitle.setText("投资状态");
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        viewBg.setBackgroundResource(R.color.white);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.right_icon);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no extras at all, there is no red-packet data, so the card is hidden.
        if (getIntent().getExtras()!=null){
            Bundle bundle = getIntent().getExtras();
            if (!AndroidUtils.isNullOrEmpty(bundle.getString("money"))) {
                tvActivation.setText("投资成功后,将激活" + bundle.getString("money") + "元红包");
                String s = bundle.getString("money");
                // Only the integer part is shown as the large amount: "50.00" gives "50", and "50"
                // stays as it is.
                if (s.contains(".")){
                    tvMoney.setText(s.substring(0,s.indexOf(".")));
                }else {
                    tvMoney.setText(s);
                }
            }
            if (!AndroidUtils.isNullOrEmpty(bundle.getString("use_v"))) {
                tvFullMoney.setText("·满" + bundle.getString("use_v") + "元可用");
            }
            if (!AndroidUtils.isNullOrEmpty(bundle.getString("day"))) {
                tvData.setText("·限投" + bundle.getString("day") + "天及以上的标");
            }
            if (!AndroidUtils.isNullOrEmpty(bundle.getString("time_end"))) {
                tvToTime.setText("·有效期至：" + bundle.getString("time_end"));
            }
            // Falls back to an empty string when "numbers" is missing.
            tvNumbers.setText(bundle.getString("numbers", "")+"");
        }else {
            llHb.setVisibility(View.GONE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the loan-detail and bid screens that led here before this screen
                // finishes, and sets the static flag on MainActivity.
                myApplication.finishActivity(LoanDetailActivity.class);
                myApplication.finishActivity(BidActivity.class);
                MainActivity.investState = true;
                finish();
            }
        });

    }


}
