/*
 * Recharge screen that loads the user's bound bank card and account balance, checks the typed
 * amount, and then takes the payment down one of two server-chosen paths. Pressing the recharge
 * button asks the server for a payment aisle. For the SMS-code aisle it requests an order, shows a
 * code dialog with a 60-second resend countdown, and submits the typed code. For any other aisle
 * it fetches a pay order and hands it to MobileSecurePayer, whose result returns through handler.
 * Responses from loadDataUtil come back through httpOnSuccess, which dispatches by URL, and fields
 * such as account, name, money, aisle, channel_id and order_no carry state from one step to the
 * next.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.AccInfoBean;
import com.sytezo.qiantuhao.bean.BackInterfaceBean;
import com.sytezo.qiantuhao.bean.MyBJBankBean;
import com.sytezo.qiantuhao.bean.PayAisleSelectBean;
import com.sytezo.qiantuhao.bean.PayOrder;
import com.sytezo.qiantuhao.bean.RechargeInfoBean;
import com.sytezo.qiantuhao.bean.RongBaoBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.net.HttpUtil;
import com.sytezo.qiantuhao.net.JsonHttpResponse;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.PrefUtil;
import com.sytezo.qiantuhao.utils.Tools;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the confirm, cancel and resend buttons inside the
 * SMS-code dialog can all share the onClick switch below.
 */
