/*
 * Runs an investment screen for one listing. It loads the listing and the account balance, checks
 * the entered amount, picks or accepts a red packet and an interest coupon, shows the expected
 * income, and submits the purchase after a trade-password dialog. Every request goes through the
 * inherited loadDataUtil, and its reply comes back through httpOnSuccess, which routes by URL and,
 * for tagged calls, also by tag. Callbacks write shared fields such as lv, qx, f, intsm, hongbao,
 * jiaxiquan, money_limit and time_limit, and the calculations read them. A purchase runs the buy
 * click, confirmBuy, get_passed, passedResulut, tender_url and then tenderReslut.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccInfoBean;
import com.sytezo.qiantuhao.bean.BuyBean;
import com.sytezo.qiantuhao.bean.ChinaProvinceInfo;
import com.sytezo.qiantuhao.bean.NewLoanDetailBean;
import com.sytezo.qiantuhao.bean.PayChannelBankBean;
import com.sytezo.qiantuhao.bean.PayChannelBean;
import com.sytezo.qiantuhao.bean.ProtocloBean;
import com.sytezo.qiantuhao.bean.RedBean;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.net.HttpUtil;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.KeyBoardUtils;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.StringUtil;
import com.sytezo.qiantuhao.utils.Tools;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.sytezo.qiantuhao.view.wheel.WheelView;
import com.sytezo.qiantuhao.view.wheel.adapters.ArrayWheelAdapter;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 投标页面
public class BidActivity extends BaseFragmentActivity {
    /**
     * Term mode from the launching bundle. Integer.valueOf(days) > 0 selects the day-term formulas
     * in checkInput and Autocheckhb, and anything else selects the month formulas. A null or
     * non-numeric value throws wherever it is parsed.
     */
    private String days;
    /**
     * Listing id. It is sent with the detail, coupon-list and tender requests, passed to both
     * chooser screens, and attached to the analytics events.
     */
    private String bid = "";
    private String price;
    /**
     * Balance snapshot taken on each buy click. The recharge paths later subtract it from price to
     * work out the amount to top up.
     */
    private String usermoney;
    private String productid;
    private String url;
    private TextView tv_name;
    private TextView tv_price_range;
    private TextView tv_lv;
    private TextView tv_time;
    private TextView tv_yue;
    private TextView tv_experct;
    private TextView activity_bid_last_pay;
    private TextView tv_jiangli_vel;
    private EditText et_input;
    private Button btn_max;
    private Button btn_buy;
    private CheckBox cb_agree;
    /**
     * lv is the base annual rate in percent and qx the term length, in days or months as days
     * decides. f is the extra rate in percent that checkInput adds to lv. For classify 200 f comes
     * from getPartAccount; otherwise it is jiangli.s times 100.
     */
    private double lv = 0, qx = 0, f = 0;
    private String msg = "";
    private String yue = "";
    private String psd = "";
    private Dialog progressDialog;
    private BuyBean buyBean;
    private AccInfoBean accInfoBean;
    /**
     * Formats money with two decimals, so 1234.5 becomes "1234.50". It is used for the expected
     * income and the recharge fill amount.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private WheelView mWhell;
    private ArrayWheelAdapter<String> mAdapter;
    private String sid = "";
    private String uid = "";
    private AlertDialog dlg;
    /**
     * Throttle timestamps. exitTime and exitTime2 are compared with the current time against a
     * 2000 ms window before a chooser opens. exitTime3 blocks a second tender submission within
     * 5000 ms.
     */
    private long exitTime = 0, exitTime2 = 0, exitTime3 = 0;
    private ListView listView;
    private String title;
    private String agreementUrl;
    private String agreementUrl2;
    private String borrowStyle;
    private qiantuhaoApplication myApplication;
    private Context context;
    private Activity mActivity;
    /**
     * Amount of the red packet currently applied, in yuan. It is added straight onto the expected
     * income in checkInput.
     */
    private double hongbao = 0;
    /**
     * jiaxiquan is the rate of the applied coupon, in percent, and feeds calculateIncome as jx.
     * jxqincomes holds the best coupon income found during Autocheckhb's search.
     */
    private double jiaxiquan = 0, jxqincomes = 0;
    private TextView hongbao_txt;
    private TextView tvHbDes;

    private Dialog dialog;
    private RelativeLayout money_invest_layout, money_invest_layout2;
    private View view;
    private TextView agreement, agreement2;
    private LinearLayout ll_agreement;
    private LinearLayout parentLayout;
    /**
     * strNum is the minimum purchase the chosen red packet requires, as returned by the chooser;
     * the buy click refuses amounts below it. strTime is parsed to an int on each buy click, so it
     * must stay numeric.
     */
    public String strNum = "0";
    public String strTime = "1";
    String[] months;
    private String month = "";
    private String day = "";
    private String day_set = "";

    private LinearLayout llInvestment;

    private LinearLayout llInvestmentExplain;
    private TextView tvExplain;

    private TextView tvXianTou;
    private TextView tvXiantouMoney;
    private LinearLayout llShiji;

    /**
     * timeDay and timeMonth start at the sentinel "-1", and binfoReslut fills exactly one of them.
     * Code that turns the term into days treats timeDay "-1" as a month term and uses timeMonth ×
     * 30.
     */
    private String timeDay = "-1";
    private String timeMonth="-1";
    /**
     * Monthly cap and remaining monthly quota for classify 200 listings. A remaining quota of 0
     * disables the buy button.
     */
    private double limit_tender_money;
    private double rest_tender_money;
    /**
     * Required step for purchase amounts, kept as text. The buy click parses it with
     * Integer.parseInt and rejects amounts that are not a whole multiple of it.
     */
    private String tender_account_min;
    /**
     * Largest amount the buy click accepts and the max button offers. binfoReslut sets it to
     * either the single-purchase maximum or the amount still open on the listing.
     */
    double intsm;
    private RedBean redBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_new_new);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);
        // The launching intent must carry a Bundle under the key "bundle". If it is absent, the
        // getString calls below throw NullPointerException.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        bid = bundle.getString("bid");
        days = bundle.getString("days");
        isxs = bundle.getString("isxs");
        account = bundle.getString("account");
        classify = bundle.getString("classify");
        productid = bundle.getString("productid");
        hbid = bundle.getString("hbid");
        hbtype = bundle.getString("hbtype");
        // hbtype "1" means a red packet was preselected and "5" means a coupon was. The id is
        // stored and the matching lock flag set; inithongbao later resolves the id to an amount
        // once the lists arrive.
        if ("1".equals(hbtype)) {
            hongbaoid = hbid;
            isSuoDinghb = true;
        } else if ("5".equals(hbtype)) {
            jxqid = hbid;
            isSuoDingjxq = true;
        }
        strNum = "0";

        //重置红包和加息券金额
        hongbao = 0;
        jiaxiquan = 0;
        createHandler();
        context = this;
        mActivity = this;
        // Loading dialog shared by the whole screen. It stays up until the detail callback, a
        // failure or a tender reply dismisses it. Touches outside it do not cancel it.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("数据加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        initView();
        initDatas();
        btn_buy.setEnabled(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private Handler handler;

    /*
     * 创建handler,接受消息
     */
    private void createHandler() {
        // Message handler bound to the main thread. chargeText posts to it with what 0 or 1; every
        // message falls to the default branch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String answer = (String) msg.obj;
                switch (msg.what) {

                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.accinfo_url, params);
    }

    // 获取用户信息回调方法
    public void accinfoReslut(String url, int statusCode, JSONObject response) {
        accInfoBean = JSON.parseObject(response.optJSONObject("item")
                .toString(), AccInfoBean.class);
        yue = accInfoBean.getZhanghuyue();
        tv_yue.setText(yue + "");
    }

    // 是否需要消息通知
    public void chargeText(String type) {
        Message msg = new Message();
        if (type.equals("1")) {
            msg.what = 0;
        } else if (type.equals("2")) {
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }


    // 网络请求获取详细信息
    private void initDatas() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("bid", bid);
        params.put("viewport", "VIEWPORT");
        params.put("rplist", "1");
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("productid", classify);
        loadDataUtil.loadData(URLConstants.binfo_url_new, params);
    }

    //获取优选理财包标的详细信息
    private NewLoanDetailBean newLoanDetailBean;
    NewLoanDetailBean.Binfo binfo;

    // 获取详细信息回调方法
    public void binfoReslut(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("0")) {
                AndroidUtils.Toast(this, response.get("msg") + "");
                progressDialog.dismiss();
            } else {
                // Branch for classify 200. It reads the monthly quota fields, and coupons are not
                // loaded here because initView hides their rows for this classify.
                if (classify != null && classify.equals("200")) {
                    newLoanDetailBean = new NewLoanDetailBean();
                    DataParser.parseJSONObject(response, newLoanDetailBean);
                    binfo = newLoanDetailBean.getBinfo();
                    limit_tender_money = Double.parseDouble(binfo.getMonthLimitAmount());
                    rest_tender_money = Double.parseDouble(binfo.getMonthResidualAmount());
                    tvXianTou.setText(binfo.getMonthResidualAmount() + "元");
                    tvXiantouMoney.setText("单人单月众银宝投资限额为" + binfo.getMonthLimitAmount() + "元");
                    // A used-up monthly quota disables buying before the user types anything. The
                    // text watcher keeps the button disabled while the quota stays at 0.
                    if (rest_tender_money == 0) {
                        btn_buy.setEnabled(false);
                        btn_buy.setText("本月限投额度已用完");
                    }
                    lv = Double.parseDouble(binfo.getBasisApr());
                    qx = Double.parseDouble(binfo.getTimeLimit());
                    ((TextView) findViewById(R.id.nav_main_title)).setText(binfo
                            .getProductName());
                    et_input.setHint("请输入" + binfo.getLowestSingleLimit() + "整数倍");
                    tv_name.setText(binfo.getProductName());
                    String borrow_account_wait = binfo.getResidueAmount();
                    String tender_account_max = binfo.getMostSingleLimit();
                    Double baw = Double.parseDouble(borrow_account_wait);
                    Double tam = Double.parseDouble(tender_account_max);
                    // The single-purchase maximum is used only when it is above 100 and below the
                    // amount still open. With a maximum of 5000 and 20000 open, intsm is 5000 and
                    // the range reads "min~5000元". With a maximum of 0, or 50000 against 20000
                    // open, intsm is 20000.
                    if (tam > 100 && tam < baw) {
                        tv_price_range.setText(binfo.getLowestSingleLimit()
                                + "~" + binfo.getMostSingleLimit() + "元");
                        //添加最大投资金额
                        intsm = tam;
                    } else {
                        //添加最大投资金额
                        intsm = baw;
                        tv_price_range.setText(binfo.getResidueAmount() + "元");
                    }
                    tv_lv.setText(lv + "%");
                    // A non-zero extra rate is shown as "+x%" next to the base rate and is added
                    // to lv in checkInput.
                    f = Double.valueOf(binfo.getPartAccount());//部分加息
                    if (f != 0) {
                        tv_jiangli_vel.setVisibility(View.VISIBLE);
                        tv_jiangli_vel.setText("+" + binfo.getPartAccount() + "%");
                    }
                    // borrowTimeType "1" marks a day term. Any other value is treated as months,
                    // and the term goes into timeDay or timeMonth accordingly.
                    if (binfo.getBorrowTimeType().equals("1")) {
                        tv_time.setText(binfo.getTimeLimit() + "天");
                        timeDay = binfo.getTimeLimit();
                    } else {
                        tv_time.setText(binfo.getTimeLimit() + "个月");
                        timeMonth = binfo.getTimeLimit();
                    }
                    progressDialog.dismiss();
                } else {
                    // Branch for every other classify. Fields are read from the raw JSON "item",
                    // so a missing key throws and ends the setup through the catch below.
                    item = response.getJSONObject("item");
                    String s = "";
                    // The reward rate arrives as a fraction and is scaled to percent. A value of
                    // "0.01" gives f = 1.0. Without "jiangli", f keeps its previous value and s
                    // stays empty.
                    if (item.has("jiangli")) {
                        jiangli = item.getJSONObject("jiangli");
                        s = jiangli.getString("s").toString();
                        KLog.e("-------sss----" + s);
                        f = Double.parseDouble(jiangli.getString("s")
                                .toString())
                                * 100;
                    }

                    // Stores the "jimi" flag. It switches checkInput to summing
                    // StringUtil.getIncome values instead of formatting the total with df.
                    if (item.has("jimi")) {
                        jimi = item.get("jimi").toString();
                    }

                    lv = Double.parseDouble(item.get("borrow_apr").toString());
                    qx = Double.parseDouble(item.get("borrow_period").toString());
                    if (item.has("borrow_style_fenqi")) {//还款方式
                        borrowStyle = item.get("borrow_style_fenqi") + "";
                    }
                    ((TextView) findViewById(R.id.nav_main_title)).setText(item
                            .get("name").toString());
                    // For isxs "1" or "16", the hint also shows the single-purchase limit whenever
                    // that limit is present and not "0".
                    if (!AndroidUtils.isNullOrEmpty(isxs)) {
                        if ("1".equals(isxs) || "16".equals(isxs)) {
                            if (item.get("tender_account_max") == null || "0".equals(item.get("tender_account_max").toString())) {
                                et_input.setHint("请输入"
                                        + item.get("tender_account_min")
                                        + "整数倍");
                            } else {
                                String res = "";
                                // Strips a trailing ".00" and shortens the limit. "5000.00"
                                // becomes "5000" and then "5,000元"; "123456" becomes "12.34万元";
                                // "800" becomes "800元". Lengths above 4 are split four digits from
                                // the end and truncated to two decimals, with no rounding.
                                if (item.get("tender_account_max").toString().endsWith(".00")) {
                                    res = item.get("tender_account_max").toString().substring(0, item.get("tender_account_max").toString().length() - 3);
                                } else {
                                    res = item.get("tender_account_max").toString();
                                }
                                if (res.length() == 4) {
                                    res = res.substring(0, res.length() - 3) + "," + res.substring(res.length() - 3, res.length()) + "元";
                                } else if (res.length() > 4) {
                                    res = res.substring(0, res.length() - 4) + "." + res.substring(res.length() - 4, res.length() - 2) + "万元";
                                } else {
                                    res = res + "元";
                                }
                                et_input.setHint(item.get("tender_account_min") + "整数倍,限投" + res);
                            }
                        } else {
                            et_input.setHint("请输入" + item.get("tender_account_min") + "整数倍");
                        }
                    } else {
                        et_input.setHint("请输入" + item.get("tender_account_min") + "整数倍");
                    }
                    // Saved for the buy click's whole-multiple check.
                    tender_account_min = item.get("tender_account_min").toString();
                    tv_name.setText(item.get("name").toString());
                    String borrow_account_wait = item.get(
                            "borrow_account_wait").toString();
                    String tender_account_max = item.get(
                            "tender_account_max").toString();
                    Double baw = Double.parseDouble(borrow_account_wait);
                    Double tam = Double.parseDouble(tender_account_max);
                    if (tam > 100 && tam < baw) {
                        tv_price_range.setText(item.get("tender_account_min")
                                .toString()
                                + "~"
                                + item.get("tender_account_max")
                                .toString()
                                + "元");
                        //添加最大投资金额
                        intsm = tam;
                    } else {
                        //添加最大投资金额
                        intsm = baw;
                        tv_price_range.setText(item.get(
                                "borrow_account_wait").toString()
                                + "元");
                    }
                    tv_lv.setText(lv + "%");
                    // The reward badge appears only when the raw rate string is present and not
                    // "0"; otherwise it is hidden.
                    if (s != null && !s.equals("0") && !s.equals("")) {
                        tv_jiangli_vel.setText("+" + f + "%");
                    } else {// 推正常利率
                        tv_jiangli_vel.setVisibility(View.GONE);
                    }
                    // The term unit is decided by days from the launching bundle, not by a field
                    // of this reply.
                    if (Integer.valueOf(days) > 0) {
                        tv_time.setText(item.get("borrow_period").toString()
                                + "天");
                        timeDay = item.get("borrow_period").toString();
                    } else {
                        tv_time.setText(item.get("borrow_period").toString()
                                + "个月");
                        timeMonth = item.get("borrow_period").toString();
                    }
                    // Both coupon lists are requested with their type as the tag, so
                    // hongbaoResulut can tell the replies apart. The two replies may arrive in
                    // either order.
                    myhongbao(5);// 获取所有可使用加息券
                    myhongbao(0);// 获取所有可使用红包

                    // A listing that disallows red packets or coupons hides the matching row and
                    // sets its lock flag. Autocheckhb then never fills in that kind.
                    if (item.has("is_support_hongbao") && "0".equals(item.get("is_support_hongbao").toString())) {//是否支持红包
                        money_invest_layout.setVisibility(View.GONE);
                        tvHbDes.setVisibility(View.GONE);
                        isSuoDinghb = true;
                    }
                    if (item.has("is_support_jiaxi") && "0".equals(item.get("is_support_jiaxi").toString())) {//是否支持加息券
                        money_invest_layout2.setVisibility(View.GONE);
                        tvHbDes.setVisibility(View.GONE);
                        isSuoDingjxq = true;
                    }
                    // Re-applies the locks for a coupon preselected at launch, after the support
                    // flags above have been processed.
                    if (!AndroidUtils.isNullOrEmpty(hbid)) {
                        if ("1".equals(hbtype)) {
                            isSuoDinghb = true;
                        } else if ("5".equals(hbtype)) {
                            isSuoDingjxq = true;
                        }
                    }
                    // Each entry of protocol_list becomes a ProtocloBean with a name and a URL,
                    // shown as a row the user can tap. Without the key, the list and its caption
                    // are hidden.
                    if (item.has("protocol_list") && item.get("protocol_list") != null) {
                        JSONArray protocolList = item.getJSONArray("protocol_list");
                        if (protocolList.length() > 0) {
                            for (int i = 0; i < protocolList.length(); i++) {
                                ProtocloBean protocloBean = new ProtocloBean();
                                JSONObject list1 = (JSONObject) protocolList.get(i);
                                protocloBean.setName(list1.get("name").toString());
                                protocloBean.setUrl(list1.get("url").toString());
                                protocloList.add(protocloBean);
                            }
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        findViewById(R.id.tv_agree).setVisibility(View.GONE);
                    }
                }
                // The adapter is attached in both branches. For classify 200 it shows an empty
                // list, because protocloList is filled only in the other branch.
                listView.setAdapter(new MyProtocloAdapter());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Coupons returned by the server, filled in hongbaoResulut. Autocheckhb and inithongbao search
     * these for the best or preselected entry.
     */
    private ArrayList<RedBean.Red> hongbaoList = new ArrayList<RedBean.Red>();
    private ArrayList<RedBean.Red> jiaxijuanList = new ArrayList<RedBean.Red>();
    /**
     * Main-thread handler used only for the delayed bank-list request in checkBankInfo.
     */
    private Handler mHandler = new Handler();

    /**
     * The codes match those given to RozoDialog in the buy click. "3" opens the trade-password
     * screen and "2" starts the recharge check.
     */
    public void sendData(String type) {
        if (type != null && type.equals("3")) {
            AndroidUtils.gotoActivity(mActivity, ModifyTranPassActivity.class, true);
        }
        if (type != null && type.equals("2")) {
            check(recharge);
        }

    }

    /**
     * Tags passed through check, authenticateUrl and getMyChannelBankList, so the final callback
     * knows whether to open recharge or withdrawal.
     */
    protected int recharge = 1, withdraw = 2;

    /**
     * Binds the views and their listeners. Listing types that cannot take coupons have the coupon
     * rows hidden and both lock flags set before any data arrives.
     */
    private void initView() {
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        money_invest_layout = (RelativeLayout) findViewById(R.id.money_invest_layout);
        money_invest_layout2 = (RelativeLayout) findViewById(R.id.money_invest_layout2);
        tvHbDes = (TextView) findViewById(R.id.tv_hb_des);
        // For isxs "1" or "16" both coupon rows are hidden and both lock flags set, so Autocheckhb
        // skips both kinds.
        if (!AndroidUtils.isNullOrEmpty(isxs)) {
            if ("1".equals(isxs) || "16".equals(isxs)) {
                money_invest_layout.setVisibility(View.GONE);
                money_invest_layout2.setVisibility(View.GONE);
                tvHbDes.setVisibility(View.GONE);
                isSuoDingjxq = true;
                isSuoDinghb = true;
            }
        }
        RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        navLeftLayout.setClickable(true);
        parentLayout = (LinearLayout) findViewById(R.id.parentbid);

        ((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);

        navLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((RelativeLayout) findViewById(R.id.money_invest_layout)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red-packet chooser opens only when more than 2000 ms have passed since
                // exitTime. Its result returns under request code 100.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Intent i = new Intent(BidActivity.this, RedRateListViewAct.class);
                    i.putExtra("ty", "0");
                    i.putExtra("statue", "0");
                    i.putExtra("bid", bid);
                    // Both choosers share request code 100. onActivityResult tells them apart by
                    // the "type" extra they return.
                    startActivityForResult(i, 100);
                }
            }
        });
        //获取加息券列表
        ((RelativeLayout) findViewById(R.id.money_invest_layout2)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - exitTime2 > 2000) {
                    Intent i = new Intent(BidActivity.this, CouponChooseActivity.class);
                    i.putExtra("ty", "5");
                    i.putExtra("statue", "0");
                    i.putExtra("bid", bid);
                    startActivityForResult(i, 100);
                }
            }
        });
        //部分加息利率
        tv_jiangli_vel = (TextView) findViewById(R.id.tv_jiangli_vel);
        hongbao_txt = (TextView) findViewById(R.id.hongbao_txt);
        tv_name = (TextView) findViewById(R.id.activity_bid_name);
        activity_bid_last_pay = (TextView) findViewById(R.id.activity_bid_last_pay);
        tv_price_range = (TextView) findViewById(R.id.activity_bid_amount_investment);
        tv_lv = (TextView) findViewById(R.id.activity_bid_time_return);
        tv_time = (TextView) findViewById(R.id.activity_bid_term);
        tv_yue = (TextView) findViewById(R.id.activity_bid_available_balance);
        tv_experct = (TextView) findViewById(R.id.activity_bid_estimate);

        et_input = (EditText) findViewById(R.id.activity_bid_step1_purchase_amount);
        btn_max = (Button) findViewById(R.id.activity_bid_step1_max_btn);
        btn_buy = (Button) findViewById(R.id.activity_bid_step1_bid_btn);
        listView = (ListView) findViewById(R.id.list_view);
        // Opens the tapped agreement's URL in WebViewActivity, titled with the Service string, and
        // records an analytics event.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(BidActivity.this, "product_goumai_xieyi");
                title = getString(R.string.Service);
                Bundle safeBundle = new Bundle();
                safeBundle.putString("url", protocloList.get(position).getUrl());
                safeBundle.putString("title", title);
                AndroidUtils.gotoActivity(BidActivity.this, WebViewActivity.class, true, safeBundle);
            }
        });
        // Checks run in a fixed order. The monthly quota for classify 200 comes first, then the
        // maximum intsm, then the tender_account_min step, then a default trade password. After
        // those come the red packet's minimum and the balance; only when all pass does confirmBuy
        // open.
        btn_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                price = et_input.getText().toString().trim();
                if (price.length() == 0) {
                    AndroidUtils.Toast(BidActivity.this, "购买金额不能为空");
                } else if (accInfoBean != null) {
                    usermoney = accInfoBean.getZhanghuyue();
                    double intprice = Double.parseDouble(price);
                    double flouser = Double.parseDouble(usermoney);
                    // Minimum purchase the selected red packet needs. It stays "0" until a chooser
                    // returns a value.
                    double douNum = Double.parseDouble(strNum);
                    //标的期限
                    int inttimedays = Integer.parseInt(strTime);
                    //众银宝的判断并且与自己账户余额进行比较
                    if (classify != null && classify.equals("200") && intprice > rest_tender_money) {
                        AndroidUtils.Toast(BidActivity.this, "每月众银宝限投金额" + limit_tender_money + "元，\n当前剩余限投金额为" + rest_tender_money + "元.");
                    } else {
                        int timeday = 0;
                        if (timeDay.equals("-1")) {
                            timeday = Integer.parseInt(timeMonth) * 30;
                        } else {
                            timeday = Integer.parseInt(timeDay);
                        }
                        //添加合理性判断
                        if (intprice > intsm) {
                            AndroidUtils.Toast(BidActivity.this, "超出实际可投金额");
                        } else {
                            // Whole-multiple check. With a step of 100, an entry of 250 leaves 250
                            // % 100 = 50 and is rejected. The early return skips every later
                            // check.
                            if (!AndroidUtils.isNullOrEmpty(tender_account_min)) {
                                int jiawhao = Integer.parseInt(tender_account_min);
                                if (intprice % jiawhao != 0) {
                                    AndroidUtils.Toast(BidActivity.this, "购买金额必须为" + tender_account_min + "整数倍");
                                    return;
                                }
                            }
                            // An application flag of "1" for the default pay password opens a
                            // dialog offering to set one; its answer arrives in sendData with "3".
                            if (!AndroidUtils.isNullOrEmpty(((qiantuhaoApplication) getApplication()).getIs_defaultpaypass()) && ((qiantuhaoApplication) getApplication()).getIs_defaultpaypass().equals("1")) {
                                RozoDialog rozoDialog = new RozoDialog(context, 0, "交易提示", "您还未设置交易密码，是否设置？", "3", BidActivity.this);
                                rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                rozoDialog.show();
                            } else if (intprice < douNum) {
                                AndroidUtils.Toast(BidActivity.this, "您需要投资" + douNum + "元才能使用该红包");
                            } else {
                                // A balance below the amount offers a recharge. Choosing it comes
                                // back through sendData with "2".
                                if (intprice > flouser) {//余额不足
                                    RozoDialog rozoDialog = new RozoDialog(context, 0, "交易提示", "您账户余额不足，是否充值？", "2", BidActivity.this);
                                    rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    rozoDialog.show();
                                } else {
                                    Map<String, String> map_value = new HashMap<String, String>();
                                    map_value.put("bid", bid);
                                    MobclickAgent.onEvent(BidActivity.this, "product_goumai_queren", map_value);
                                    confirmBuy();// 确认购买
                                }
                            }
                        }
                    }
                }
            }
        });
        // Fills in the largest amount allowed, taking the lowest of balance, intsm and, for
        // classify 200, the remaining quota. showInPutMoney then rounds it down to hundreds. A
        // balance of 3456.78 with intsm 5000 fills 3400. Nothing happens before the balance has
        // loaded.
        btn_max.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BidActivity.this, "product_goumai_zuida");
                String sm = intsm + "";
                String res = rest_tender_money + "";
                if (!AndroidUtils.isNullOrEmpty(yue)) {
                    Double dyue = Double.parseDouble(yue);
                    if (classify != null && classify.equals("200")) {
                        if (rest_tender_money == 0) {
                            btn_buy.setEnabled(false);
                        } else {
                            if (dyue > intsm) {
                                if (intsm > rest_tender_money) {
                                    showInPutMoney(res);
                                } else {
                                    showInPutMoney(sm);
                                }
                            } else {
                                if (dyue > rest_tender_money) {
                                    showInPutMoney(res);
                                } else {
                                    showInPutMoney(yue);
                                }
                            }
                        }
                    } else {
                        if (dyue > intsm) {
                            showInPutMoney(sm);
                        } else {
                            showInPutMoney(yue);
                        }
                    }
                }
            }

        });
        // Runs on every edit. A leading "0" clears the whole field, so typing "0" or pasting
        // "0500" leaves it empty. That setText fires this watcher again with "", which reaches
        // Autocheckhb with amount 0 and resets the coupon choice and the estimate.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,

                                      int count) {
                if (classify != null && classify.equals("200") && rest_tender_money == 0) {
                    btn_buy.setEnabled(false);
                } else {
                    //去除输入框开头的0
                    String text = s.toString();
                    if (text.contains("0")) {
                        int index = text.indexOf("0");
                        if (index == 0) {
                            text = "";
                            et_input.setText(text);
                            et_input.setSelection(text.length());
                            return;
                        }
                    }
                    Autocheckhb(et_input.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llInvestment = (LinearLayout) findViewById(R.id.ll_investment);
        llInvestmentExplain = (LinearLayout) findViewById(R.id.ll_investment_explain);
        tvExplain = (TextView) findViewById(R.id.tv_explain);
        tvXianTou = (TextView) findViewById(R.id.tv_xiantou);
        tvXiantouMoney = (TextView) findViewById(R.id.tv_xiantou_money);
        llShiji = (LinearLayout) findViewById(R.id.ll_shiji);
        View vFgLine = findViewById(R.id.v_fg_line);
        // classify 200 listings hide the coupon rows, the divider and the summary block, and show
        // the investment-quota section instead.
        if (classify != null && classify.equals("200")) {//优选理财包
            llShiji.setVisibility(View.GONE);
            money_invest_layout.setVisibility(View.GONE);
            money_invest_layout2.setVisibility(View.GONE);
            vFgLine.setVisibility(View.GONE);
            tvHbDes.setVisibility(View.GONE);
            llInvestment.setVisibility(View.VISIBLE);

        }
        // Toggles the visibility of the quota explanation.
        tvExplain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llInvestmentExplain.getVisibility() == View.VISIBLE) {
                    llInvestmentExplain.setVisibility(View.GONE);
                } else {
                    llInvestmentExplain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == 200) {
                    if (data != null) {
                        String hbid = data.getStringExtra("hbid");
                        String money = data.getStringExtra("money");
                        String hbtype = data.getStringExtra("type");
                        strNum = data.getStringExtra("strNum");
                        if ("0".equals(hbtype)) {//红包
                            if (AndroidUtils.isNullOrEmpty(money)) {//选择不需要红包就置0
                                money = "0.00";
                                ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("暂不使用红包");
                            } else {
                                isSuoDinghb = true;
                                ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("¥" + money);
                            }
                            hongbao = Double.valueOf(money);
                            checkInput(et_input.getText().toString(), hongbao, jiaxiquan);

                            hongbaoid = hbid;
                        } else if ("5".equals(hbtype)) {//加息券
                            // The limits must be stored before jiaxiFun and checkInput run,
                            // because calculateIncome reads money_limit and time_limit from
                            // fields, not from parameters.
                            money_limit = data.getStringExtra("money_limit");
                            time_limit = data.getStringExtra("time_limit");
                            if (AndroidUtils.isNullOrEmpty(money)) {//选择不需要加息卷就置0
                                money = "0.00";
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("暂不使用加息券");
                            } else {
                                isSuoDingjxq = true;
                                jiaxiFun(money_limit, time_limit, money);
                            }
                            jiaxiquan = Double.valueOf(money);
                            checkInput(et_input.getText().toString(), hongbao, jiaxiquan);

                            jxqid = hbid;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the coupon label from its rate, optional amount cap and optional day cap. The days
     * shown are the term in days capped by time_limit. A 3-month term is 90 days, so time_limit 30
     * shows "…,30天" and time_limit 120 shows "…,90天". time_limit and the term strings must parse
     * as ints.
     */
    private void jiaxiFun(String money_limit, String time_limit, String money) {
        if (AndroidUtils.isNullOrEmpty(money_limit)) {//无限定金额
            if (AndroidUtils.isNullOrEmpty(time_limit)) {//无限定期限
                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + money + "%");
            } else {
                //是月标（月-天）还是天标
                if (timeDay.equals("-1")) {//月标-天比较
                    int day = Integer.parseInt(timeMonth) * 30;
                    if (day > Integer.parseInt(time_limit)) {
                        //超过最高期限
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + money + "%," + time_limit + "天");
                    } else {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + money + "%," + day + "天");
                    }
                } else {//天比较
                    if (Integer.parseInt(timeDay) > Integer.parseInt(time_limit)) {
                        //超过最高期限
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + money + "%," + time_limit + "天");
                    } else {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + money + "%," + timeDay + "天");
                    }
                }
            }
        } else {
            //有限定金额
            if (AndroidUtils.isNullOrEmpty(time_limit)) {
                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + money_limit + "元加息" + money + "%");
            } else {
                //是否存在月标
                if (timeDay.equals("-1")) {//月标-天比较
                    int day = Integer.parseInt(timeMonth) * 30;
                    if (day > Integer.parseInt(time_limit)) {
                        //超过最高期限
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + money_limit + "元加息" + money + "%," + time_limit + "天");
                    } else {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + money_limit + "元加息" + money + "%," + day + "天");
                    }
                } else {//天比较
                    if (Integer.parseInt(timeDay) > Integer.parseInt(time_limit)) {
                        //超过最高期限
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + money_limit + "元加息" + money + "%," + time_limit + "天");
                    } else {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + money_limit + "元加息" + money + "%," + timeDay + "天");
                    }
                }
            }
        }
    }

    /**
     * Raw listing object and its reward sub-object from the detail reply. They are used only while
     * binfoReslut builds the screen.
     */
    private JSONObject item, jiangli;

    /**
     * Expected income is principal × (lv + f) × term / 360 / 100 for day terms, or / 12 / 100 for
     * month terms. The coupon income from calculateIncome and the red packet amount hb are added
     * to that. For example, 10000 at 8% over 90 days gives 200, and so does 10000 over 3 months.
     * An empty input shows dashes.
     */
    private void checkInput(String s, double hb, double jx) {
        if (s.equals("")) {
            tv_experct.setText("—元");
            activity_bid_last_pay.setText("—");
        } else {
            try {
                Double incomes = 0.0;
                double f = 0.0;
                if (Integer.valueOf(days) > 0) {
                    incomes = calculateIncome("1", jx, s);//天标计算
                    f = Double.parseDouble(s.toString()) * (lv + this.f) * qx / 360 / (100);
                } else {
                    incomes = calculateIncome("2", jx, s);//月标计算
                    f = Double.parseDouble(s.toString()) * (lv + this.f) * qx / 12 / (100);
                }
                //还款方式计算
                if ("1".equals(borrowStyle)) {
                    double a = Double.parseDouble(s + "");
                    double r = lv / 12 / 100;
                    double t = (a * r) * Math.pow(1 + r, qx);
                    double b = t / (Math.pow(1 + r, qx) - 1);
                    f = b * qx - a;
                }
                String syf, hbs;
                // With jimi "1", each part goes through StringUtil.getIncome and the sum is
                // printed as a raw double. Otherwise the total is formatted with df. In that
                // branch the coupon figure is cut to two decimals without rounding, so "12.3456"
                // becomes "12.34".
                if ("1".equals(jimi)) {
                    syf = StringUtil.getIncome(f);
                    hbs = StringUtil.getIncome(incomes);
                    double w = Double.parseDouble(syf) + Double.parseDouble(hbs) + hb;
                    syf = w + "元";
                } else {
                    syf = df.format(f + incomes + hb) + "元";
                    hbs = incomes + "";
                    if (hbs.contains(".")) { //截取两位小数
                        if (hbs.length() > hbs.indexOf(".") + 3) {
                            hbs = hbs.substring(0, hbs.indexOf(".") + 3);
                        }
                    }
                }
                // Appends a breakdown when a coupon or red packet contributes: coupon and red
                // packet, coupon only, or red packet only.
                if (incomes > 0) {
                    if (hb > 0) {
                        syf = syf + "(包含加息券收益" + hbs + "元+红包" + hb + "元)";
                    } else {
                        syf = syf + "(包含加息券收益" + hbs + "元）";
                    }
                } else {
                    if (hb > 0) {
                        syf = syf + "(包含红包收益" + hb + "元)";
                    }
                }
                tv_experct.setText(syf);
                // Shows the integer part of the amount's Double text, so "2500" becomes "2500.0"
                // and then "2500". Amounts above 9999999 show a dash. From 1.0E7 upward
                // Double.toString switches to exponent form, and cutting at "." would give the
                // wrong digits.
                if (Double.parseDouble(s.toString()) > 0) {
                    if (Double.parseDouble(s.toString()) > 9999999) {
                        activity_bid_last_pay.setText("—");
                    } else {
                        activity_bid_last_pay.setText(((Double.parseDouble(s
                                .toString()) + "").substring(0, (Double
                                .parseDouble(s.toString()) + "").indexOf("."))));
                    }
                } else {
                    activity_bid_last_pay.setText("—");
                }
            } catch (Exception e) {
                btn_buy.setEnabled(false);
            }
        }
    }

    private String jimi;

    /**
     * Returns the coupon's extra income in yuan, or 0.0 when jx ≤ 0. The days are qx for type "1"
     * or qx × 30 for type "2", capped by time_limit. The principal is s, capped by money_limit,
     * and the result is principal × jx × days / 360 / 100. For 10000 at jx 2 over 3 months with
     * time_limit 30, that is 10000 × 2 × 30 / 360 / 100 = 16.67.
     */
    private Double calculateIncome(String type, double jx, String s) {
        Double incomes = 0.0;
        if (jx > 0) {//有加息卷
            if (AndroidUtils.isNullOrEmpty(money_limit)) {//无限定金额
                if (AndroidUtils.isNullOrEmpty(time_limit)) {//无限定期限
                    if ("1".equals(type)) {//天标
                        incomes = Double.parseDouble(s.toString()) * jx * qx / 360;
                    } else {//月标
                        incomes = Double.parseDouble(s.toString()) * jx * (qx * 30) / 360;
                    }
                } else {//有加息卷期限
                    if ("1".equals(type)) {//天标
                        if (qx > Double.parseDouble(time_limit)) {//超出限定期限按期限加息卷期限计算
                            incomes = Double.parseDouble(s.toString()) * jx * Double.parseDouble(time_limit) / 360;
                        } else {
                            incomes = Double.parseDouble(s.toString()) * jx * qx / 360;
                        }
                    } else {//月标
                        if (qx * 30 > Double.parseDouble(time_limit)) {//超出限定期限按期限加息卷期限计算
                            incomes = Double.parseDouble(s.toString()) * jx * Double.parseDouble(time_limit) / 360;
                        } else {
                            incomes = Double.parseDouble(s.toString()) * jx * (qx * 30) / 360;
                        }
                    }
                }
            } else {//有限定金额
                if (Double.parseDouble(s.toString()) > Double.parseDouble(money_limit)) {
                    //按限定金额算
                    if (AndroidUtils.isNullOrEmpty(time_limit)) {//无限定期限
                        if ("1".equals(type)) {//天标
                            incomes = Double.parseDouble(money_limit) * jx * qx / 360;
                        } else {//月标
                            incomes = Double.parseDouble(money_limit) * jx * (qx * 30) / 360;
                        }
                    } else {//有加息卷期限
                        if ("1".equals(type)) {//天标
                            if (qx > Double.parseDouble(time_limit)) {
                                incomes = Double.parseDouble(money_limit) * jx * Double.parseDouble(time_limit) / 360;
                            } else {
                                incomes = Double.parseDouble(money_limit) * jx * qx / 360;
                            }
                        } else {//月标
                            if (qx * 30 > Double.parseDouble(time_limit)) {//超出限定期限按期限加息卷期限计算
                                incomes = Double.parseDouble(money_limit) * jx * Double.parseDouble(time_limit) / 360;
                            } else {
                                incomes = Double.parseDouble(money_limit) * jx * (qx * 30) / 360;
                            }
                        }
                    }
                } else {
                    //按照输入的金额算就行了
                    if (AndroidUtils.isNullOrEmpty(time_limit)) {//无限定期限
                        if ("1".equals(type)) {//天标
                            incomes = Double.parseDouble(s.toString()) * jx * qx / 360;
                        } else {//月标
                            incomes = Double.parseDouble(s.toString()) * jx * (qx * 30) / 360;
                        }
                    } else {//有加息卷期限
                        if ("1".equals(type)) {//天标
                            if (qx > Double.parseDouble(time_limit)) {
                                incomes = Double.parseDouble(s.toString()) * jx * Double.parseDouble(time_limit) / 360;
                            } else {
                                incomes = Double.parseDouble(s.toString()) * jx * qx / 360;
                            }
                        } else {//月标
                            if (qx * 30 > Double.parseDouble(time_limit)) {//超出限定期限按期限加息卷期限计算
                                incomes = Double.parseDouble(s.toString()) * jx * Double.parseDouble(time_limit) / 360;
                            } else {
                                incomes = Double.parseDouble(s.toString()) * jx * (qx * 30) / 360;
                            }
                        }
                    }
                }
            }
        }
        return incomes / 100;
    }

    /**
     * Opens the trade-password dialog. The dialog is shown before its window is resized and given
     * the custom layout. Clearing FLAG_ALT_FOCUSABLE_IM lets the password field inside it raise
     * the soft keyboard. The keyboard is opened 100 ms later on the shared timer, after the dialog
     * has laid out.
     */
    private void confirmBuy() {
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.alert_dialog_bid_confirm);
        final EditText input_tran_psd = (EditText) window.findViewById(R.id.input_tran_psd);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(input_tran_psd, BidActivity.this);
            }
        }, 100);
        ((TextView) window.findViewById(R.id.tx_money)).setText("¥" + price);
        ((TextView) window.findViewById(R.id.tv_forget))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BidActivity.this,
                                ModifyTranPassActivity.class));
                    }
                });
        ((ImageView) window.findViewById(R.id.iv_clear))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        input_tran_psd.setText("");
                    }
                });
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password only shows a toast. Otherwise the keyboard closes and the
                // server value needed for hashing is requested; the password itself is sent later
                // by passedResulut.
                psd = input_tran_psd.getText().toString().trim();
                if (psd.equals("")) {
                    AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
                } else {
                    KeyBoardUtils.closeKeybord(input_tran_psd, BidActivity.this);
                    // Taps within 5000 ms of the last accepted tap are ignored, so one dialog
                    // cannot send two tender requests in quick succession.
                    if (System.currentTimeMillis() - exitTime3 > 5000) {
                        progressDialog.show();
                        exitTime3 = System.currentTimeMillis();
                        RequestParams params = new RequestParams();
                        params.put("at", myApplication.getAccessToken());
                        params.put("uid", myApplication.getUid());
                        params.put("sid", myApplication.getSid());
                        loadDataUtil.loadData(URLConstants.get_passed,
                                params);
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg.isShowing()) {
                    dlg.cancel();
                }
            }
        });
    }

    // 获取密码成功后网络数据回调
    public void passedResulut(String url, int statusCode, JSONObject response) {
        SedPassedBean sed = new SedPassedBean();
        try {
            DataParser.parseJSONObject(response, sed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pasmd5 = MD5Util.MD5(MD5Util.MD5(psd) + sed.getSedPassed());
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("bid", bid);
        params.put("account", price);
        params.put("paypass", pasmd5);
        // android
        params.put("os", "android");
        // 按分类区分产品
        if (classify != null && classify.equals("200")) {
            params.put("fromstr", "android");
            params.put("productid", productid);
        } else {
            params.put("productid", classify);
        }
        //根据是否使用红包和加息券传入对应id
        if (!AndroidUtils.isNullOrEmpty(hongbaoid)) {
            params.put("hbid", hongbaoid);
        }
        if (!AndroidUtils.isNullOrEmpty(jxqid)) {
            params.put("jxid", jxqid);
        }
        loadDataUtil.loadData(URLConstants.tender_url, params);

    }

    // 网络请求购买
    public void tenderReslut(String url, int statusCode, JSONObject response) {
        buyBean = JSON.parseObject(response.toString(), BuyBean.class);
        msg = buyBean.getMsg();
        if (buyBean.getR() == 1 || buyBean.getR() == 2) {
            // price must be an integer string here; a decimal entry would make Integer.valueOf
            // throw.
            int money = Integer.valueOf(price);
            Map<String, String> map_value = new HashMap<String, String>();
            map_value.put("bid", bid);
            MobclickAgent.onEventValue(BidActivity.this, "product_goumai_chenggong", map_value, money);
            dlg.cancel();
            Intent intent = new Intent(BidActivity.this, InvestStateActivity.class);
            BuyBean.Hbdata hbdata = buyBean.getHbdata();
            if (hbdata != null) {
                Bundle b = new Bundle();
                b.putString("money", hbdata.getMoney());
                b.putString("use_v", hbdata.getUse_v());
                b.putString("day", hbdata.getDay());
                b.putString("time_end", hbdata.getTime_end());
                b.putString("numbers", hbdata.getNumbers());
                intent.putExtras(b);
            }
            startActivity(intent);
        } else {
            if (msg.equals("当前密码为默认交易密码,请修改密码后继续操作")) {
                AndroidUtils.Toast(this, msg);
                AndroidUtils
                        .gotoActivity(mActivity, ModifyTranPassActivity.class, true);
            } else {
                if (buyBean.getR() == 1008611) {// 服务器维护
                    dlg.cancel();
                    showMaintainDialog(msg);
                } else {
                    dlg.cancel();
                    AndroidUtils.Toast(this, msg);
                }
            }
        }
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.accinfo_url.equals(url)) {
            accinfoReslut(url, statusCode, response);
        } else if (URLConstants.binfo_url_new.equals(url)) {
            binfoReslut(url, statusCode, response);
        } else if (URLConstants.get_passed.equals(url)) {
            passedResulut(url, statusCode, response);
        } else if (URLConstants.tender_url.equals(url)) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            tenderReslut(url, statusCode, response);
        }
        if (URLConstants.getPayChannel.equals(url)) {
            getPayChannelResult(url, statusCode, response);
        } else if (URLConstants.getChannelBankList.equals(url)) {
            getChannelBankListResult(url, statusCode, response);
        } else if (URLConstants.getAreaList.equals(url)) {
            getAreaListResult("--", 1, response);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void httpOnSuccess(int tag, String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(tag, url, statusCode, response);
        if (URLConstants.newmyhongbao.equals(url)) {
            hongbaoResulut(tag, url, statusCode, response);
        }
        if (URLConstants.getMyChannelBankList.equals(url)) {
            getMyChannelBankListResult(tag, url, statusCode, response);
        } else if (URLConstants.authenticateUrl.equals(url)) {
            checkResult(tag, url, statusCode, response);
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

    /**
     * hbid and hbtype come from the launching bundle. inithongbao clears hbtype to "" once it has
     * matched the id, so the preselection is applied only once.
     */
    private String hbid = "";
    private String hbtype = "";
    private String account;// 标的显示期限
    private String classify;// 1-->分类
    private String isxs = "";
    private String hongbaoid = "";
    private String jxqid = "";
    private String money_limit = "";
    private String time_limit = "";
    /**
     * When true, Autocheckhb leaves that coupon kind alone. They are set by a launch preselection,
     * a manual pick, an unsupported-coupon flag from the server, or isxs "1"/"16".
     */
    private boolean isSuoDinghb = false;
    private boolean isSuoDingjxq = false;
    /**
     * Note strings of the loaded red packets (list) and coupons (list2), or a placeholder entry
     * when none are available.
     */
    ArrayList<String> list = new ArrayList<String>();
    ArrayList<String> list2 = new ArrayList<String>();

    /**
     * Requests the first page of up to 50 coupons of one type for this listing, with is_used "0".
     * The type doubles as the request tag for hongbaoResulut.
     */
    private void myhongbao(int type) {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("pageIndex", "1");
        params.put("pageSize", "50");
        params.put("is_used", "0");
        params.put("ty", type + "");
        params.put("bid", bid + "");
        loadDataUtil.loadData(type, URLConstants.newmyhongbao, params);
    }

    /**
     * Parses the reply for tag 0 (red packets) or tag 5 (coupons). An empty result shows a "none"
     * label in grey, and for coupons also disables the row. Otherwise the entries are appended to
     * the matching list and the row prompts for a choice. A pending launch preselection is
     * resolved once its list has entries.
     */
    public void hongbaoResulut(int tag, String url, int statusCode, JSONObject response) {
        redBean = new RedBean();
        try {
            DataParser.parseJSONObject(response, redBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = redBean.getData().size();
        if (size == 0) {// 暂无红包
            if (tag == 0) {
                ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("暂无可用红包");
                ((TextView) findViewById(R.id.money_invest_layout_tv)).setTextColor(getResources().getColor(R.color.text_color_99));
                list.add("无可用红包");
            } else if (tag == 5) {
                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("暂无可用加息券");
                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setTextColor(getResources().getColor(R.color.text_color_99));
                ((RelativeLayout) findViewById(R.id.money_invest_layout2)).setEnabled(false);
                list2.add("无加息卷");
            }
        } else {
            if (tag == 0) {
                hongbaoList.addAll(redBean.getData());
                for (int i = 0; i < hongbaoList.size(); i++) {
                    list.add(hongbaoList.get(i).getNote());
                }
                if (hongbaoList == null || hongbaoList.size() == 0) {
                    ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("暂无可用红包");
                    ((TextView) findViewById(R.id.money_invest_layout_tv)).setTextColor(getResources().getColor(R.color.black));
                } else {
                    ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("请选择红包");
                    ((TextView) findViewById(R.id.money_invest_layout_tv)).setTextColor(getResources().getColor(R.color.main_theme_color));
                }
            } else if (tag == 5) {
                jiaxijuanList.addAll(redBean.getData());
                for (int i = 0; i < jiaxijuanList.size(); i++) {
                    list2.add(jiaxijuanList.get(i).getNote());
                }
                if (jiaxijuanList == null || jiaxijuanList.size() == 0) {
                    ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("暂无可用加息券");
                    ((RelativeLayout) findViewById(R.id.money_invest_layout2)).setEnabled(false);
                    ((TextView) findViewById(R.id.money_invest_layout_tv2)).setTextColor(getResources().getColor(R.color.black));
                } else {
                    ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("请选择加息券");
                    ((RelativeLayout) findViewById(R.id.money_invest_layout2)).setEnabled(true);
                    ((TextView) findViewById(R.id.money_invest_layout_tv2)).setTextColor(getResources().getColor(R.color.main_theme_color));
                }
            }
            // Resolves the launch preselection only when its own kind's list is non-empty. This
            // allows for the two coupon replies arriving in either order.
            if (("1".equals(hbtype) && hongbaoList.size() > 0) || ("5".equals(hbtype) && jiaxijuanList.size() > 0)) {
                inithongbao();//从红包页面接收到红包
            }
        }
    }

    /**
     * Finds the preselected id in the loaded list and applies its amount, and for a coupon also
     * its money_limit and time_limit. hbtype is cleared on a match, so the lookup runs only once.
     * An unmatched red packet leaves the label unchanged.
     */
    private void inithongbao() {//初始化绑定红包的值
        if ("1".equals(hbtype)) {
            if (hongbaoList.size() > 0) {
                for (int i = 0; i < hongbaoList.size(); i++) {
                    if (hongbaoid != null && hongbaoid.equals(hongbaoList.get(i).getHbid())) {
                        hongbao = Double.valueOf(hongbaoList.get(i).getMoney());
                        hbtype = "";
                    }
                }
                if (hongbao > 0) {
                    ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("¥" + hongbao);
                }
            }
        } else if ("5".equals(hbtype)) {
            if (jiaxijuanList.size() > 0) {
                String money = "";
                for (int i = 0; i < jiaxijuanList.size(); i++) {
                    if (jxqid != null && jxqid.equals(jiaxijuanList.get(i).getHbid())) {
                        money = jiaxijuanList.get(i).getMoney();
                        jiaxiquan = Double.parseDouble(money);
                        money_limit = jiaxijuanList.get(i).getMoney_limit();
                        time_limit = jiaxijuanList.get(i).getTime_limit();
                        hbtype = "";
                    }
                }
                jiaxiFun(money_limit, time_limit, money);
            }
        }
    }

    /**
     * Shared timer for the keyboard task in confirmBuy; onDestroy cancels it.
     */
    Timer timer = new Timer();

    /**
     * 参数:String EText,输入框输入的金额参数
     *
     * @Title: Autocheckhb
     */
    private void Autocheckhb(String EText) {
        long AutoText = 0;
        //输入的金额
        if (!AndroidUtils.isNullOrEmpty(EText)) {
            AutoText = Long.valueOf(EText);
        }
        //找满足条件且红包最大的
        if (!isSuoDinghb && hongbaoList.size() > 0) {
            // Picks the largest red packet whose use_v is at or below the amount; equal amounts
            // keep the earlier entry. For 5000 with packets (1000, 10), (5000, 30) and (10000,
            // 80), it picks 30. With no match, hongbao is 0 and the label prompts for a choice.
            hongbao = 0;
            hongbaoid = "";
            for (int i = 0; i < hongbaoList.size(); i++) {
                //使用金额满足
                if (!AndroidUtils.isNullOrEmpty(hongbaoList.get(i).getUse_v())) {
                    long l = Long.valueOf(hongbaoList.get(i).getUse_v());
                    if (AutoText >= l) {
                        if (!AndroidUtils.isNullOrEmpty(hongbaoList.get(i).getMoney())) {
                            Double dmoney = Double.valueOf(hongbaoList.get(i).getMoney());
                            //选择金额最大的
                            if (dmoney > hongbao) {
                                hongbao = dmoney;
                                hongbaoid = hongbaoList.get(i).getHbid();
                            }
                        }
                    }
                }
            }
            if (hongbao > 0) {
                ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("¥" + hongbao);
            } else {
                ((TextView) findViewById(R.id.money_invest_layout_tv)).setText("请选择红包");
            }
        }
        //加息券：选择收益最高的
        if (!isSuoDingjxq && jiaxijuanList.size() > 0) {
            // Picks the coupon with the highest calculateIncome for this amount and term.
            // money_limit and time_limit are overwritten on each pass because calculateIncome
            // reads them from fields. They are then set again from the winning entry, a.
            jxqincomes = 0;
            int a = -1;
            for (int i = 0; i < jiaxijuanList.size(); i++) {
                money_limit = jiaxijuanList.get(i).getMoney_limit();
                time_limit = jiaxijuanList.get(i).getTime_limit();
                if (!AndroidUtils.isNullOrEmpty(jiaxijuanList.get(i).getMoney())) {
                    jiaxiquan = Double.valueOf(jiaxijuanList.get(i).getMoney());
                    if (Integer.valueOf(days) > 0) {
                        if (calculateIncome("1", jiaxiquan, AutoText + "") > jxqincomes) {
                            jxqincomes = calculateIncome("1", jiaxiquan, AutoText + "");
                            jxqid = jiaxijuanList.get(i).getHbid();
                            a = i;
                        }
                    } else {
                        if (calculateIncome("2", jiaxiquan, AutoText + "") > jxqincomes) {
                            jxqincomes = calculateIncome("2", jiaxiquan, AutoText + "");
                            jxqid = jiaxijuanList.get(i).getHbid();
                            a = i;
                        }
                    }
                }
            }
            // Builds the label from the winning coupon with the same capped-days rule as jiaxiFun.
            if (a >= 0) {
                money_limit = jiaxijuanList.get(a).getMoney_limit();
                time_limit = jiaxijuanList.get(a).getTime_limit();
                jiaxiquan = Double.valueOf(jiaxijuanList.get(a).getMoney());
                if (AndroidUtils.isNullOrEmpty(jiaxijuanList.get(a).getMoney_limit())) {
                    if (AndroidUtils.isNullOrEmpty(jiaxijuanList.get(a).getTime_limit())) {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + jiaxijuanList.get(a).getMoney() + "%");
                    } else {
                        //是月标（月-天）还是天标
                        if (timeDay.equals("-1")) {//月标-天比较
                            int day = Integer.parseInt(timeMonth) * 30;
                            if (day > Integer.parseInt(jiaxijuanList.get(a).getTime_limit())) {
                                //超过最高期限
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + jiaxijuanList.get(a).getMoney() + "%," + jiaxijuanList.get(a).getTime_limit() + "天");
                            } else {
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + jiaxijuanList.get(a).getMoney() + "%," + day + "天");
                            }
                        } else {//天比较
                            if (Integer.parseInt(timeDay) > Integer.parseInt(jiaxijuanList.get(a).getTime_limit())) {
                                //超过最高期限
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + jiaxijuanList.get(a).getMoney() + "%," + jiaxijuanList.get(a).getTime_limit() + "天");
                            } else {
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("全额加息" + jiaxijuanList.get(a).getMoney() + "%," + timeDay + "天");
                            }
                        }
                    }
                } else {
                    if (AndroidUtils.isNullOrEmpty(jiaxijuanList.get(a).getTime_limit())) {
                        ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + jiaxijuanList.get(a).getMoney_limit() + "元加息" + jiaxijuanList.get(a).getMoney() + "%");
                    } else {
                        //是否存在月标
                        if (timeDay.equals("-1")) {//月标-天比较
                            int day = Integer.parseInt(timeMonth) * 30;
                            if (day > Integer.parseInt(jiaxijuanList.get(a).getTime_limit())) {
                                //超过最高期限
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + jiaxijuanList.get(a).getMoney_limit() + "元加息" + jiaxijuanList.get(a).getMoney() + "%," + jiaxijuanList.get(a).getTime_limit() + "天");
                            } else {
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + jiaxijuanList.get(a).getMoney_limit() + "元加息" + jiaxijuanList.get(a).getMoney() + "%," + day + "天");
                            }
                        } else {//天比较
                            if (Integer.parseInt(timeDay) > Integer.parseInt(jiaxijuanList.get(a).getTime_limit())) {
                                //超过最高期限
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + jiaxijuanList.get(a).getMoney_limit() + "元加息" + jiaxijuanList.get(a).getMoney() + "%," + jiaxijuanList.get(a).getTime_limit() + "天");
                            } else {
                                ((TextView) findViewById(R.id.money_invest_layout_tv2)).setText("最高" + jiaxijuanList.get(a).getMoney_limit() + "元加息" + jiaxijuanList.get(a).getMoney() + "%," + timeDay + "天");
                            }
                        }
                    }
                }
            }
        }
        // Always recomputes the estimate, so the displayed income follows every edit and every
        // auto-selection.
        checkInput(et_input.getText().toString(), hongbao, jiaxiquan);
    }

    // 调用认证方法
    public void check(int flag) {
        // 显示dialog对话框
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("at", myApplication.getAccessToken());
        loadDataUtil.loadData(flag, URLConstants.authenticateUrl,
                params);
    }

    // 认证请求回调方法
    private void checkResult(int tag, String url, int statusCode, JSONObject response) {
        JSONObject bean = null;
        try {
            bean = response.getJSONObject("item");
            if (bean.getString("real_status").equals("2")) {
                qiantuhaoApplication.auName = bean.getString("uname");
                qiantuhaoApplication.auPersonid = bean.getString("personid");
                checkBankInfo(tag);
            } else {
                progressDialog.dismiss();
                AndroidUtils.Toast(this, "请先实名认证");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断银行卡存在
    public void checkBankInfo(final int flag) {
        if (qiantuhaoApplication._sid.equals("")) {
            getPayChannel();
        }
        if (myApplication.channelBankList == null
                || myApplication.channelBankList.size() == 0) {
            getChannelBankList();
        }
        // 延迟请求
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
                getMyChannelBankList(flag);
            }
        }, 1500);
    }

    /**
     * 获取用户绑定的银行卡信息  （银行卡数据）
     */
    public void getMyChannelBankList(int flag) {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        params.put("_sid", qiantuhaoApplication._sid);
        // 银行卡标记
        params.put("cardtype", "3");
        // 连连支付标记
        params.put("paytype", "3");
        loadDataUtil.loadData(flag, URLConstants.getMyChannelBankList,
                params);
    }

    /**
     * Only r == 1 is acted on. With a bound card, withdraw opens DrawcashActivity; otherwise
     * recharge opens with the first card and a top-up of price minus usermoney, so 5000 − 1234.56
     * fills "3765.44". With no card, withdraw shows a tip and recharge loads the area list for
     * binding a card.
     */
    private void getMyChannelBankListResult(int tag, String url, int statusCode, JSONObject response) {
        int r = HttpUtil.getR(response);
        try {
            if (r == 1) {
                if (response.has("bankList") && !response.get("bankList").toString().equals("null") && response.getJSONArray("bankList").length() != 0) {
                    if (tag == withdraw) {
                        Tools.gotoActivity(mActivity, DrawcashActivity.class, true);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        bundle.putString("account",
                                ((JSONObject) response.getJSONArray("bankList")
                                        .get(0)).get("account") + "");
                        bundle.putString("name",
                                ((JSONObject) response.getJSONArray("bankList")
                                        .get(0)).get("name") + "");
                        //从购买到充值
                        double v = Double.parseDouble(price) - Double.parseDouble(usermoney);
                        bundle.putString("fill", df.format(v) + "");
                        Tools.gotoActivity(mActivity, RechargeNewActivity.class, true, bundle);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (tag == withdraw) {
                        Tools.showTipDialog(mActivity, "请通过充值绑定提现银行卡");
                    } else {
                        getAreaList();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Province tree built by getAreaListResult and handed to the recharge screen. It is only ever
     * appended to.
     */
    ArrayList<ChinaProvinceInfo> chinaList = new ArrayList<ChinaProvinceInfo>();
    ArrayList<ProtocloBean> protocloList = new ArrayList<ProtocloBean>();

    /**
     * 获取城市列表
     */
    public void getAreaList() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        loadDataUtil.loadData(URLConstants.getAreaList, params);
    }

    /**
     * Builds a three-level province, city and area tree from "province". Each optional field is
     * copied only when present. Errors in a city or area list are caught at that level, so one bad
     * list leaves that province or city without children and the rest still loads. It then opens
     * recharge in mode "2" with the tree and the top-up amount.
     */
    private void getAreaListResult(String tag, int statusCode,
                                   JSONObject response) {
        try {

            JSONArray arrayadList = (JSONArray) response.get("province");
            if (arrayadList != null) {

                for (int i = 0; i < arrayadList.length(); i++) {

                    ChinaProvinceInfo chinaProvinceInfo = new ChinaProvinceInfo();
                    JSONObject jsonObj = (JSONObject) arrayadList.opt(i);

                    if (jsonObj.has("id") && jsonObj.getString("id") != null) {
                        String id = jsonObj.getString("id");
                        chinaProvinceInfo.setId(id);

                    }
                    if (jsonObj.has("name") && jsonObj.getString("name") != null) {
                        String name = jsonObj.getString("name");
                        chinaProvinceInfo.setName(name);

                    }

                    if (jsonObj.has("nid") && jsonObj.getString("nid") != null) {

                        String nid = jsonObj.getString("nid");
                        chinaProvinceInfo.setNid(nid);

                    }

                    if (jsonObj.has("pid") && jsonObj.getString("pid") != null) {
                        String pid = jsonObj.getString("pid");
                        chinaProvinceInfo.setPid(pid);
                    }
                    if (jsonObj.has("domain")
                            && jsonObj.getString("domain") != null) {
                        String domain = jsonObj.getString("domain");
                        chinaProvinceInfo.setDomain(domain);
                    }

                    if (jsonObj.has("order")
                            && jsonObj.getString("order") != null) {
                        String order = jsonObj.getString("order");
                        chinaProvinceInfo.setOrder(order);
                    }

                    if (jsonObj.has("citys") && jsonObj.get("citys") != null) {

                        try {
                            JSONArray cityList = (JSONArray) jsonObj
                                    .get("citys");

                            ArrayList<ChinaProvinceInfo> provinceList = new ArrayList<ChinaProvinceInfo>();
                            if (cityList != null) {
                                for (int j = 0; j < cityList.length(); j++) {

                                    ChinaProvinceInfo cityProvinceInfo = new ChinaProvinceInfo();

                                    JSONObject jsonObj3 = (JSONObject) cityList
                                            .opt(j);

                                    if (jsonObj3.has("id")
                                            && jsonObj3.getString("id") != null) {
                                        String id = jsonObj3.getString("id");
                                        cityProvinceInfo.setId(id);
                                    }
                                    if (jsonObj3.has("name")
                                            && jsonObj3.getString("name") != null) {
                                        String name = jsonObj3
                                                .getString("name");
                                        cityProvinceInfo.setName(name);
                                    }

                                    if (jsonObj3.has("nid")
                                            && jsonObj3.getString("nid") != null) {

                                        String nid = jsonObj3.getString("nid");
                                        cityProvinceInfo.setNid(nid);
                                    }

                                    if (jsonObj3.has("pid")
                                            && jsonObj3.getString("pid") != null) {
                                        String pid = jsonObj3.getString("pid");
                                        cityProvinceInfo.setPid(pid);
                                    }
                                    if (jsonObj3.has("domain")
                                            && jsonObj3.getString("domain") != null) {
                                        String domain = jsonObj3
                                                .getString("domain");
                                        cityProvinceInfo.setDomain(domain);
                                    }

                                    if (jsonObj3.has("order")
                                            && jsonObj3.getString("order") != null) {
                                        String order = jsonObj3
                                                .getString("order");
                                        cityProvinceInfo.setOrder(order);
                                    }

                                    ArrayList<ChinaProvinceInfo> area = new ArrayList<ChinaProvinceInfo>();

                                    // A city gets an area list only when it has an "areas" key. An
                                    // empty or failed parse still attaches an empty list.
                                    if (jsonObj3.has("areas")) {
                                        if (jsonObj3.get("areas") != null) {
                                            try {

                                                JSONArray areaList = (JSONArray) jsonObj3
                                                        .get("areas");

                                                if (areaList != null) {
                                                    for (int k = 0; k < areaList.length(); k++) {

                                                        ChinaProvinceInfo areaInfo = new ChinaProvinceInfo();
                                                        JSONObject areajsonObj = (JSONObject) areaList
                                                                .opt(k);
                                                        if (areajsonObj.has("id")
                                                                && areajsonObj
                                                                .getString("id") != null) {
                                                            String id = areajsonObj
                                                                    .getString("id");
                                                            areaInfo.setId(id);
                                                        }
                                                        if (areajsonObj
                                                                .has("name")
                                                                && areajsonObj
                                                                .getString("name") != null) {
                                                            String name = areajsonObj
                                                                    .getString("name");
                                                            areaInfo.setName(name);
                                                        }

                                                        if (areajsonObj
                                                                .has("nid")
                                                                && areajsonObj
                                                                .getString("nid") != null) {

                                                            String nid = areajsonObj
                                                                    .getString("nid");
                                                            areaInfo.setNid(nid);
                                                        }

                                                        if (areajsonObj
                                                                .has("pid")
                                                                && areajsonObj
                                                                .getString("pid") != null) {
                                                            String pid = areajsonObj
                                                                    .getString("pid");
                                                            areaInfo.setPid(pid);
                                                        }
                                                        if (areajsonObj
                                                                .has("domain")
                                                                && areajsonObj
                                                                .getString("domain") != null) {
                                                            String domain = areajsonObj
                                                                    .getString("domain");
                                                            areaInfo.setDomain(domain);
                                                        }

                                                        if (areajsonObj
                                                                .has("order")
                                                                && areajsonObj
                                                                .getString("order") != null) {
                                                            String order = areajsonObj
                                                                    .getString("order");
                                                            areaInfo.setOrder(order);
                                                        }

                                                        area.add(areaInfo);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                KLog.e("----area---");
                                            }
                                        }
                                        cityProvinceInfo.setAreaList(area);
                                    }
                                    provinceList.add(cityProvinceInfo);
                                }

                                chinaProvinceInfo.setAreaList(provinceList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.e("----city---");
                        }
                    }
                    chinaList.add(chinaProvinceInfo);
                }

                // Uses the same top-up amount as the bound-card path, price minus usermoney.
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putSerializable("chinaList", chinaList);
                //从购买到充值
                double v = Double.parseDouble(price) - Double.parseDouble(usermoney);
                bundle.putString("fill", df.format(v) + "");
                Tools.gotoActivity(mActivity, RechargeNewActivity.class, true, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("----chinaList---");
        }
    }

    /**
     * 获取充值支持渠道列表 （绑定银行）
     */
    public void getPayChannel() {
        if (myApplication.channelList == null
                || myApplication.channelList.size() == 0) {
            RequestParams params = new RequestParams();
            params.put("at", myApplication.getAccessToken());
            params.put("paytype", "3");
            loadDataUtil.loadData(URLConstants.getPayChannel, params);
        }
    }

    /**
     * On r == 1 it caches the channels and takes _sid from the first channel whose name contains
     * the given text. It then requests the bank list even if parsing failed.
     */
    private void getPayChannelResult(String tag, int statusCode,
                                     JSONObject response) {
        int r = HttpUtil.getR(response);
        if (r == 1) {
            try {
                PayChannelBean bean = new PayChannelBean();
                DataParser.parseJSONObject(response, bean);
                myApplication.channelList = bean.getChannel();
                for (PayChannelBean.ChannelDetailBean channelDetailBean : myApplication.channelList) {
                    if (channelDetailBean.getName().contains("连连")) {
                        qiantuhaoApplication._sid = channelDetailBean.getSid();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getChannelBankList();
        }
    }

    /**
     * 获取支持充值银行卡列表
     */
    public void getChannelBankList() {
        if (myApplication.channelList != null
                && myApplication.channelList.size() != 0) {
            RequestParams params = new RequestParams();
            params.put("at", myApplication.getAccessToken());
            params.put("paytype", "3");
            params.put("cardtype", "3");
            params.put("_sid", qiantuhaoApplication._sid);
            loadDataUtil.loadData(URLConstants.getChannelBankList, params);
        } else {
            getPayChannel();
        }
    }

    /**
     * On r == 1 it caches the supported banks on the application object for later screens. Other
     * codes are ignored.
     */
    private void getChannelBankListResult(String tag, int statusCode,
                                          JSONObject response) {
        int r = HttpUtil.getR(response);
        if (r == 1) {
            try {
                PayChannelBankBean bean = new PayChannelBankBean();
                DataParser.parseJSONObject(response, bean);
                myApplication.channelBankList = bean.getBankList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable throwable) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.Toast(mActivity, "网络异常，请重试");
    }

    /**
     * Rounds the amount down to a multiple of 100 and puts it in the input. "3456.78" gives
     * 34.5678, whose integer part 34 becomes "3400". Values of 100 or less give d ≤ 1 and leave
     * the field empty.
     */
    public void showInPutMoney(String s) {
        if (!AndroidUtils.isNullOrEmpty(s)) {
            double d = Double.parseDouble(s) / 100;
            String s1 = "";
            if (d > 1) {
                String s11 = Double.toString(d);
                if (s11.contains(".")) {
                    int index2 = s11.indexOf(".");
                    String res = s11.substring(0, index2);//截取整数部分
                    //取100的整数倍
                    int i = Integer.parseInt(res);
                    s1 = i * 100 + "";
                } else {
                    int i = Integer.parseInt(s11);
                    s1 = i * 100 + "";
                }
            }
            System.out.println("++++++++++" + s1);
            et_input.setText(s1);
        }
    }
    /**
     * List adapter over protocloList that shows each agreement's name. Every row is inflated fresh
     * rather than reusing convertView.
     */
    private class MyProtocloAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return protocloList.size() == 0 ? 0 : protocloList.size();
        }

        @Override
        public Object getItem(int position) {
            return protocloList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(BidActivity.this).inflate(R.layout.bid_protoclo_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(protocloList.get(position).getName() + "");

            return view;
        }

    }
}
