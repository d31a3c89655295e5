/*
 * Runs the recharge screen. On each resume it loads the user's bank card and account info, and a
 * successful card reply starts a chain of requests that picks a payment channel and then the bank
 * code for that card. Every reply comes back through httpOnSuccess, which routes it by request URL
 * to a result method that fills fields. Getting a code sends an SMS request and starts a 60-second
 * countdown on the button. Confirming sends the typed code with the apid returned by the SMS
 * reply. Fields card_no, bankcode and apid, and the application's _sid and channel lists, carry
 * state between these steps.
 */
package com.sytezo.qiantuhao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccInfoBean;
import com.sytezo.qiantuhao.bean.BankCardBean;
import com.sytezo.qiantuhao.bean.PayChannelBankBean;
import com.sytezo.qiantuhao.bean.PayChannelBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 充值
 */
public class RechargeActivity extends BaseFragmentActivity {
    /**
     * Payment request id from the SMS reply; stays empty until that reply succeeds, and confirmPay
     * sends whatever it holds.
     */
    private String apid = "";
    private String card_no;
    private String card_code;
    private String bankcode;
    private String url_path = "";
    /**
     * Bank name of the user's first card; used to pick the logo and, by substring match, the bank
     * code.
     */
    private String bankname = "";
    private TextView recharge_account_useable_money;
    private TextView recharge_choose_bank;
    private ImageView bankLogo;
    private TextView bankName;
    private String person_id;
    private String person_name;
    private TextView recharge_choose_bank_tail;
    private ImageView backBtn;
    private TextView titleView;
    private TextView rightbt;
    private EditText et_money;
    private Button recharge_next_btn;
    private Button bt_get_code;
    private String money;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the resend countdown; lowered on the timer thread, and reset to 60 by the
     * handler when the count reaches zero.
     */
    private int SMSCODE_TIME = 60;
    /**
     * Bank names from the bank_name array resource, matched to ICONS by position.
     */
    private String[] NAMES;
    /**
     * One logo per bank, in the same order as NAMES; index 9 is the drawable named other and
     * serves as the fallback.
     */
    private final int[] ICONS = {
            R.drawable.abc,
            R.drawable.boc,
            R.drawable.ccb,
            R.drawable.ceb,
            R.drawable.citic,
            R.drawable.cmb,
            R.drawable.cmbc,
            R.drawable.gdb,
            R.drawable.icbc,
            R.drawable.other,
            R.drawable.pab,
            R.drawable.postgc};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);
        // 加入到全局Activity集合里面
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(RechargeActivity.this);
        initView();
        // Set in onCreate, and the card reply that reads it only arrives after initData runs in
        // onResume, so it is filled in time.
        NAMES = getResources().getStringArray(R.array.bank_name);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads card and balance on every resume, so coming back to this screen refreshes them.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops countdown messages already queued, so the handler does not update the button after
        // the screen is gone.
        timerHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Card list request; its reply is routed to getLoadBankcardResult.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("state", "2");
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.load_bankcard, params);

        // Its reply's accinfo object is read by getMyinfoResult.
        RequestParams myinfopParams = new RequestParams();
        myinfopParams.put("at", myApplication.getAccessToken());
        myinfopParams.put("uid", myApplication.getUid());
        myinfopParams.put("sid", myApplication.getSid());
        myinfopParams.put("accinfo", "1");
        loadDataUtil.loadData(URLConstants.myinfo, myinfopParams);
    }

    /**
     * 银行卡信息
     *
     * @param url
     * @param statusCode
     * @param response
     */
    public void getLoadBankcardResult(String url, int statusCode,
                                      JSONObject response) {
        BankCardBean cardBean = new BankCardBean();
        try {
            // Parse errors are only printed, so the r check below runs on whatever the bean holds.
            DataParser.parseJSONObject(response, cardBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cardBean.getR() == 1) {
            // Only the first card in the list is used.
            bankname = ((BankCardBean.CardDetailBean) cardBean.getData().get(0)).getBankname();
            String num = ((BankCardBean.CardDetailBean) cardBean.getData().get(0)).getAccount_hidden();
            card_no = ((BankCardBean.CardDetailBean) cardBean.getData().get(0)).getAccount();
            person_id = cardBean.getPersonid();
            person_name = cardBean.getUn();

            recharge_choose_bank.setText(bankname);
            recharge_choose_bank_tail.setText(num);

            // Linear search. On a match the logo at the same index is set and the loop stops; if
            // the last name also misses, the fallback at index 9 is set. For example, a name found
            // at index 3 shows ICONS[3], and an unknown name shows ICONS[9].
            int le = NAMES.length;
            for (int i = 0; i < le; i++) {
                if (NAMES[i].equals(bankname)) {
                    ((ImageView) findViewById(R.id.recharge_choose_bank_logo)).setImageResource(ICONS[i]);
                    break;
                } else if (i == le - 1) {
                    ((ImageView) findViewById(R.id.recharge_choose_bank_logo)).setImageResource(ICONS[9]);
                }
            }

            // The channel chain starts only once a card is known, because the later bank code
            // lookup needs bankname.
            getPayChannel();

        } else {
            // Without a card there is nothing to recharge from, so the server message plus a
            // prompt to add a card is shown and the activity closes.
            String msg = cardBean.getMsg() + "请先添加银行卡";
            AndroidUtils.Toast(RechargeActivity.this, msg);
            finish();
        }
    }

    /**
     * 可用余额
     *
     * @param url
     * @param statusCode
     * @param response
     */
    public void getMyinfoResult(String url, int statusCode, JSONObject response) {
        try {
            // Compares the string form, so both a number 1 and the text "1" count as success; any
            // error here, such as a missing accinfo, is only printed.
            if (response.get("r").toString().equals("1")) {
                // fastjson maps the accinfo object onto AccInfoBean, and its getKeti value is
                // shown as the usable balance.
                String str = JSON.parseObject(
                        response.optJSONObject("accinfo").toString(),
                        AccInfoBean.class).getKeti();
                recharge_account_useable_money.setText(str);

            } else {
                String msg = JSON.parseObject(response.optJSONObject("accinfo").toString(), AccInfoBean.class).getMsg();
                AndroidUtils.Toast(RechargeActivity.this, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);

        // Routes each reply by the URL it was requested with; replies to other URLs get only the
        // base handling.
        if (URLConstants.myinfo.equals(url)) {
            getMyinfoResult(url, statusCode, response);
        } else if (URLConstants.load_bankcard.equals(url)) {
            getLoadBankcardResult(url, statusCode, response);
        } else if (URLConstants.doApiPay.equals(url)) {
            getDoApiPayResult(url, statusCode, response);
        } else if (URLConstants.doApiPayReq.equals(url)) {
            getDoApiPayReqResult(url, statusCode, response);
        } else if (URLConstants.getChannelBankList.equals(url)) {
            getChannelBankListResult(url, statusCode, response);
        } else if (URLConstants.getPayChannel.equals(url)) {
            getPayChannelResult(url, statusCode, response);
        }
    }

    /**
     * 获取支持的渠道列表
     */
    public void getPayChannel() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        // Same paytype as getChannelBankList sends; the reply is routed to getPayChannelResult.
        params.put("paytype", "3");
        loadDataUtil.loadData(URLConstants.getPayChannel, params);
    }


    public void getPayChannelResult(String url, int statusCode, JSONObject response) {
        PayChannelBean payChannelBean = new PayChannelBean();
        try {
            DataParser.parseJSONObject(response, payChannelBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payChannelBean.getR() == 1) {
            myApplication.channelList = payChannelBean.getChannel();

            // Takes the first channel whose name contains a fixed text and stores its sid in the
            // static _sid, which sendSMS, confirmPay and getChannelBankList send; if none matches,
            // _sid keeps its previous value.
            for (PayChannelBean.ChannelDetailBean channel : myApplication.channelList) {
                if (channel.getName().contains("融宝")) {
                    qiantuhaoApplication._sid = channel.getSid();
                    break;
                }
            }
            // The bank list request needs _sid, so it is sent only after _sid is chosen.
            getChannelBankList();
        }
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.nav_main_title);
        titleView.setText(R.string.recharge_title);

        backBtn = (ImageView) findViewById(R.id.nav_left_img);// 返回
        backBtn.setVisibility(View.VISIBLE);
        View.OnClickListener backListener = new View.OnClickListener() {
            public void onClick(View v) {
                RechargeActivity.this.finish();
            }
        };

        bt_get_code = (Button) findViewById(R.id.bt_get_code);

        ((View) backBtn.getParent()).setOnClickListener(backListener);

        rightbt = (TextView) findViewById(R.id.nav_right_title);//充值记录
        rightbt.setVisibility(View.VISIBLE);
        rightbt.setText("充值记录");

        et_money = (EditText) findViewById(R.id.recharge_recharge_money);

        recharge_next_btn = (Button) findViewById(R.id.recharge_next_btn);
        recharge_choose_bank = (TextView) findViewById(R.id.recharge_choose_bank);
        recharge_choose_bank_tail = (TextView) findViewById(R.id.recharge_choose_bank_tail);
        recharge_account_useable_money = (TextView) findViewById(R.id.recharge_account_useable_money);

        ((View) rightbt.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.gotoActivity(RechargeActivity.this, RechargeRecordActivity.class, true);
            }
        });

        // Requests a code for the typed amount and starts the countdown.
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = et_money.getText().toString().trim();
                rechargeCode(true, money);
            }
        });


        // Confirms the payment with the typed SMS code.
        recharge_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = et_money.getText().toString().trim();
                String sms = ((EditText) findViewById(R.id.et_verification_code)).getText().toString().trim();
                confirmPay(sms);
            }
        });
    }

    /**
     * @param fisrt
     * @Description: 验证码
     */
    private void rechargeCode(boolean fisrt,
                              String money) {
        // A new Timer is made on each call, and any previous task is cancelled first. The task
        // runs at once and then every second, posting the current count and then lowering it.
        timer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message handlerMessage = new Message();
                handlerMessage.what = 1;
                // Post-decrement: the first message carries 60, the sixtieth carries 1, and the
                // sixty-first carries 0, which ends the countdown.
                handlerMessage.arg1 = SMSCODE_TIME--;
                timerHandler.sendMessage(handlerMessage);
            }
        };
        timer.schedule(timerTask, 0, 1000);

        // The button stays disabled until the handler sees a count of 0.
        bt_get_code.setClickable(false);
        bt_get_code.setEnabled(false);

        // With fisrt false only the countdown restarts and no SMS is sent.
        if (fisrt) {
            sendSMS(money);
        }
    }

    /**
     * 确认支付
     */
    private void confirmPay(String sms) {
        RequestParams params = new RequestParams();
        params.put("_sid", qiantuhaoApplication._sid);
        params.put("sid", myApplication.getSid());
        params.put("at", myApplication.getAccessToken());
        params.put("smscode", sms);
        // apid ties this confirmation to the SMS request; it is still empty if that reply never
        // succeeded.
        params.put("apid", apid);
        loadDataUtil.loadData(URLConstants.doApiPay, params);
    }

    public void getDoApiPayResult(String url, int statusCode, JSONObject response) {

        try {

            // Only success is handled: the server message is shown and the screen closes. Other
            // results show nothing.
            if (response.get("r").toString().equals("1")) {
                Toast.makeText(RechargeActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * 融宝发短信
     */
    protected void sendSMS(String money) {
        RequestParams params = new RequestParams();
        params.put("sid", myApplication.getSid());
        params.put("at", myApplication.getAccessToken());
        // _sid, card_no and bankcode come from earlier replies; if those have not arrived yet, the
        // fields still hold null or an older value.
        params.put("_sid", qiantuhaoApplication._sid);
        params.put("money", money);
        params.put("terminal_type", "mobile");
        params.put("terminal_info", "1");
        params.put("card_no", card_no);
        params.put("os", "android");
        params.put("card_code", bankcode);
        loadDataUtil.loadData(URLConstants.doApiPayReq, params);
    }

    public void getDoApiPayReqResult(String url, int statusCode, JSONObject response) {

        try {
            if (response.get("r").toString().equals("1")) {
                Toast.makeText(RechargeActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                try {
                    // Kept for confirmPay; if apid can't be read, the old value stays.
                    apid = response.get("apid").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(RechargeActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public void getChannelBankList() {
        // If no channel list is cached, it is fetched first; that reply calls this method again.
        if (myApplication.channelList == null || myApplication.channelList.size() == 0) {
            getPayChannel();
        } else {
            RequestParams params = new RequestParams();
            params.put("at", myApplication.getAccessToken());
            params.put("paytype", "3");
            params.put("cardtype", "3");
            params.put("_sid", qiantuhaoApplication._sid);
            loadDataUtil.loadData(URLConstants.getChannelBankList, params);
        }
    }

    public void getChannelBankListResult(String url, int statusCode, JSONObject response) {
        PayChannelBankBean payChannelBankBean = new PayChannelBankBean();
        try {
            DataParser.parseJSONObject(response, payChannelBankBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payChannelBankBean.getR() == 1) {
            myApplication.channelBankList = payChannelBankBean.getBankList();
            for (PayChannelBankBean.ChannelBankBean bankModel : myApplication.channelBankList) {
                // The first bank whose name contains the card's bank name supplies bankcode, which
                // sendSMS sends as card_code. A list entry with extra text around that name still
                // matches.
                if (bankModel.getName().contains(bankname)) {
                    bankcode = bankModel.getCode();
                    break;
                }
            }
        }
    }

    /**
     * 倒计时handler
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A positive count shows the seconds left. At 0 or below, the timer stops, the
                    // count resets to 60 and the button is enabled for another request.
                    int since = msg.arg1;
                    if (since > 0) {
                        bt_get_code.setText(since + "s后重发");
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        SMSCODE_TIME = 60;
                        bt_get_code.setEnabled(true);
                        bt_get_code.setClickable(true);
                        bt_get_code.setText("重新获取验证码");
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
