/*
 * Lets the user reset the payment password by entering an ID card number. The number is checked
 * locally, then sent with the session credentials to the reset endpoint. The reply comes back
 * through the shared httpOnSuccess callback. On a success code, the default-password flag is
 * cleared both in stored preferences and on the application object. The user then sees a toast and
 * the screen closes; on any other code the server's message is shown instead.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RePayPassWordActivity extends BaseFragmentActivity {

    private EditText et_auth_name;
    private EditText et_auth_num;
    private Button btn_auth_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_password);
        // Registers this screen in the application object's activity list before the views are set
        // up.
        myApplication.addActivity(RePayPassWordActivity.this);
        initView();
    }

    private void initView() {
        //title
        TextView tv_titleName = (TextView) findViewById(R.id.nav_main_title);
        tv_titleName.setText("重置交易密码");

        et_auth_name = (EditText) findViewById(R.id.et_auth_name);
        et_auth_num = (EditText) findViewById(R.id.et_auth_num);
        btn_auth_confirm = (Button) findViewById(R.id.btn_auth_confirm);

        RelativeLayout layout_back_left = (RelativeLayout) findViewById(R.id.nav_left_layout);
        // The left navigation area is made clickable so its listener can close the screen as a
        // back button.
        layout_back_left.setClickable(true);
        ImageView image_view_left = (ImageView) findViewById(R.id.nav_left_img);
        image_view_left.setVisibility(View.VISIBLE);
        layout_back_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // make the menu on right can't click
        RelativeLayout layout_right = (RelativeLayout) findViewById(R.id.nav_right_layout);
        layout_right.setClickable(false);

        btn_auth_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authentication();
            }
        });

    }


    private void authentication(){
        // The input is trimmed before validation, so leading or trailing spaces do not make a
        // valid number fail the check.
        String idCardStr = et_auth_num.getText().toString().trim();
        if (!AndroidUtils.personIdValidation(idCardStr)){
            AndroidUtils.Toast(RePayPassWordActivity.this,"请输入正确的身份证号码");
            return;
        }
        // Uppercasing happens after validation and only changes letters, so a number ending in a
        // lowercase x is sent ending in X.
        String id_number =  idCardStr.toUpperCase();
        KLog.e("----------"+id_number);
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid",myApplication.getUid());
        params.put("sid",myApplication.getSid());
        params.put("personid",id_number);
        // The request is sent with the session token, uid and sid. The result arrives through
        // httpOnSuccess, which matches on this same URL constant.
        loadDataUtil.loadData(URLConstants.resetPaypwd,params);
    }

    

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        // Every request made by this screen reports back through this one callback, so the URL
        // picks out the reset reply.
        if (URLConstants.resetPaypwd.equals(url)){
            // This runs only when the reset response has an "r" of "1". The flag is written both
            // to stored preferences and to the application object, so both hold "0" afterwards.
            if ("1".equals(response.optString("r"))) {
                AndroidUtils.saveStringByKey(this,"is_defaultpaypass","0");
                myApplication.setIs_defaultpaypass("0");
            }
            getResetPaypwdResult(url,statusCode,response);
        }
    }

    public void getResetPaypwdResult(String url, int statusCode, JSONObject response) {

        try {
            // get throws JSONException when "r" is missing, and the same happens for "msg" in the
            // else branch. The catch below only prints the stack trace, so the user sees no toast
            // in that case.
            if (response.get("r").toString().equals("1")) {
                AndroidUtils.Toast(RePayPassWordActivity.this,"验证成功");
                // Closing only on success keeps the screen open after a failure, so the user can
                // correct the number and try again.
                finish();


            }else{
                String str = response.get("msg").toString();
                AndroidUtils.Toast(RePayPassWordActivity.this,str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
