/*
 * Shows an early-redemption screen for one investment. onCreate shows a loading dialog and
 * initData posts the bid and tender ids to the redeem-detail endpoint. httpOnSuccess routes each
 * reply by URL to its handler. As the user types, a text watcher previews the payout from the
 * loaded info. The confirm button checks the amount before opening a password dialog. Confirming
 * the password first requests get_passed, and only that reply builds the redemption request;
 * success opens the success screen. The fields info, psd, money and result carry state between
 * these asynchronous steps.
 */
package com.sytezo.qiantuhao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.RedeemDetailBean;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.Utility;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description:理财-->详情--》提前赎回页面
 */

public class AdvanceRansomActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout relativeLayout;
    private TextView tvTitle, tvTouziTime, tvBidName, tvRandomMoney, tvRandomLilv, tvCyDay, tvSyDay, tvDzMoney, tvHdLixi,
            tvRgTilte;
    private EditText etInput;
    private Button btnConfirm;
    private Dialog progressDialog;
    /**
     * Bid id from the launching intent; sent with the detail request and with the analytics event
     * on the rules link.
     */
    private String s;
    private AlertDialog dlg;
    /**
     * Time of the last password submission; the dialog's confirm button uses it to drop repeats
     * within two seconds.
     */
    private long exitTime = 0;
    /**
     * Trading password typed into the dialog; hashed in passedResulut once the get_passed reply
     * arrives.
     */
    private String psd = "";
    /**
     * Previewed payout, capital plus interest, and its two-decimal string in result; result is
     * what the success screen receives as money.
     */
    private double res;
    private String result;
    private RedeemDetailBean loanDetailBean;
    /**
     * Sent unchanged as redeemtype with each redemption request; nothing in this class reassigns
     * it.
     */
    private String redeemtpye = "0";
    /**
     * Detail from the redeem-detail reply; it stays null until that reply succeeds, which the text
     * watcher and the confirm button check before using it.
     */
    private RedeemDetailBean.Info info;
    private String tender_id;
    /**
     * Amount read when confirm is clicked and sent as amount in the redemption request.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_ransom);
        myApplication.addActivity(this);
        initView();
        // The loading dialog stays up until the detail reply or a network failure dismisses it.
        // Touches outside it are ignored.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("数据加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its activity window.
        progressDialog.dismiss();
    }

    //初始化
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.nav_left_img);
        relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        tvTitle = (TextView) findViewById(R.id.nav_main_title);
        tvTouziTime = (TextView) findViewById(R.id.tv_touzi_time);
        tvBidName = (TextView) findViewById(R.id.tv_bid_name);
        tvRandomMoney = (TextView) findViewById(R.id.tv_random_money);
        tvRandomLilv = (TextView) findViewById(R.id.tv_random_lilv);
        tvCyDay = (TextView) findViewById(R.id.tv_cy_day);
        tvSyDay = (TextView) findViewById(R.id.tv_sy_day);
        tvDzMoney = (TextView) findViewById(R.id.tv_dz_money);
        tvHdLixi = (TextView) findViewById(R.id.tv_hd_lixi);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvRgTilte = (TextView) findViewById(R.id.nav_right_title);
        etInput = (EditText) findViewById(R.id.input_money);
    }

    //数据初始化
    private void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("提前赎回");
        tvRgTilte.setText("赎回规则");
        tvRgTilte.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        //接受bid
        s = getIntent().getExtras().get("bid").toString();
        tender_id = getIntent().getExtras().get("tender_id").toString();
        params.put("at", myApplication.getAccessToken());
        params.put("bid", s);
        params.put("tenderid", tender_id);
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("fromstr", "app");
        // The reply comes back through httpOnSuccess, which matches this URL and calls
        // getBinfo_urlResult.
        loadDataUtil.loadData(URLConstants.redeem_detail_url, params);
    }

    /**
     * 获得标的详细信息
     */

    public void getBinfo_urlResult(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                loanDetailBean = new RedeemDetailBean();
                try {
                    DataParser.parseJSONObject(response, loanDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info = loanDetailBean.getInfo();
                tvTouziTime.setText("投资时间:" + info.getInvestTimeStr());
                tvBidName.setText(info.getbName());
                tvRandomMoney.setText(info.getCapital() + "元");
                tvRandomLilv.setText(info.getBasisApr() + "%");
                tvCyDay.setText(info.getHoldDays() + "天");
                // getTimeLimit is shown as the number of days remaining.
                tvSyDay.setText("(剩余" + info.getTimeLimit() + "天)");
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                AndroidUtils.Toast(this, response.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求网络成功回调方法
    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        // All three requests share this callback. The URL string decides which handler runs, and
        // replies for any other URL are ignored here.
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.redeem_detail_url.equals(url)) {
            //获取标详细的标详情数据
            getBinfo_urlResult(url, statusCode, response);
        } else if (URLConstants.get_passed.equals(url)) {
            passedResulut(url, statusCode, response);
        } else if (URLConstants.redemption_url.equals(url)) {
            withdrawResulut(url, statusCode, response);
        }
    }

    //请求网络失败回调
    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
        // Any failed request lands here, so the check keeps the dismiss harmless when the loading
        // dialog is already closed.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        AndroidUtils.Toast(this, "网络异常，请重试");
    }

    private void initListener() {
        relativeLayout.setOnClickListener(this);
        relativeLayout.setClickable(true);
        btnConfirm.setOnClickListener(this);
        tvRgTilte.setOnClickListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field, not the Editable argument. The short-circuit order means
                // parseDouble runs only on non-empty text. An amount under 100 or not a multiple
                // of 100, such as 150, previews as 0.0元.
                String money = etInput.getText().toString().trim();
                if (Utility.isEmpty(money) || Double.parseDouble(money) < 100 || Double.parseDouble(money) % 100 != 0) {
                    tvDzMoney.setText("0.0元");
                    tvHdLixi.setText("0.0元");
                } else {
                    double amount = Double.parseDouble(etInput.getText().toString());
                    // Ten million or more, or typing before the detail has loaded, shows --
                    // instead of a figure.
                    if (amount >= 10000000 || info == null) {
                        tvDzMoney.setText("--");
                        tvHdLixi.setText("--");
                    } else {
                        double rate = Double.parseDouble(info.getBasisApr());
                        double days = Double.parseDouble(info.getHoldDays());
                        // Simple interest on a 360-day year with the rate in percent. For example,
                        // 1000 at 8 held 36 days gives 1000*8*36/360/100 = 8.0, so res is 1008.0
                        // and the labels read 1008.0元 and 8.0元.
                        double lx = (amount * rate * days / 360) / 100;
                        res = amount + lx;
                        // Kept in a field because withdrawResulut later passes it to the success
                        // screen as the redeemed money.
                        result = getResult(res);
                        String resultLx = getResult(lx);
                        tvDzMoney.setText(result + "元");
                        tvHdLixi.setText(resultLx + "元");
                    }
                }
            }
        });
    }

    //弹出密码输入框
    private void dlgshow() {
        // The dialog is shown before its window is configured, so setContentView replaces the
        // default AlertDialog content with the custom layout.
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the password field inside
        // the AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.alert_dialog_withdraw);
        final EditText input_tran_psd = (EditText) window.findViewById(R.id.input_tran_psd);
        TextView tx_money = (TextView) window.findViewById(R.id.tx_money);
        // The amount and title rows of this shared layout are hidden on this screen.
        tx_money.setVisibility(View.GONE);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        TextView forget = (TextView) window.findViewById(R.id.tv_forget);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView clear = (ImageView) window.findViewById(R.id.iv_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_tran_psd.setText("");
            }
        });
        Button confirm = (Button) window.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psd = input_tran_psd.getText().toString().trim();
                if (psd.equals("")) {
                    AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
                } else {
                    // Taps within two seconds of the last submission are dropped. exitTime starts
                    // at 0, so the first tap always goes through.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        withdraw();
                        exitTime = System.currentTimeMillis();
                    }
                }
            }
        });
        Button back = (Button) window.findViewById(R.id.btn_cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.cancel();
                }
            }
        });
    }

    /**
     * Starts the two-step redemption by requesting get_passed. Its reply goes to passedResulut,
     * which sends the actual redemption.
     */
    private void withdraw() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.get_passed, params);
    }

    /**
     * On r equal to "1", reads the value from getSedPassed and builds the redemption request.
     * Otherwise it toasts the server message. The password is sent as MD5(MD5(psd) + pass), so the
     * request carries only this hash, not psd. This relies on info being non-null, which onClick
     * checked before the dialog opened.
     */
    public void passedResulut(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                SedPassedBean sed = new SedPassedBean();
                try {
                    DataParser.parseJSONObject(response, sed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams();
                params.put("at", myApplication.getAccessToken());
                params.put("uid", myApplication.getUid());
                params.put("sid", myApplication.getSid());
                params.put("bid", info.getObId());
                params.put("tender_id", tender_id);
                String pass = sed.getSedPassed();
                params.put("jymm", MD5Util.MD5(MD5Util.MD5(psd) + pass));
                params.put("redeemtype", redeemtpye);
                params.put("fromstr", "android");
                params.put("amount", money);
                params.put("productid", info.getProductId());
                loadDataUtil.loadData(URLConstants.redemption_url, params);
            } else {
                SedPassedBean sed = new SedPassedBean();
                try {
                    DataParser.parseJSONObject(response, sed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msg = sed.getMsg();
                AndroidUtils.Toast(this, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If r is "1", closes the password dialog and opens RansomSucceedActivity with the bid name,
     * the previewed result, the expected time from info and the server time, then finishes. If r
     * is "1008611", closes the dialog and shows the maintenance dialog with the server message.
     * Any other code only toasts, leaving the dialog open for another try.
     */
    public void withdrawResulut(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                AndroidUtils.Toast(this, response.optString("msg"));
                if (dlg.isShowing()) {
                    dlg.cancel();
                }
                Intent intent = new Intent(this, RansomSucceedActivity.class);
                intent.putExtra("bidname", info.getbName());
                intent.putExtra("money", result);
                intent.putExtra("yjtime", info.getPredictTimeStr());
                intent.putExtra("shtime", "" + response.optString("time"));
                startActivity(intent);
                finish();
            } else if (response.get("r").toString().equals("1008611")) {
                if (dlg.isShowing()) {
                    dlg.cancel();
                }
                showMaintainDialog(response.optString("msg"));
            } else {
                AndroidUtils.Toast(this, response.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // money is kept in the field for the later redemption request. The checks run in
                // order: empty, not a multiple of 100, detail not loaded, more than the capital.
                // For example, 300 against a capital of 200 fails only at the last check.
                money = etInput.getText().toString().trim();
                if (Utility.isEmpty(money)) {
                    AndroidUtils.Toast(this, "赎回金额不能为空");
                    return;
                } else if (Double.parseDouble(money) % 100 != 0) {
                    AndroidUtils.Toast(this, "请输入100的整数倍");
                    return;
                } else if (info == null) {
                    AndroidUtils.Toast(this, "网络异常，请重试");
                    return;
                } else if (Double.parseDouble(money) > Double.parseDouble(info.getCapital())) {
                    AndroidUtils.Toast(this, "赎回金额已超过投资本金,\n请重新输入赎回金额");
                    return;
                }
                //弹出密码弹出框
                dlgshow();
                break;
            case R.id.nav_left_layout:
                finish();
                break;
            case R.id.nav_right_title:
                // 跳转
                HashMap<String, String> map = new HashMap<>();
                map.put("bid", s);
                MobclickAgent.onEvent(this, "product_xiexi", map);// 产品统计
                String url = "https://www.lender.example/ind/app/h5/redeem_rule_zyb.html";
                String title = "赎回规则";
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("title", title);
                AndroidUtils.gotoActivity(this, WebViewActivity.class, true, b);
                break;
        }
    }


    /**
     * 转string类型，小数部分截断保留两位
     */
    public String getResult(Double d) {
        String s = BigDecimal.valueOf(d).toPlainString();
        boolean contains = s.contains(".");
        if (contains) {
            int i = s.indexOf(".");
            int length = s.length();
            if (length - i >= 3) {
                s = s.substring(0, i + 3);
            }
        }
        return s;
    }
}
