/*
 * Runs a card-payment screen. The card, holder and amount arrive as Intent extras and are shown
 * read-only; the user enters the bank-reserved phone number, requests an SMS code and then
 * confirms. Requesting the code posts the payment details to URLConstants.payRequest and starts a
 * 60-second countdown: a Timer produces the ticks and timerHandler applies them to the button on
 * the main thread. A successful reply stores order_no. Confirming sends that order_no with the
 * typed code to URLConstants.rongbao_submit_pay, and httpOnSuccess and httpOnFailure, keyed by
 * URL, close the progress dialog, re-enable the button and, on success, return result code 10 and
 * finish.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付页面
 */
public class PaymentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvBankName;
    private TextView tvName;
    private TextView tvCardNum;
    private TextView tvRechargeMoney;
    private EditText etPhoneNum;
    private EditText etSmsYzm;
    private Button btnYzm;
    private Button btnConfirmBuy;
    private TextView tvTitle;
    private ImageView ivLeft;
    private RelativeLayout relativeLayout;
    /**
     * Copied from the launching Intent in onCreate; these values feed both the displayed summary
     * and the request parameters.
     */
    private String bankname;
    private String money;
    private String card_no;
    private String card_id;
    /**
     * Null until a successful payRequest reply fills it; confirmBuy reads it, so the code request
     * must succeed before confirming.
     */
    private String order_no;
    private String uname;
    private String mname;
    private String channel;
    private String mpersonid;
    private Dialog progressDialog;
    private qiantuhaoApplication myApplication;
    /**
     * Result code passed to setResult when the submit call reports success.
     */
    private static final int RESULTSUCCESSS = 10;
    private static final int RESULTFAILED = 20;
    /**
     * Seconds left in the countdown; the TimerTask decrements it on the timer thread and
     * timerHandler resets it to 60 when it reaches zero.
     */
    private int SMSCODE_TIME = 60;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Turns each what==1 tick into button text. arg1 holds the value before decrement, so the
     * ticks show 60, 59 ... 1, and the tick carrying 0 stops the timer and restores the button.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int time = msg.arg1;
                    if (time > 0) {
                        btnYzm.setText(time + "s后重发");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        SMSCODE_TIME = 60;
                        btnYzm.setEnabled(true);
                        btnYzm.setClickable(true);
                        btnYzm.setText("重新获取验证码");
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
        setContentView(R.layout.activity_payment);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);

        Intent intent = getIntent();
        bankname = intent.getStringExtra("bankname");
        card_no = intent.getStringExtra("card_no");
        money = intent.getStringExtra("money");
        uname = intent.getStringExtra("uname");
        card_id = intent.getStringExtra("card_id");
        channel = intent.getStringExtra("channel");
        mname = intent.getStringExtra("mname");
        mpersonid = intent.getStringExtra("mpersonid");

        initView();
        initData();
        initListener();

        // The loading dialog is built once here and shown only around the confirm call; touching
        // outside it does not close it.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        tvRechargeMoney = (TextView) findViewById(R.id.tv_recharge_money);
        etPhoneNum = (EditText) findViewById(R.id.input_phone_num);
        etSmsYzm = (EditText) findViewById(R.id.input_sms_yzm);
        btnYzm = (Button) findViewById(R.id.btn_yzm);
        btnConfirmBuy = (Button) findViewById(R.id.btn_confirm_buy);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
        ivLeft = (ImageView) findViewById(R.id.nav_left_img);
        relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
    }

    private void initData() {
        tvTitle.setText("支付");
        // Shows the bank name with only the card's tail, e.g. card_no 6222021234567890 is shown as
        // (尾号7890) after the bank name.
        tvBankName.setText(bankname + "(尾号" + intercept(card_no) + ")");
        tvName.setText(uname + "");
        tvCardNum.setText(card_id + "");
        tvRechargeMoney.setText(money + "元");
    }

    private void initListener() {
        relativeLayout.setClickable(true);
        ivLeft.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(this);
        btnYzm.setOnClickListener(this);
        btnConfirmBuy.setOnClickListener(this);
    }

    /**
     * Time of the last accepted confirm tap; because it starts at 0, the first tap always passes
     * the 2000 ms check.
     */
    private long exitTime = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nav_left_layout:
                finish();
                break;
            case R.id.btn_yzm:
                String phoneNum = etPhoneNum.getText().toString().trim();
                // The code request requires at least 11 characters starting with 1; the confirm
                // path below only checks the length.
                if (phoneNum.length() < 11 || !phoneNum.startsWith("1")) {
                    AndroidUtils.Toast(PaymentActivity.this, "请输入正确的手机号");
                    break;
                }
                smsAuthCode(true);
                break;
            case R.id.btn_confirm_buy: //确认支付
                String phone = etPhoneNum.getText().toString().trim();
                String smsYzm = etSmsYzm.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    AndroidUtils.Toast(PaymentActivity.this, "预留手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(smsYzm)) {
                    AndroidUtils.Toast(PaymentActivity.this, "验证码不能为空");
                    return;
                }
                if (phone.length() < 11) {
                    AndroidUtils.Toast(PaymentActivity.this, "请输入正确的手机号码");
                    return;
                }
                if (smsYzm.length() < 6) {
                    AndroidUtils.Toast(PaymentActivity.this, "请输入正确的验证码");
                    return;
                }
                // Drops repeat taps within 2 s, e.g. a tap 1500 ms after an accepted one is
                // ignored and one 2100 ms after goes through. The button stays disabled until a
                // reply or a failure re-enables it.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    progressDialog.show();
                    btnConfirmBuy.setEnabled(false);
                    exitTime = System.currentTimeMillis();
                    confirmBuy();      //确认支付
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 获取验证码倒计时
     */
    private void smsAuthCode(boolean isRefresh) {
        // Each call makes a fresh Timer and cancels the previous task, so only the newest task
        // feeds the handler. The button stays disabled until the tick carrying 0 re-enables it.
        timer = new Timer();
        // 取消正在执行的任务
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Post-decrement: the first tick, at delay 0, sends 60 and leaves 59, so the zero
                // tick arrives after about 60 s.
                int time = SMSCODE_TIME--;
                message.arg1 = time;
                timerHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 1000);
        btnYzm.setClickable(false);
        btnYzm.setEnabled(false);
        // With isRefresh false, only the countdown restarts and no new server request is made.
        if (isRefresh) {
            getSmsCode();
        }
    }

    /**
     * @Description: 获取短信验证码
     */
    private void getSmsCode() {
        // Sends the session values from the application object plus card, amount, holder and
        // phone; the bank name goes as card_code. httpOnSuccess handles the reply under the same
        // URL.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("money", money);
        params.put("card_code", bankname);
        params.put("channel", channel);
        params.put("name", mname);
        params.put("idno", mpersonid);
        params.put("name", mname);
        params.put("phone", etPhoneNum.getText().toString().trim());
        params.put("card_no", card_no);
        params.put("terminal_type", "android");
        loadDataUtil.loadData(URLConstants.payRequest, params);
    }

    /**
     * @Description: 确认支付
     */
    private void confirmBuy() {
        // Needs order_no from the earlier payRequest reply and the typed SMS code.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("order_no", order_no);
        params.put("check_code", etSmsYzm.getText().toString().trim());
        loadDataUtil.loadData(URLConstants.rongbao_submit_pay, params);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);

        // An r equal to "1" marks success in both replies; any other value shows the server's msg.
        // A missing r or order_no raises JSONException, which is only printed and leaves the
        // button state unchanged.
        if (URLConstants.payRequest.equals(url)) {
            try {
                if (response.get("r").toString().equals("1")) {
                    order_no = response.get("order_no").toString();
                    btnConfirmBuy.setEnabled(true);
                } else {
                    System.out.println(response.optString("msg"));
                    AndroidUtils.Toast(PaymentActivity.this, response.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (URLConstants.rongbao_submit_pay.equals(url)) { //确认支付
            // Dismissing and re-enabling before the result is checked means a failed or unparsable
            // reply still lets the user try again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            btnConfirmBuy.setEnabled(true);
            try {
                if (response.get("r").toString().equals("1")) {//成功
                    // The launcher receives 10 as the result code; no data Intent is attached.
                    setResult(RESULTSUCCESSS);
                    finish();
                } else {
                    AndroidUtils.Toast(PaymentActivity.this, response.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable throwable) {
        // Runs for either request, so a failed code request also re-enables the confirm button.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btnConfirmBuy.setEnabled(true);
        AndroidUtils.Toast(PaymentActivity.this, "网络异常，请重试");
    }

    /**
     * 银行卡号切割
     */
    private String intercept(String card_num) {
        // Returns the last four characters only when the number is longer than 5 characters;
        // shorter input comes back unchanged, e.g. "12345" stays "12345".
        if (!AndroidUtils.isNullOrEmpty(card_num) && card_num.length() > 5) {
            StringBuffer sb = new StringBuffer(card_num);
            return sb.substring(sb.length() - 4, sb.length());
        }
        return card_num;
    }
}
