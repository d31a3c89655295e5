/*
 * Moves an amount from the non-withdrawable balance to the withdrawable balance after a password
 * check. onCreate reads the available amount and fee rate from the Intent extras "unketi" and
 * "zkt_rate", then initView wires the amount field, whose watcher keeps dm, cm and the fee label
 * current through checkInput. The next-step click validates against those fields, stores money and
 * psd, and calls getPasssed. httpOnSuccess routes each response by URL: passedResulut hashes the
 * password and posts the transfer, and withzhuanResulut reports the result.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;

import org.json.JSONObject;

public class ZhuanKeTiActivity extends BaseFragmentActivity {

    private TextView titleView,tv_free,tv_wxts;
    private ImageView backBtn,bankLogo;
    private EditText drawcash1_drawcash_money;
    private Button drawcash1_next_step_btn;
    private TextView drawcash1_drawcash_enable_money,bankName;
    private Context context;
    private qiantuhaoApplication myApplication;
    private String money = "", psd = "";
    /**
     * d holds the parsed rate, dm the last parsed amount, lm the unrounded percentage fee and cm
     * that fee rounded to cents; each stays 0.0 until assigned.
     */
    private double d,lm,dm,cm;
    private String unketi;
    private double dunketi;
    private String zkt_rate;
    private boolean isMoney = false;
    private TextView rightbt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);
        Intent it =getIntent();
        unketi=it.getStringExtra("unketi");
        zkt_rate=it.getStringExtra("zkt_rate");

        // A missing or empty extra leaves dunketi at 0.0, so any positive amount then fails the
        // "greater than available" check in the click handler.
        if (!(unketi == null || unketi.equals(""))){
            dunketi=Double.parseDouble(unketi);
        }
        // A missing rate leaves d at 0.0, which selects percentage mode with a computed fee of
        // zero.
        if (!(zkt_rate == null || zkt_rate.equals(""))){
            d=Double.parseDouble(zkt_rate);
        }
        // a rate of 1 or more is a fixed fee per transfer, below 1 a percentage
        if (d>=1){
            isMoney=true;
        }
        setContentView(R.layout.activity_zhuanketi);
        initView();

    }

    /**
     * The server's reply comes back through httpOnSuccess and is handled by passedResulut.
     */
    private void getPasssed() {
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("sid", myApplication.getSid());
        loadDataUtil.loadData(URLConstants.get_passed, params);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.nav_main_title);
        titleView.setText("转可提");
        backBtn = (ImageView) findViewById(R.id.nav_left_img);
        tv_free = (TextView) findViewById(R.id.tv_free);
        drawcash1_drawcash_money = (EditText) findViewById(R.id.drawcash1_drawcash_money);
        drawcash1_drawcash_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                // a leading dot becomes "0."
                if (temp.contains(".")) {
                    // Only a dot at index 0 is rewritten. setText fires this watcher again with
                    // "0.", which then goes through to checkInput. The early return keeps "." from
                    // reaching Double.parseDouble, which throws on it.
                    int posDot = temp.indexOf(".");
                    if (posDot == 0) {
                        temp = "0.";
                        drawcash1_drawcash_money.setText(temp);
                        drawcash1_drawcash_money.setSelection(temp.length());
                        return;
                    }
                }

                checkInput(drawcash1_drawcash_money.getText().toString(),d,isMoney);

            }

            @Override
            public void beforeTextChanged(CharSequence ss, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable ss) {
            }
        });
        backBtn.setVisibility( View.VISIBLE );
        tv_wxts = (TextView) findViewById(R.id.tv_wxts);
        // A fixed fee shows the raw extra text, and a percentage shows d*100; for example, a rate
        // of 0.01 prints "1.0%".
        if (isMoney){
            tv_wxts.setText("温馨提示：不可提现金额转可提现每笔收取"+zkt_rate+"元手续费");
        }else {
            tv_wxts.setText("温馨提示：不可提现金额转可提现每笔收取"+d*100+"%手续费");
        }
        drawcash1_next_step_btn = (Button) findViewById(R.id.drawcash1_next_step_btn);
        drawcash1_drawcash_enable_money = (TextView) findViewById(R.id.drawcash1_drawcash_enable_money);
        drawcash1_drawcash_enable_money.setText( unketi );
        password_drawcash_money = (EditText) findViewById(R.id.password_drawcash_money);
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ((View)backBtn.getParent()).setOnClickListener(backListener);

        drawcash1_next_step_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: empty, above the available amount, then not
                // above the fee. They use the dm and cm left by the last checkInput instead of
                // parsing again. For example, a fixed fee of 2 rejects an amount of 2, and a
                // percentage rate of 0.01 with an amount of 100 gives cm 1.0, so 1 is rejected.
                // Only when all checks pass is the password read, and money and psd stay in fields
                // for passedResulut.
                money = drawcash1_drawcash_money.getText().toString().trim();
                if (money.equals( "" )) {
                    Toast.makeText(ZhuanKeTiActivity.this, "转可提金额不能为空", Toast.LENGTH_SHORT).show();
                } else if(dm>dunketi){
                    Toast.makeText(ZhuanKeTiActivity.this, "转可提金额不能大于可转可提金额", Toast.LENGTH_SHORT).show();
                }else if (isMoney&&dm<=d){
                    Toast.makeText(ZhuanKeTiActivity.this, "转可提金额不能小于手续费", Toast.LENGTH_SHORT).show();
                } else if (!isMoney&&dm<=cm){
                    Toast.makeText(ZhuanKeTiActivity.this, "转可提金额不能小于手续费", Toast.LENGTH_SHORT).show();
                } else {
                    psd = password_drawcash_money.getText().toString().trim();
                    if (psd.equals( "" )) {
                        Toast.makeText( ZhuanKeTiActivity.this, "交易密码不能为空", Toast.LENGTH_SHORT ).show();
                    } else {
                        getPasssed();
                    }
                }
                }

            });
        }

    /**
     * In fixed mode the label always shows the rate string. In percentage mode an empty field
     * shows "0.00". In both modes an empty field leaves dm and cm at their earlier values, and the
     * click handler then rejects the empty text first.
     */
    private void checkInput(String money,double dd,boolean isMoney) {
        if ( isMoney ) {
            tv_free.setText(zkt_rate);
            if (!money.equals( "" )) {
                dm = Double.parseDouble(money);
            }
        } else {
            if (money.equals( "" )) {
                tv_free.setText( "0.00" );
            } else {
                dm = Double.parseDouble(money);
                // For example, 123.45 × 0.006 = 0.7407, times 100 gives 74.07, which rounds to 74,
                // so cm is 0.74. The 0.01 floor changes only the label, not cm.
                lm=dm*dd;
                // fee rounded to cents, at least 0.01
                cm=Math.round(lm*100)/100.0;
                if ( cm <= 0.01 ) {
                    tv_free.setText("0.01");
                } else {
                    tv_free.setText(""+cm);
                }
            }
        }

    }
    private EditText password_drawcash_money;
    private void withzhuan() {
    }

    /**
     * 提现返回
     */
    public void withzhuanResulut(String url, int statusCode, JSONObject resp ) {
        try {
            if ( resp.get("r").toString().equals( "1" ) ) {
                AndroidUtils.Toast( ZhuanKeTiActivity.this, resp.optString( "msg" ) );
                finish();
            } else {
                AndroidUtils.Toast( ZhuanKeTiActivity.this, resp.optString( "msg" ) );
            }
        } catch ( Exception e ) {

            e.printStackTrace();
        }
    }

    /**
     * An "r" of "1" parses the response into a SedPassedBean for its sed value and sends the
     * transfer request. Any other value toasts the bean's msg. Parse exceptions are printed, and
     * the flow goes on.
     */
    public void passedResulut(String url, int statusCode, JSONObject response) {

        try {
            if ( response.get("r").toString().equals("1") ) {

                SedPassedBean temp = new SedPassedBean();
                try {
                    DataParser.parseJSONObject( response, temp );
                } catch ( Exception e ) {

                    e.printStackTrace();
                }

                RequestParams params = new RequestParams();
                params.put( "at", myApplication.getAccessToken() );
                params.put( "uid", myApplication.getUid() );
                params.put( "sid", myApplication.getSid() );
                String sed = temp.getSedPassed();

                // MD5 of the password, joined with the value from the server and hashed again
                params.put( "pwd", MD5Util.MD5(MD5Util.MD5(psd) + sed)  );
                // The amount is sent as the trimmed text captured at click time, not as the parsed
                // dm.
                params.put( "money", money );
                loadDataUtil.loadData( URLConstants.get_zhuanketi, params );
            } else {

                SedPassedBean temp = new SedPassedBean();
                try {
                    DataParser.parseJSONObject( response, temp );
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
                String str = temp.getMsg();

                AndroidUtils.Toast( ZhuanKeTiActivity.this, str );

            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }


    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject resp ) {

        // The superclass handles each response first. Here only the two known URLs are dispatched,
        // and any others are ignored.
        super.httpOnSuccess( url, statusCode, resp );

        if ( URLConstants.get_zhuanketi.equals( url ) ) {
            withzhuanResulut( url, statusCode, resp );
        } else if ( URLConstants.get_passed.equals( url ) ) {
            passedResulut( url, statusCode, resp );
        }

    }

}
