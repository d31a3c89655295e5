/*
 * Shows a success screen after account opening, with a fixed title. The back area closes it, and
 * the invest button first sets the static MainActivity.investH5 flag to true and then closes it.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

public class DepositorySucceedActivity extends BaseFragmentActivity implements View.OnClickListener {
    private qiantuhaoApplication myApplication;

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout relativeLayout;

    private Button btnTouZi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depository_succeed);
        myApplication = (qiantuhaoApplication) this.getApplication();
        // Registers with the application's activity list, as DepositoryActivity also does.
        myApplication.addActivity(this);

        // initView runs first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        btnTouZi = (Button) findViewById(R.id.btn_touzi);
        ivBack = (ImageView) findViewById(R.id.nav_left_img);
        relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
    }

    private void initData(){
        tvTitle.setText("成功");
    }

    private void initListener() {
        btnTouZi.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(this);
        relativeLayout.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_layout:
                finish();
                break;
            case R.id.btn_touzi:
                // The flag is a static field on MainActivity, so it keeps its value after this
                // activity is finished.
                MainActivity.investH5=true;
                finish();
                break;
        }
    }
}
