/*
 * Early-redemption screen for a transferred loan. On create it takes bid and tender_id from the
 * intent, requests the redemption details and fills the text views from the returned info. Confirm
 * needs the details loaded and the agreement box ticked, then opens a trade-password dialog.
 * Confirming that dialog requests a server value, and passedResulut hashes the password with it
 * and submits the redemption. On success withdrawResulut opens RansomSucceedActivity and finishes.
 * All three responses arrive through httpOnSuccess, dispatched by URL, and are linked by the
 * fields bidId, tender_id, trans_price, info and psd.
 */
package com.sytezo.qiantuhao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.OldRedeemDetailBean;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 债转-提前赎回
 */
public class OldAdvanceRansomActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 赎回详情
    private OldRedeemDetailBean loanDetailBean;
    /**
     * Detail block from the first response. Later requests and the success screen read it, so it
     * must be set before the redemption flow starts.
     */
    private OldRedeemDetailBean.Info info;
    // 返回键
    private ImageView ivBack;
    private RelativeLayout relativeLayout;
    private CheckBox cbChoose;
    private Button btnConfirm;
    // 顶部标题
    private TextView tvTitle;
    // 所投标的标题
    private TextView tvBidName;
    // 投资时间
    private TextView tvTouziTime;
    // 垫还待赎回金额
    private TextView tvDzMoney;
    // 垫还利息
    private TextView tvHdLixi;
    // 预计垫还时间
    private TextView tvYjdzTime;

    // 随机金额
    private TextView tvRandomMoney;
    // 借款利率
    private TextView tvRandomLilv;
    // 持有天数
    private TextView tvCyDay;
    // 剩余天数
    private TextView tvSyDay;

    // 详细
    private TextView tvRzXiexi;


    /**
     * 对话框
     */
    private AlertDialog dlg;

    /**
     * Same dqbx value as trans_price; it is used only as a query parameter of the agreement page.
     */
    private String price;
    /**
     * Loading dialog shown from onCreate. It is dismissed by the detail response, by any network
     * failure, or in onDestroy.
     */
    private Dialog progressDialog;
    // 标的id
    private String bidId;
    // 投资单id
    private String tender_id;
    // 转让价格
    private String trans_price;
    /**
     * Time of the last submit, used as a 2000 ms throttle. A tap at t=0 sends, a tap at t=1500 is
     * ignored, and a tap at t=2500 sends again.
     */
    private long exitTime = 0;
    /**
     * Trimmed password from the dialog, kept here because hashing happens only after the
     * get_passed response arrives.
     */
    private String psd = "";
    /**
     * tid and repayid come from the detail response and are used only in the agreement page
     * address.
     */
    private String tid;
    private String repayid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_ransom_old);
        myApplication.addActivity(this);
        // Views are looked up before initData, because initData writes to ivBack and tvTitle.
        initView();

        // 加载progressDialog
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // 提示文字
        TextView tv_loadingmsg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        tv_loadingmsg.setText("数据加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the request is sent, so the response handler has a visible dialog to
        // dismiss.
        progressDialog.show();

        initData();
        initListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog, so its window is not left attached once the activity is
        // gone.
        progressDialog.dismiss();
    }

    /**
     * 初始化所有的控件
     */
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
        tvYjdzTime = (TextView) findViewById(R.id.tv_yjdz_time);
        tvRzXiexi = (TextView) findViewById(R.id.tv_rz_xiexi);
        cbChoose = (CheckBox) findViewById(R.id.cb_choose);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

    }

    /**
     * 初始化所有的数据
     */
    private void initData() {

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("提前赎回");

        RequestParams params = new RequestParams();
        // Both extras are required: get(...).toString() throws if "bid" or "tender_id" is missing.
        bidId = getIntent().getExtras().get("bid")
                .toString();
        tender_id = getIntent().getExtras().get("tender_id").toString();

        params.put("at", myApplication.getAccessToken());
        params.put("bid", bidId);
        params.put("tender_id", tender_id);
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.redeem_detail_url_old, params);

    }

    public void getBinfo_urlResult(String url, int r, JSONObject obj) {
        try {
            // "r" equal to "1" marks success. Any other value shows the server's msg and fills
            // nothing.
            if (obj.get("r").toString().equals("1")) {
                loanDetailBean = new OldRedeemDetailBean();
                try {
                    DataParser.parseJSONObject(obj, loanDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // tid, repayid, price and trans_price are cached here for the agreement link and
                // the redemption request.
                info = loanDetailBean.getInfo();
                tid = info.getTender_id();
                repayid = info.getRepayid();
                price = info.getDqbx();
                tvTouziTime.setText("投资时间:" + info.getSuccesstime());

                tvBidName.setText(info.getName());
                // Once trans_price is set, the confirm button's "still loading" guard in onClick
                // passes.
                trans_price = info.getDqbx();
                tvRandomMoney.setText(info.getCapital() + "元");
                tvRandomLilv.setText(info.getJbll() + "%");
                tvCyDay.setText(info.getTzts() + "天");
                tvSyDay.setText("(剩余" + info.getDays() + "天)");
                tvDzMoney.setText(info.getDqbx() + "元");
                tvHdLixi.setText(info.getShlx() + "元");
                tvYjdzTime.setText(info.getYjdqsj());
                // The dialog is dismissed only after every field is set. An exception above skips
                // this dismiss and is just printed.
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                AndroidUtils.Toast(this, obj.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void httpOnSuccess(String url, int r, JSONObject responseObj) {
        super.httpOnSuccess(url, r, responseObj);
        if (URLConstants.redeem_detail_url_old.equals(url)) {
            getBinfo_urlResult(url, r, responseObj);
        } else if (URLConstants.get_passed.equals(url)) {
            passedResulut(url, r, responseObj);
        } else if (URLConstants.redemption_url_old.equals(url)) {
            withdrawResulut(url, r, responseObj);
        }
    }

    @Override
    public void httpOnFailure(int r, String errorInfo, int s,
                              Throwable errorResponse) {
        // The same handling and message apply to all three requests, since the URL is not checked
        // here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.Toast(this, "网络异常，请重试");
    }

    /**
     * 初始化所有的监听事件
     */
    private void initListener() {
        // Back is handled on the surrounding layout, nav_left_layout, rather than on the image
        // itself.
        relativeLayout.setOnClickListener(this);
        relativeLayout.setClickable(true);
        tvRzXiexi.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /* ********************************************************************* */
    /* ******************************* 弹出输入交易密码框 ****************************** */
    /* ********************************************************************* */
    private void dlgshow() {
        // A new dialog is built on each confirm and replaces dlg. show() comes before the window
        // setup, so setContentView on the window fills the shown dialog.
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field bring up the soft keyboard inside
        // the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.alert_dialog_withdraw);
        final EditText input_tran_psd = (EditText) window
                .findViewById(R.id.input_tran_psd);



        TextView tx_money = (TextView) window.findViewById(R.id.tx_money);

        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        // The shared withdraw layout's amount and title are hidden, because they do not apply to
        // redemption.
        tx_money.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        TextView id_tv_forget = (TextView) window
                .findViewById(R.id.tv_forget);
        id_tv_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ImageView id_iv_clear = (ImageView) window.findViewById(R.id.iv_clear);
        id_iv_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                input_tran_psd.setText("");
            }
        });

        android.widget.Button btn_confirm = (android.widget.Button) window
                .findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored in the field, not passed along, because withdraw() only fetches the value
                // the password is combined with.
                psd = input_tran_psd.getText().toString().trim();

                if (psd.equals("")) {
                    AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
                } else {
                    // Sends at most one request per 2000 ms. exitTime is updated only after a
                    // send.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        withdraw();
                        exitTime = System.currentTimeMillis();
                    }
                }
            }
        });

        android.widget.Button btn_cancel = (android.widget.Button) window
                .findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /** 关闭对话框 **/
                if (dlg.isShowing()) {
                    dlg.cancel();
                }
            }
        });
    }

    /* ********************************************************************* */
    /* ******************************* 获取盐值 ****************************** */
    /* ********************************************************************* */
    private void withdraw() {

        // First step of submitting: only the session values go out here, and the password is used
        // when the reply reaches passedResulut.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.get_passed, params);

    }

    public void passedResulut(String url, int r, JSONObject obj) {
        try {
            if (obj.get("r").toString().equals("1")) {
                SedPassedBean sedPa = new SedPassedBean();
                try {
                    DataParser.parseJSONObject(obj, sedPa);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestParams params = new RequestParams();
                params.put("at", myApplication.getAccessToken());
                params.put("uid", myApplication.getUid());
                params.put("sid", myApplication.getSid());
                params.put("bid", bidId);
                params.put("tender_id", tender_id);
                params.put("trans_price", trans_price);
                // jymm is the MD5 of the MD5 of the typed password with the returned getSedPassed
                // value appended.
                String pass = sedPa.getSedPassed();
                params.put("jymm",
                        MD5Util.MD5(MD5Util.MD5(psd) + pass));
                // The amounts, rate, days and date are sent back exactly as the detail response
                // gave them in info.
                params.put("jbll",
                        info.getJbll());
                params.put("shlx",
                        info.getShlx());
                params.put("cyts",
                        info.getTzts());
                params.put("capital",
                        info.getCapital());
                params.put("shje",
                        info.getDqbx());
                params.put("dzsj",
                        info.getYjdqsj());
                loadDataUtil.loadData(URLConstants.redemption_url_old, params);
            } else {
                // On failure the body is parsed only to show its msg text.
                SedPassedBean sedPa = new SedPassedBean();
                try {
                    DataParser.parseJSONObject(obj, sedPa);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msg = sedPa.getMsg();
                AndroidUtils.Toast(this, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void withdrawResulut(String url, int r, JSONObject obj) {
        try {
            if (obj.get("r").toString().equals("1")) {
                AndroidUtils.Toast(this,obj.optString("msg"));
                // dlg is set here, because this request can only start from the password dialog's
                // confirm button.
                if (dlg.isShowing()) {
                    dlg.cancel();
                }

                Intent intent = new Intent(this, RansomSucceedActivity.class);
                intent.putExtra("bidname", info.getName());
                intent.putExtra("money", info.getDqbx());
                intent.putExtra("yjtime", info.getYjdqsj());
                // A missing "time" throws a JSONException, which is caught below, so the success
                // screen is not opened and the activity stays.
                intent.putExtra("shtime", obj.get("time").toString());
                startActivity(intent);

                // Finishes this screen so back from the success page does not return to a
                // completed redemption.
                finish();
            } else {
                AndroidUtils.Toast(this,obj.optString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_left_layout:
                // 退出此界面
                finish();
                break;

            case R.id.btn_confirm:
                // An empty trans_price means the detail response has not been applied yet.
                if (AndroidUtils.isNullOrEmpty(trans_price)) {
                    AndroidUtils.Toast(getApplicationContext(), "数据加载中，请稍后再试");
                } else {
                    // 需要选中协议方可点击提前赎回
                    if (cbChoose.isChecked()) {
                        // 提示是否需要输入的交易
                        dlgshow();
                    } else {
                        AndroidUtils.Toast(getApplicationContext(), "请仔细阅读债权转让协议后，选中此协议方可赎回");
                    }
                }
                break;

            case R.id.tv_rz_xiexi:
                // Logs the bid as a MobclickAgent event, then opens the agreement in
                // WebViewActivity. The page address carries bid, tid, repayid, price and the uid.
                HashMap<String, String> map = new HashMap<>();
                map.put("bid", bidId);
                MobclickAgent.onEvent(this, "product_xiexi", map);
                String ransomUrl = "https://www.lender.example/ind/app/h5/bond_transfer.html?bid=" + bidId
                        + "&tid=" + tid
                        + "&repayid=" + repayid + "&price=" + price + "&uid=" + myApplication.getUid();
                String ransomTitle = "债权转让协议";
                Bundle ransomBi = new Bundle();
                ransomBi.putString("url", ransomUrl);
                ransomBi.putString("title", ransomTitle);
                AndroidUtils.gotoActivity(this, WebViewActivity.class, true, ransomBi);
                break;

            default:
                break;
        }
    }

}