public class RechargeNewActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Request code whose result is read in onActivityResult, where result code 10 means success
     * and 20 means failure.
     */
    private static final int REQUESTCODE = 200;

    /**
     * Amount passed in through the "bundle" extra; initDate pre-fills it into et_money.
     */
    private String fill;
    private Button btn_chongzhi;
    private String bankcode;
    private String bankName;

    private TextView tv_yue;
    private EditText et_money;
    private String money;
    private String sid = "";
    private String uid = "";
    private AccInfoBean accinfo;
    private String ky_account = "";
    private String uname;
    private String personid;
    private String mobile;

    private String mname;
    private String mobile_hidden;
    private String mpersonid;

    private String bind_phone;
    private String order_no;
    private RozoDialog rozoDialog;

    private Dialog progressDialog;
    private Bundle bundle;
    private boolean flag;

    public Context context = this;

    // 我的银行卡
    private BitmapUtils bitmapUtils;
    private String bank_logo;
    private TextView tvCardName;
    private TextView tvBankName;
    private TextView tvBankDayLimit;
    private TextView tvBankOnceLimit;
    private ImageView ivBankLogo;
    private String single_limit;
    private String day_limit;
    /**
     * Card number and bank name are set by getMyBankResult. The recharge button refuses to
     * continue while either is empty, so the "" defaults block a payment before the bank list has
     * arrived.
     */
    private String account = "";
    private String name = "";

    // 充值pop
    private AlertDialog dialog;
    private Button btnYzm;
    private TextView tvNum;
    private EditText etYzm;
    private Button btnConfirm;
    private Button btnCancel;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the resend countdown. The timer thread decrements it, and both timerHandler
     * and the dialog's dismiss listener reset it to 60.
     */
    private int SMSCODE_TIME = 60;

    /**
     * aisle and channel_id come from selectAisleReslut and are reused by obtaiNorderNumber when
     * the user asks for a new code.
     */
    private String aisle;
    private String channel_id;
    /**
     * false when the flow starts from the recharge button and true when the user taps resend;
     * payRequestReslut opens the code dialog only while it is false, so a resend refreshes
     * order_no without stacking a second dialog.
     */
    private boolean firstSms = false;

    private long exitTime = 0L;
    /**
     * Timestamp of the last accepted recharge tap, used for the 2-second repeat guard.
     */
    private long exitTime1 = 0L;

    /**
     * Runs on the main thread so the Timer thread can update the button. Because the task posts
     * SMSCODE_TIME-- (post-decrement), the first tick shows "60秒", then 59, and so on; about 60
     * seconds later arg1 is 0, the timer is cancelled, the count is reset and the button is
     * re-enabled.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int time = msg.arg1;
                    if (time > 0) {
                        btnYzm.setText(time + "秒");
                    } else {
                        if (timer != null) {
                            timer.cancel(); // 将原任务从队列中移除
                            timer = null;
                        }
                        SMSCODE_TIME = 60;
                        btnYzm.setEnabled(true);
                        btnYzm.setClickable(true);
                        btnYzm.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    /**
     * Receives the MobileSecurePayer result with what == 1; it is built in createHandler before
     * any payment can start.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recharge);
        myApplication.addActivity(this);
        MyProfFragment.isInitDate = true;
        createHandler();
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fill = bundle.getString("fill", "");
        }
        initViews();
        // 一加载就start
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        setListener();
        // Two requests run in parallel: the bank list goes through loadDataUtil and returns via
        // httpOnSuccess, while the account info uses HttpUtil with its own callback in initDate.
        initBankData();
        initDate();
    }

    /***************************************
     * 获取我的银行卡
     ***************************************/

    private void initBankData() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        loadDataUtil.loadData(URLConstants.getMyBankList, params);
    }

    /**
     * Fills the card fields from the bank-list response and shows the limits in units of 10,000
     * yuan (万). For example, single_limit "50000" becomes 5.0 and is shown as "单笔5.0万". A parse
     * exception is only printed, so the fields keep their earlier values and the views are still
     * updated.
     */
    private void getMyBankResult(String url, int statusCode, JSONObject response) {
        if (HttpUtil.getR(response) == 1) {
            try {
                MyBJBankBean bean = new MyBJBankBean();
                DataParser.parseJSONObject(response, bean);
                account = bean.getData().getCard_no();
                bankcode = bean.getData().getBank_code();
                name = bean.getData().getBank_name();
                day_limit = bean.getData().getDay_limit();
                single_limit = bean.getData().getSingle_limit();
                bank_logo = bean.getData().getBank_logo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvBankName.setText("" + name);
            tvCardName.setText("" + account);

            // An empty limit clears the label rather than showing a number.
            if (!AndroidUtils.isNullOrEmpty(single_limit)) {
                double singleLimit = Double.parseDouble(single_limit) / 10000;
                tvBankOnceLimit.setText("单笔" + singleLimit + "万");
            } else {
                tvBankOnceLimit.setText("");
            }
            if (!AndroidUtils.isNullOrEmpty(day_limit)) {
                double dayLimit = Double.parseDouble(day_limit) / 10000;
                tvBankDayLimit.setText("单日" + dayLimit + "万");
            } else {
                tvBankDayLimit.setText("");
            }

            // The logo is fetched only when the response names one, with bank_icon shown while it
            // loads.
            if (!AndroidUtils.isNullOrEmpty(bank_logo)) {
                bitmapUtils = new BitmapUtils(RechargeNewActivity.this);
                bitmapUtils.configDefaultLoadingImage(R.drawable.bank_icon);
                bitmapUtils.display(ivBankLogo, URLConstants.bank_list_img + bank_logo);
            }
        } else {
            Tools.showTipDialog(this, "" + HttpUtil.getMsg(response));
        }

    }

    /**
     * Interprets MobileSecurePayer's JSON result. ret_code "0000" shows the success dialog when
     * result_pay is SUCCESS and the failure dialog otherwise. "2008" shows ret_msg only when
     * result_pay is PROCESSING and shows nothing for any other value. Every other code shows the
     * failure dialog with ret_msg.
     */
    private void createHandler() {
        handler = new Handler() {

            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        // 成功
                        if ("0000".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            // 支付成功
                            if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                                creatSuccessDialog();
                            } else {
                                // 支付结果失败
                                creatFaildDialog(retMsg);
                            }

                        } else if ("2008".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            // 处理中
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                creatFaildDialog(objContent.optString("ret_msg"));
                            }
                        } else {
                            creatFaildDialog(retMsg);

                        }
                    }
                    break;
                }

                super.handleMessage(msg);
            }
        };
    }

    private void initViews() {
        btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
        et_money = (EditText) findViewById(R.id.et_money);
        // Normalizes the amount as it is typed. Calling setText fires this watcher again with the
        // corrected text, so each rule runs once more on the result.
        et_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();

                // A lone leading "0" is cleared, so an amount cannot start with a zero.
                if (text.length() == 1) {
                    if (text.substring(0, 1).equals("0")) {
                        text = "";
                        et_money.setText(text);
                        et_money.setSelection(text.length());
                    }
                }

                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if (index == 0) { // 开始就输入小数点，不管
                        text = "";
                        et_money.setText(text);
                        et_money.setSelection(text.length());
                        return;
                    } else if (index + 3 < text.length()) { // 小数点控制在两位
                        text = text.substring(0, index + 3);
                        et_money.setText(text);
                        et_money.setSelection(text.length());
                    } else if (text.indexOf(".", text.indexOf(".") + 1) > 0) {
                        text = text.substring(0,
                                text.indexOf(".", text.indexOf(".") + 1));
                        et_money.setText(text);
                        et_money.setSelection(text.length());
                    }
                }

                // The button turns red and clickable only for amounts of 2 or more; "1.99" leaves
                // it gray and unclickable.
                if (!AndroidUtils.isNullOrEmpty(text)) {

                    try {
                        if (Double.parseDouble(text) >= 2) {
                            btn_chongzhi.setBackgroundResource(R.drawable.round_corner_red_btn);
                            btn_chongzhi.setClickable(true);
                        } else {
                            btn_chongzhi.setBackgroundResource(R.drawable.round_corner_gray_bg);
                            btn_chongzhi.setClickable(false);
                        }
                    } catch (Error e) {
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        ivBankLogo = (ImageView) findViewById(R.id.drawcash1_bank_logo);
        tvBankName = (TextView) findViewById(R.id.drawcash1_bank_name);
        tvCardName = (TextView) findViewById(R.id.drawcash1_bank_card_num);
        tvBankOnceLimit = (TextView) findViewById(R.id.bank_once_limit);
        tvBankDayLimit = (TextView) findViewById(R.id.bank_month_limit);
    }

    /**
     * Besides closing the screen, stores 200 under the "Bank" preference key.
     */
    public void back(View v) {
        this.finish();
        PrefUtil.getInstance(this).putInt("Bank", 200);
    }

    public void setListener() {

        btn_chongzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rechecks the amount and the card fields on every tap, because the amount can be
                // changed or the bank data can still be missing at that point.
                money = et_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    AndroidUtils.Toast(RechargeNewActivity.this, "请输入金额");
                } else if (AndroidUtils.isNullOrEmpty(account)
                        || AndroidUtils.isNullOrEmpty(name)) {
                    AndroidUtils.Toast(RechargeNewActivity.this, "银行信息有误");
                } else {
                    // Taps within 2000 ms of the last accepted one are ignored. The button is also
                    // disabled until hideProgresss re-enables it after a response or failure.
                    if (System.currentTimeMillis() - exitTime1 > 2000) {
                        progressDialog.show();
                        btn_chongzhi.setEnabled(false);
                        exitTime1 = System.currentTimeMillis();
                        // Reset so that payRequestReslut opens the code dialog for this new
                        // attempt.
                        firstSms = false;
                        payAisleSelect(account, name, money);
                    }
                }
            }
        });

        TextView tv_aggree_bank = (TextView) findViewById(R.id.tv_aggree_bank);
        // Opens TransactionRecordAct with tag "11" using the slide-in-from-right animation.
        tv_aggree_bank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(RechargeNewActivity.this,
                        TransactionRecordAct.class);

                i.putExtra("tag", "11");
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(
                        R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * 发起充值请求
     */
    private void confirmPay() {
        RequestParams params = new RequestParams();
        params.put("paytype", "1");
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("at", myApplication.getAccessToken());
        params.put("payment", "11");
        params.put("bankcode", bankcode);
        params.put("bank_name", name);
        params.put("card_no", account);
        params.put("money", money);
        params.put("fromstr", "android");
        // The phone number is read from the stored "cg_pre_mobile" key, not from the bank-list
        // response.
        params.put("phone", AndroidUtils.getStringByKey(this, "cg_pre_mobile"));
        HttpUtil.post(URLConstants.doApiPay, params, new JsonHttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgresss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    BackInterfaceBean bean = new BackInterfaceBean();
                    DataParser.parseJSONObject(response, bean);
                    if ("true".equals(bean.getR())) {
                        PayOrder data = bean.getData();
                        String content4Pay = BaseHelper.toJSONString(data);
                        MobileSecurePayer msp = new MobileSecurePayer();
                        msp.pay(content4Pay, handler, 1,
                                RechargeNewActivity.this, false);
                    } else {
                        AndroidUtils.Toast(RechargeNewActivity.this,
                                bean.getMsg());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only when a sid is stored, fetches the account info: it shows the balance and keeps the real
     * and masked name, ID number and mobile. mname and mpersonid are later sent by
     * obtaiNorderNumber on the SMS-code path.
     */
    private void initDate() {
        uid = AndroidUtils.getStringByKey(RechargeNewActivity.this, "uid");
        sid = AndroidUtils.getStringByKey(RechargeNewActivity.this, "sid");
        if (!Utility.isEmpty(sid)) {
            RequestParams params = new RequestParams();
            params.put("at", myApplication.getAccessToken());
            params.put("uid", uid);
            params.put("sid", sid);
            params.put("accinfo", "1");
            HttpUtil.post(URLConstants.myinfo, params,
                    new JsonHttpResponse() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200) {
                                try {
                                    if (response.get("r").toString().equals("1")) {
                                        RechargeInfoBean info = new RechargeInfoBean();
                                        DataParser.parseJSONObject(response, info);
                                        ky_account = info.getAccinfo()
                                                .getKy_account();
                                        uname = info.getItem().getUname_hidden();
                                        mname = info.getItem().getUname();
                                        personid = info.getItem()
                                                .getPersonid_hidden();
                                        mpersonid = info.getItem().getPersonid();
                                        mobile = info.getItem().getMobile();
                                        mobile_hidden = info.getItem()
                                                .getMobile_hidden();
                                        tv_yue.setText(info.getAccinfo().getZhanghuyue());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable,
                                    errorResponse);
                        }

                    });
        }

        // Pre-fills the amount handed in through the bundle; the cursor is moved to the end only
        // for values shorter than 10 characters.
        if (bundle != null
                && !AndroidUtils.isNullOrEmpty(fill)) {
            et_money.setText(fill);
            if (fill.length() < 10)
                et_money.setSelection(fill.length());
        }
    }

    /**
     * Returns false and shows a toast when the amount is empty, otherwise true.
     */
    private boolean checkInput(String money) {
        boolean flag = true;
        if (money.equals("")) {
            Toast.makeText(RechargeNewActivity.this, "请输入充值金额！", Toast.LENGTH_SHORT)
                    .show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Handles the three buttons that creatDiaLog wires to this activity.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_confirm:
                String strYzm = etYzm.getText().toString().trim();
                if (TextUtils.isEmpty(strYzm)) {
                    AndroidUtils.Toast(this, "请输入验证码");
                } else if (strYzm.length() < 6) {
                    AndroidUtils.Toast(this, "您的验证码有误");
                } else {
                    btnConfirm.setEnabled(false);
                    progressDialog.show();
                    confirmBuy();
                }
                break;
            case R.id.btn_sms_yzm: // 短信验证码
                // Marks this as a resend, so smsAuthCode requests a new order and payRequestReslut
                // does not open another dialog.
                firstSms = true;
                smsAuthCode(firstSms);
                break;
        }
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.pay_aisle_select.equals(url)) {
            selectAisleReslut(url, statusCode, response);
        } else if (URLConstants.payRequest.equals(url)) {
            hideProgresss();
            payRequestReslut(url, statusCode, response);
        } else if (URLConstants.rongbao_submit_pay.equals(url)) {
            btnConfirm.setEnabled(true);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            rongbaoubmitPay(url, statusCode, response);

        } else if (URLConstants.getMyBankList.equals(url)) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            getMyBankResult(url, statusCode, response);

        }
    }

    /**
     * Code 100 stores the bank chosen on another screen. REQUESTCODE maps result 10 to the success
     * dialog and 20 to the failure dialog with the returned "msg".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 100: {
                if (resultCode == 200 && data != null) {
                    bankName = data.getStringExtra("bankName");
                    bankcode = data.getStringExtra("bankCode");
                }
            }
            break;
            case REQUESTCODE: {// 充值结果
                if (resultCode == 10) {
                    creatSuccessDialog();
                } else if (resultCode == 20) {
                    creatFaildDialog(data.getStringExtra("msg"));
                }

            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /*****************************************************
     * 选择支付通道
     ******************************************************/
    private void payAisleSelect(String num, String code, String money) {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("terminal_type", "mobile");
        params.put("card_no", num);
        params.put("bankName", code);
        params.put("money", money);
        loadDataUtil.loadData(URLConstants.pay_aisle_select, params);
    }

    /**
     * Treats r values 1 and 9 as permission to continue with confirmPay; any other value shows the
     * server message.
     */
    public void boundCardReslut(String url, int statusCode, JSONObject response) {
        if (HttpUtil.getR(response) == 1 || HttpUtil.getR(response) == 9) {
            confirmPay();
        } else {
            Tools.showToast(this,
                    HttpUtil.getMsg(response));
        }
    }

    /**
     * For the aisle "rongbao" it stores the aisle and channel and requests an order through
     * obtaiNorderNumber; any other aisle goes to confirmPay. The loading dialog is hidden only on
     * the error branches.
     */
    public void selectAisleReslut(String url, int statusCode,
                                  JSONObject response) {
        if (HttpUtil.getR(response) == 1) {
            PayAisleSelectBean b = new PayAisleSelectBean();

            try {
                DataParser.parseJSONObject(response, b);
                if ("rongbao".equals(b.getAisle())) {
                    channel_id = b.getChannel_id();
                    aisle = b.getAisle();
                    channel_id = b.getChannel_id();
                    obtaiNorderNumber(aisle, channel_id);
                } else {
                    confirmPay();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(HttpUtil.getR(response)==1008611){
            hideProgresss();
            showMaintainDialog(HttpUtil.getMsg(response));

        }else {
            hideProgresss();
            Tools.showToast(this,
                    HttpUtil.getMsg(response));
        }

    }

    /**
     * Keeps order_no and the bound phone for confirmBuy. The dialog is opened only for a first
     * request, and firstSms is then set back to false so the next tap on the recharge button
     * starts cleanly.
     */
    public void payRequestReslut(String url, int statusCode,
                                 JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {

                RongBaoBean b = new RongBaoBean();
                DataParser.parseJSONObject(response, b);

                order_no = b.getData().getOrder_no();
                bind_phone = b.getData().getPhone();

                if (firstSms == false) {
                    creatDiaLog(bind_phone);
                }

                firstSms = false;
            } else {
                AndroidUtils.Toast(this, response.get("msg").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On success, dismissing the code dialog also triggers its dismiss listener, which stops the
     * countdown, before the success dialog appears.
     */
    public void rongbaoubmitPay(String url, int statusCode, JSONObject response) {

        try {
            if (response.get("r").toString().equals("1")) {
                if (dialog.isShowing())
                    dialog.dismiss();
                creatSuccessDialog();

            } else {
                AndroidUtils.Toast(this, response.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得充值短信验证码
     */
    private void obtaiNorderNumber(String channel, String channel_id) {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("channel", channel);
        params.put("name", mname);
        params.put("idno", mpersonid);
        params.put("phone",
                AndroidUtils.getStringByKey(this, "cg_pre_mobile"));
        params.put("money", money);
        params.put("bank_name",name);
        params.put("card_no", account);
        params.put("fromstr", "android");
        params.put("channel_id", channel_id);
        loadDataUtil.loadData(URLConstants.payRequest, params);

    }

    /**
     * Builds the SMS-code dialog. Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an
     * AlertDialog bring up the soft keyboard. The layout is set after show(), once the dialog
     * window exists, and then smsAuthCode(false) starts the countdown without another request,
     * because the code went out with the order request.
     */
    private void creatDiaLog(String phoneNum) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.alert_dialog_payment);
        btnYzm = (Button) window
                .findViewById(R.id.btn_sms_yzm);
        tvNum = (TextView) window
                .findViewById(R.id.tv_phone_number);
        etYzm = (EditText) window.findViewById(R.id.input_yzm);
        btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnYzm.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvNum.setText("本次交易需要短信确认，校验码已发送至您手机" + phoneNum);
        smsAuthCode(firstSms);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the running countdown and restores the full 60 seconds so the next
                // dialog's countdown starts from the top.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                SMSCODE_TIME = 60;
            }
        });
    }

    /**
     * Cancels any earlier timer and task before creating new ones, so only one countdown ticks at
     * a time. The first tick fires at once and later ones every 1000 ms, and the resend button
     * stays disabled until the count reaches 0. Only a resend (firstSend true) requests a new
     * order.
     */
    private void smsAuthCode(boolean firstSend) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 1;
                m.arg1 = SMSCODE_TIME--;
                timerHandler.sendMessage(m);
            }
        };
        timer.schedule(timerTask, 0, 1000);
        btnYzm.setClickable(false);
        btnYzm.setEnabled(false);
        if (firstSend)
            obtaiNorderNumber(aisle, channel_id);
    }

    /**
     * 发送短信充值验证码
     */
    private void getSmsCode() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("order_no", order_no);
        loadDataUtil.loadData(URLConstants.rongbao_sms, params);

    }

    /**
     * 发起充值请求
     */
    private void confirmBuy() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        params.put("fromstr", "android");
        params.put("money", money);
        params.put("order_no", order_no);
        params.put("channel_id", channel_id);
        params.put("code", etYzm.getText().toString().trim());
        loadDataUtil.loadData(URLConstants.rongbao_submit_pay, params);
    }

    /**
     * Shows the success dialog and clears the amount field for the next recharge.
     */
    private void creatSuccessDialog() {
        rozoDialog = new RozoDialog(this, 0, "充值结果",
                "充值成功！", "58", this);
        rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rozoDialog.show();
        et_money.setText("");
    }

    private void creatFaildDialog(String msg) {
        rozoDialog = new RozoDialog(this, 0, "充值结果",
                msg);
        rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rozoDialog.show();
    }

    /**
     * Restores every control that a pending request disabled and shows a network-error toast;
     * btnConfirm can be null here when no code dialog has been created yet.
     */
    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable throwable) {

        // 验证码弹窗未创建时按钮为空
        if (btnConfirm != null) {
            btnConfirm.setEnabled(true);
        }
        hideProgresss();
        AndroidUtils.Toast(this, "网络异常，请重试");

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so the Timer thread no longer posts messages after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Besides dismissing the loading dialog, re-enables the recharge button that the click handler
     * disabled.
     */
    private void hideProgresss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btn_chongzhi.setEnabled(true);
    }

}
