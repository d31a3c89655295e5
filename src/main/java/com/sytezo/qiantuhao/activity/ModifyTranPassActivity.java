/*
 * Lets the user change the transaction password in two server round trips. A confirm tap runs
 * modify(), which checks the three fields locally and sends a get_passed request. httpOnSuccess
 * routes that reply to getPassedResult, which hashes the passwords with a value from the reply and
 * posts them to edit_tran. editTranResult then clears the default-password flag and closes the
 * screen. The typed passwords are kept in fields between the two requests, so they must stay
 * unchanged until the second request is built.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ModifyTranPassActivity extends BaseFragmentActivity
{
    private TextView rightbt;

    private Button modify_confirm_btn;
    private ImageView tablineImg;
    private LinearLayout tabLineLayout;
    private EditText problem_edit;

    /**
     * Filled by modify() and read again in getPassedResult() after the first reply arrives, so the
     * second request hashes exactly what was validated.
     */
    private String old = "";
    private String new_1 = "";
    private String new_2 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tran_pass);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);

        initView();

        // The layout's own hint is replaced whenever the stored flag is anything but "1"; a
        // successful change sets it to "0" in editTranResult().
        if (!"1".equals(myApplication.getIs_defaultpaypass()))
        {
            ((EditText)(findViewById(R.id.modify_old_pwd))).setHint("输入原交易密码");
        }

    }


    private void initView()
    {
        ((TextView) findViewById(R.id.nav_main_title)).setText("修改交易密码");
        RelativeLayout leftbt = (RelativeLayout) findViewById(R.id.nav_left_layout);
        leftbt.setClickable(true);

        ImageView leftlogo = (ImageView) findViewById(R.id.nav_left_img);
        leftlogo.setVisibility(View.VISIBLE);

        rightbt = (TextView) findViewById(R.id.nav_right_title);
        rightbt.setVisibility(View.VISIBLE);
        rightbt.setText("一键重置");
        ((View)rightbt.getParent()).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                AndroidUtils.gotoActivity(ModifyTranPassActivity.this,
                        RePayPassWordActivity.class, true);
            }
        });

        modify_confirm_btn = (Button) findViewById(R.id.modify_confirm_btn);
        modify_confirm_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The analytics event is recorded before validation, so it counts taps that then
                // fail the checks below.
                MobclickAgent.onEvent(ModifyTranPassActivity.this,"account_shezhi_xiugaijiaoyi_queding");

                modify();

            }
        });


        View.OnClickListener click_listener = new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }

        };
        leftbt.setOnClickListener(click_listener);

    }

    /**
     * Reads the three fields trimmed, so leading and trailing spaces never reach the hash, and
     * stops with a toast at the first failing check.
     */
    private void modify()
    {
        old = ((EditText)(findViewById(R.id.modify_old_pwd))).getText().toString().trim();
        new_1 = ((EditText)(findViewById(R.id.modify_new_pwd))).getText().toString().trim();
        new_2 = ((EditText)(findViewById(R.id.modify_new_pwd_confirm))).getText().toString().trim();

        if (old.equals("")){
            AndroidUtils.Toast(getApplicationContext(), "原密码为空");
        }else if (new_1.equals("")){
            AndroidUtils.Toast(getApplicationContext(), "新密码为空");
        }else if (new_2.equals("")){
            AndroidUtils.Toast(getApplicationContext(), "确认密码为空");
        }else if(!new_2.equals(new_1)){
            AndroidUtils.Toast(getApplicationContext(), "确认密码与新密码不一致");
        }else if("888888".equals(new_2)){
            AndroidUtils.Toast(getApplicationContext(), "新密码不能设置为初始密码");
        }else{
            // The first request carries only session values and no password; its reply returns
            // through httpOnSuccess to getPassedResult().
            RequestParams params = new RequestParams();
            params.put("at", myApplication.getAccessToken());
            params.put("uid", myApplication.getUid());
            params.put("sid", myApplication.getSid());
            loadDataUtil.loadData(URLConstants.get_passed, params);
        }
    }

    /**
     * Proceeds only when the reply's "r" equals "1", otherwise shows the server's msg; a missing
     * "r" throws and is only logged.
     */
    public void getPassedResult(String url,  int statusCode, JSONObject response)
    {
        try
        {
            if (response.get("r").toString().equals("1"))
            {
                SedPassedBean sed = new SedPassedBean();
                try
                {
                    // A parse failure is only logged, so the request below is still sent with
                    // whatever sed holds.
                    DataParser.parseJSONObject(response, sed);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                RequestParams params = new RequestParams();
                params.put("at", myApplication.getAccessToken());
                params.put("uid", myApplication.getUid());
                params.put("sid", myApplication.getSid());
                // The new password is sent as one MD5, while the old one is MD5 of MD5(old)
                // concatenated with getSedPassed(), so its hash depends on the value from this
                // reply.
                params.put("newpay", MD5Util.MD5(new_2));
                params.put("oldpwd",  MD5Util.MD5(MD5Util.MD5(old) + sed.getSedPassed()));
                loadDataUtil.loadData(URLConstants.edit_tran, params);
            }else{
                AndroidUtils.Toast(this, response.optString("msg"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On success the flag is stored as "0" both in preferences and in the application object, so a
     * later onCreate shows the original-password hint.
     */
    public void editTranResult(String url,  int statusCode, JSONObject response)
    {
        try
        {
            if (response.get("r").toString().equals("1"))
            {
                AndroidUtils.saveStringByKey(this,"is_defaultpaypass","0");
                myApplication.setIs_defaultpaypass("0");
                AndroidUtils.Toast(this, response.optString("msg"));
                finish();
            }else{
                AndroidUtils.Toast(this, response.optString("msg"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * http请求通讯成功
     */
    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response)
    {
        super.httpOnSuccess(url, statusCode, response);

        // Replies are told apart by request URL; any other URL is left to the superclass call
        // above.
        if (URLConstants.get_passed.equals(url))
        {
            getPassedResult(url, statusCode, response);
        }else if (URLConstants.edit_tran.equals(url))
        {
            editTranResult(url, statusCode, response);
        }

    }

}
