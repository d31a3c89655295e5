/*
 * Walks the user through opening a custody account on a ViewFlipper. Step one collects name, ID,
 * card, reserved phone and SMS code, the bind reply moves the flipper to the next child, and a
 * later page sets the transaction password. Each button press validates input and posts a request
 * through the inherited loadDataUtil. Replies return through httpOnSuccess, which dispatches on
 * the request URL to a matching result method. The SMS button starts a one-second countdown: a
 * Timer drives it off the main thread and timerHandler applies each tick to the button. Entered
 * account details are saved as string preferences, so a later visit prefills them.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.view.DepositoryStepView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositoryActivity extends BaseFragmentActivity implements View.OnClickListener{

    private qiantuhaoApplication myApplication;
    private TextView tvTitle;
    private TextView tvLength; //交易密码长度提示
    private Button btnFirstConFirm;  //第一页确认按钮
    private Button btnGetSms; //获取验证码
    private Button btnThreeFinish;  //第三页设置完成
    private ImageView ivBack;  //标题栏返回
    private RelativeLayout relativeLayout;
    private DepositoryStepView depositoryStepView;
    private ViewFlipper viewFlipper;
    private TextView tvFinish;
    private Button btnThreeConfirm;  //第三页确认按钮
    private LinearLayout llSettingSuccess;

    private EditText etName,etIdentity,etCard,etPhone;  //第一页输入控件
    private EditText etPhoneAutoCode;
    private EditText etPassword, etConfirm;  //第三页输入控件

    private String cgName,cgIdentity,cgCard,cgPhone,cgSms;
    private String password,confirm;
    /**
     * Seconds left on the resend countdown. The timer task decrements it and timerHandler resets
     * it to 60 once it reaches zero, so the next request starts from 60 again.
     */
    private int SMSCODE_TIME = 60;
    private TimerTask timerTask;// 获取手机验证码
    private Timer timer;
    /**
     * Created on the activity's thread, so button updates from timer ticks happen there rather
     * than on the Timer thread. A what of 1 carries the remaining seconds in arg1: at 42 the
     * button reads "42s后重发", and at 0 the timer is cancelled, the counter reset and the button
     * re-enabled.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int time = msg.arg1;
                    if (time > 0) {
                        btnGetSms.setText(time + "s后重发");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        SMSCODE_TIME = 60;
                        btnGetSms.setEnabled(true);
                        btnGetSms.setClickable(true);
                        btnGetSms.setText("重新获取验证码");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depository);
        myApplication = (qiantuhaoApplication) this.getApplication();
        myApplication.addActivity(this);
        // initView must run before initListener and initData, because both use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops queued tick messages, so no handler touches btnGetSms
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.nav_left_img);
        relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
        depositoryStepView = (DepositoryStepView) findViewById(R.id.depository_step_view);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

        etName = (EditText) findViewById(R.id.et_input_name);
        etIdentity = (EditText) findViewById(R.id.et_input_identity);
        etCard = (EditText) findViewById(R.id.et_input_card);
        etPhone = (EditText) findViewById(R.id.et_input_phone);
        etPhoneAutoCode  = (EditText) findViewById(R.id.et_phone_autocode);
        btnGetSms = (Button) findViewById(R.id.btn_get_sms);  //获取验证码
        btnFirstConFirm = (Button) findViewById(R.id.btn_first_confirm);

        etPassword = (EditText) findViewById(R.id.et_input_password);
        etConfirm = (EditText) findViewById(R.id.et_confirm);
        tvLength = (TextView) findViewById(R.id.tv_length);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        btnThreeFinish = (Button) findViewById(R.id.btn_three_finish);
        llSettingSuccess = (LinearLayout) findViewById(R.id.ll_setting_success);
        btnThreeConfirm = (Button)findViewById(R.id.btn_three_confirm);
    }

    private void initListener() {
        ivBack.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(this);
        btnGetSms.setOnClickListener(this);
        btnFirstConFirm.setOnClickListener(this);
        btnThreeConfirm.setOnClickListener(this);
        btnThreeFinish.setOnClickListener(this);

        // Only updates the length hint as the user types: eight characters shows "(8/20)", and
        // empty text falls back to "(0/20)".
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    tvLength.setText("交易密码长度应在6-20个字符之间 ("+ s.length() + "/20)");
                } else {
                    tvLength.setText("交易密码长度应在6-20个字符之间 (0/20)");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
    	tvTitle.setText("开通北京银行存管账户");

        // Prefills from the preferences written by keepCgInfo. Stored name, card and ID are locked
        // as non-focusable, while the phone is prefilled but left editable.
        String cgName= AndroidUtils.getStringByKey(DepositoryActivity.this, "cg_acct_name");
        if(cgName!=null&&!TextUtils.isEmpty(cgName)){
            setEditTextFocusable(etName,cgName);
        }
        String cgCard= AndroidUtils.getStringByKey(DepositoryActivity.this, "cg_card_no");
        if(cgCard!=null&&!TextUtils.isEmpty(cgCard)){
            setEditTextFocusable(etCard,cgCard);
        }
        String cgIdentity= AndroidUtils.getStringByKey(DepositoryActivity.this, "cg_id_no");
        if(cgIdentity!=null&&!TextUtils.isEmpty(cgIdentity)){
            setEditTextFocusable(etIdentity,cgIdentity);
        }
        String cgPhone = AndroidUtils.getStringByKey(DepositoryActivity.this, "cg_pre_mobile");
        if(cgPhone!=null&&!TextUtils.isEmpty(cgPhone)){
            etPhone.setText(cgPhone);
        }
    }

    /**
     * Sets the text and then disables both key and touch focus, so the stored value is visible but
     * cannot be edited.
     */
    private void setEditTextFocusable(EditText et,String msg){
        et.setText(msg);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_layout:   //返回
                finish();
                break;
            case R.id.btn_first_confirm:  //第一步确定
                // Values are copied into fields because keepCgInfo persists these same fields
                // later, after the asynchronous bind reply arrives.
                cgName = etName.getText().toString().trim();
                cgIdentity = etIdentity.getText().toString().trim();
                cgCard = etCard.getText().toString().trim();
                cgPhone = etPhone.getText().toString().trim();
                cgSms = etPhoneAutoCode.getText().toString().trim();
                if(TextUtils.isEmpty(cgName) || TextUtils.isEmpty(cgIdentity) || TextUtils.isEmpty(cgCard)){
                    AndroidUtils.Toast(this,"相关信息不能为空");
                    break;
                }
                if(TextUtils.isEmpty(cgPhone)){
                    AndroidUtils.Toast(this,"请先输入预留手机号码");
                    break;
                }
                if(TextUtils.isEmpty(cgSms)){
                    AndroidUtils.Toast(this,"请先输入银行预留手机验证码");
                    break;
                }
                // Length checks are minimums only: a 15-character ID fails, while a 19-character
                // card number passes the 16-character check.
                if(cgIdentity.length()<18){
                    AndroidUtils.Toast(this,"身份证号有误");
                    break;
                }
                if(cgCard.length()<16){
                    AndroidUtils.Toast(this,"银行卡号有误");
                    break;
                }
                if(cgPhone.length()<11){
                    AndroidUtils.Toast(this,"手机号有误");
                    break;
                }
                if(cgSms.length()<6){
                    AndroidUtils.Toast(this,"验证码格式有误");
                    break;
                }
                firstBindCardApply();
                break;
            case R.id.btn_get_sms:
                // Only the phone is needed to request a code; the rest of step one is checked on
                // confirm.
                cgPhone = etPhone.getText().toString().trim();
                if(TextUtils.isEmpty(cgPhone)){
                    AndroidUtils.Toast(this,"请先输入预留手机号码");
                    break;
                }
                if(cgPhone.length()<11){
                    AndroidUtils.Toast(this,"手机号有误");
                    break;
                }
                getSmsCode(cgPhone);
                break;
            case R.id.btn_three_finish:
                finish();
                break;
            case R.id.btn_three_confirm:
                // confirm is kept in a field because getPassedResult hashes it as the new password
                // after the first request returns.
                password = etPassword.getText().toString().trim();
                confirm = etConfirm.getText().toString().trim();
                if(TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)){
                    AndroidUtils.Toast(this,"密码不能为空");
                    break;
                }
                if(!password.equals(confirm)){
                    AndroidUtils.Toast(this,"两次密码不一致");
                    break;
                }
                threeTransactionPassWord();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getSmsCode(String phone) {
        // The reply goes to getSmsCodeResult, which starts the countdown only when the server
        // accepts.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("phone",phone);
        loadDataUtil.loadData(URLConstants.getVerifyCode, params);
    }

    /**
     * 获取验证码后倒计时
     */
    private void smsAuthCode() {
        // The task runs at once and then every 1000 ms, sending 60, 59 and so on down to 0. The
        // button is disabled immediately, so it cannot be pressed again during the countdown.
        timer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.arg1 = SMSCODE_TIME--;
                timerHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 1000);  //每秒执行一次
        btnGetSms.setClickable(false);
        btnGetSms.setEnabled(false);
    }

    /**
     * 第一次绑定银行卡申请
     */
    private void firstBindCardApply(){
        // Sends the step-one values plus the fixed payCode and cusType; parseFirstBindApply
        // handles the reply.
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid",myApplication.getUid());
        params.put("sid",myApplication.getSid());
        params.put("name",cgName);
        params.put("idCode",cgIdentity);
        params.put("cardNo",cgCard);
        params.put("preMobile",cgPhone);
        params.put("verify_code", cgSms);
        params.put("payCode","099");
        params.put("cusType","1");
        loadDataUtil.loadData(URLConstants.cgBindApply, params);
    }

    /**
     * 第三页设置交易密码
     */
    private void threeTransactionPassWord(){
        // First of two requests: it fetches the value that getPassedResult needs to build the
        // old-password hash before the actual change is sent to edit_tran.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.get_passed, params);
    }

    @Override
    public void httpOnSuccess(String url, int code, JSONObject jsonObject) {
        super.httpOnSuccess(url, code, jsonObject);
        // All requests share this callback, so the URL alone decides which result method parses
        // the reply.
        if (url.equals(URLConstants.cgBindApply)) {
            parseFirstBindApply(jsonObject);
        }else if(url.equals(URLConstants.get_passed)){
            getPassedResult(url,code,jsonObject);
        }else if (URLConstants.edit_tran.equals(url)) {
            editTranResult(url, code, jsonObject);
        }else if(URLConstants.getVerifyCode.equals(url)){
            getSmsCodeResult(url,code,jsonObject);
        }
    }

    private void getSmsCodeResult(String url,int code,JSONObject jsonObject){
        try {
            // This endpoint signals success with r equal to "1"; the server message is toasted in
            // both branches.
            if (jsonObject.get("r").toString().equals("1")) {
                smsAuthCode();
                AndroidUtils.Toast(this, jsonObject.get("msg").toString());
            } else {
                AndroidUtils.Toast(this, jsonObject.get("msg").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析第一次绑定银行卡申请
     */
    private void parseFirstBindApply(JSONObject jsonObject){
        try{
            // The bind endpoint signals success with r equal to the string "true", unlike the "1"
            // used by the other replies here. An r of "1008611" opens the maintenance dialog with
            // the server message. A reply whose msg says the user has already opened an account is
            // treated like success, so the user still advances.
            if(jsonObject.get("r").toString().equals("true")){
                keepCgInfo();
                if(jsonObject.has("cg_user_id")){
                    String cg_user_id = jsonObject.get("cg_user_id").toString();
                    AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_user_id", cg_user_id);
                }
            }else if(jsonObject.get("r").toString().equals("1008611")){
                showMaintainDialog(jsonObject.get("msg").toString());
            }else if("该用户已经开过户了".equals(jsonObject.get("msg").toString())){
                keepCgInfo();
            }else{
                AndroidUtils.Toast(this, jsonObject.get("msg").toString());
            }

        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 保存存管信息
     */
    public void keepCgInfo(){
        // Moves the flipper to child 1 and the step indicator to step 1. It then stores the
        // step-one values under the same keys initData reads, together with cg_status "1".
        tvFinish.setTextColor(getResources().getColor(R.color.text_color_33));
        viewFlipper.setDisplayedChild(1); //跳转第二页
        depositoryStepView.setCurrentStep(1);
        //保存存管账户开通状态信息
        AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_status", "1");
        AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_id_no", cgIdentity);
        AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_card_no", cgCard);
        AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_acct_name", cgName);
        AndroidUtils.saveStringByKey(DepositoryActivity.this, "cg_pre_mobile", cgPhone);
        // When the application's default-pay-password flag is "0", which editTranResult sets after
        // a successful change, the success layout is hidden and the finish button is shown
        // instead.
        if(myApplication.getIs_defaultpaypass().equals("0")) {
            llSettingSuccess.setVisibility(View.GONE);
            btnThreeFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取 sedPassed 后提交交易密码修改
     */
    public void getPassedResult(String url, int code, JSONObject jsonObject) {
        try {
            if (jsonObject.get("r").toString().equals("1")) {
                // A parse failure is only logged, so the request below still goes out with
                // whatever sed holds.
                SedPassedBean sed = new SedPassedBean();
                try {
                    DataParser.parseJSONObject(jsonObject, sed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams();
                params.put("at", myApplication.getAccessToken());
                params.put("uid", myApplication.getUid());
                params.put("sid", myApplication.getSid());
                // newpay is the MD5 of the new password. oldpwd is the MD5 of the MD5 of a fixed
                // default string concatenated with sedPassed from the first reply.
                params.put("newpay", MD5Util.MD5(confirm));
                params.put("oldpwd", MD5Util.MD5(MD5Util.MD5("888888") + sed.getSedPassed()));
                loadDataUtil.loadData(URLConstants.edit_tran, params);
            } else {
                AndroidUtils.Toast(this, jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editTranResult(String url, int code, JSONObject jsonObject) {
        try {
            if (jsonObject.get("r").toString().equals("1")) {
                // Writes the flag both to preferences and to the application object, so keepCgInfo
                // and other readers see the change after this activity closes.
                AndroidUtils.saveStringByKey(DepositoryActivity.this, "is_defaultpaypass", "0");
                myApplication.setIs_defaultpaypass("0");
                AndroidUtils.Toast(this, jsonObject.optString("msg"));
                finish();
            } else {
                AndroidUtils.Toast(this, jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
