/*
 * Shows a user's recharge and withdrawal records as two tabs of a TabActivity, with two header
 * views acting as the tab buttons. onCreate reads the optional "ptype" and "tag" extras, builds
 * one Intent per tab, registers the tabs, and then wires the header. The income tab runs
 * TransactionRecordListViewAct with accountType "1", and the expend tab runs
 * TransactionRecordDrawcashListViewAct with accountType "2". The TabHost is kept in a static field
 * so the static setCurrentTabByTag can switch tabs while an instance is alive.
 */
package com.sytezo.qiantuhao.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sytezo.qiantuhao.R;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：充值提现记录
 */
public class TransactionRecordAct extends TabActivity implements View.OnClickListener {
    /**
     * Tags under which setupIntent registers the two tabs; callers of setCurrentTabByTag pass one
     * of these.
     */
    public static String TAB_TAG_INCOME = "income";
    public static String TAB_TAG_EXPEND = "expend";
    /**
     * Static so that the static setCurrentTabByTag can switch tabs from outside. It is assigned
     * only in setupIntent and cleared in onDestroy, so it is null while no instance is alive.
     */
    private static TabHost tabHost;
    Intent intent1, intent2;
    RelativeLayout rellayout1, rellayout2;
    TextView text1, text2;
    /**
     * Id of the last clicked header view, written at the end of onClick; it starts at channel10 to
     * match the income tab shown first.
     */
    int mCurTabId = R.id.channel10;
    /**
     * "1" opens on the expend tab; any other value, including this default, leaves the income tab
     * current.
     */
    private String ptype = "0";
    /**
     * Passed unchanged as the "tag" extra to both tab activities; it stays "13" when the launching
     * intent carries no tag.
     */
    private String tag="13";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("ptype") != null) {
                ptype = getIntent().getStringExtra("ptype");
            }
        }
        KLog.e("------tag0--------"+getIntent().getStringExtra("tag"));
        if (getIntent() != null) {
            if (getIntent().getStringExtra("tag") != null) {
                tag = getIntent().getStringExtra("tag");
            }
        }
        // The order matters: prepareIntent builds the intents that setupIntent uses as tab
        // content, and setupIntent assigns tabHost, which initView reads when ptype is "1".
        prepareIntent();
        setupIntent();
        initView();
        ViewUtils.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still holds this instance's host, so destroying an older
        // instance does not wipe the host of a newer one.
        if (tabHost == getTabHost()) {
            tabHost = null;
        }
        super.onDestroy();
    }

    private void initView() {
        TextView tv = (TextView) findViewById(R.id.nav_main_title);
        tv.setText("充值提现");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.nav_left_layout);
        rl.setClickable(true);
        ImageView iv = (ImageView) findViewById(R.id.nav_left_img);
        iv.setVisibility(View.VISIBLE);
        ((View) findViewById(R.id.nav_left_img).getParent())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransactionRecordAct.this.finish();
                    }
                });
        rellayout1 = (RelativeLayout) findViewById(R.id.channel10);
        rellayout1.setOnClickListener(this);
        rellayout2 = (RelativeLayout) findViewById(R.id.channel20);
        rellayout2.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        // When ptype is "1", the expend tab is selected and the second label is highlighted.
        // Otherwise the first added tab stays current and the first label is highlighted.
        if ("1".equals(ptype)) {
            tabHost.setCurrentTabByTag(TAB_TAG_EXPEND);
            setTextBackground(1);
        } else {
            setTextBackground(0);
        }
    }

    /**
     * With i = 0, text1 gets home_red2 and text2 gets the theme colour; with i = 1 the colours are
     * swapped; any other value changes nothing.
     */
    private void setTextBackground(int i) {
        int textcolor = getResources().getColor(R.color.home_red2);
        int blackcolor = getResources().getColor(R.color.theme_text_color);
        if (i == 0) {
            text1.setTextColor(textcolor);
            text2.setTextColor(blackcolor);
        } else if (i == 1) {
            text1.setTextColor(blackcolor);
            text2.setTextColor(textcolor);
        }
    }

    /**
     * The child activities read accountType to choose which marker view to show: "1" shows view1
     * and "2" shows view2.
     */
    private void prepareIntent() {

        intent1 = new Intent(TransactionRecordAct.this, TransactionRecordListViewAct.class);
        intent1.putExtra("accountType", "1");
        intent1.putExtra("tag",tag);
        KLog.e("-----tag1------"+tag);
        intent2 = new Intent(TransactionRecordAct.this, TransactionRecordDrawcashListViewAct.class);
        intent2.putExtra("accountType", "2");
        intent2.putExtra("tag",tag);
        KLog.e("-----tag2------"+tag);
    }

    private void setupIntent() {
        tabHost = getTabHost();
        tabHost.addTab(buildTabSpec(TAB_TAG_INCOME, R.string.my_transaction_income, intent1));
        tabHost.addTab(buildTabSpec(TAB_TAG_EXPEND, R.string.my_transaction_expend, intent2));
    }

    /**
     * The indicator text is empty, so the visible labels are the text1 and text2 views that
     * setTextBackground colours.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, final Intent content) {
        return tabHost.newTabSpec(tag).setIndicator("").setContent(content);
    }

    /**
     * Does nothing while no instance holds tabHost; the tag is passed to TabHost as given.
     */
    public static void setCurrentTabByTag(String tab) {
        if (tabHost == null) {
            return;
        }
        tabHost.setCurrentTabByTag(tab);
    }

    @Override
    public void onClick(View v) {

        int checkedId = v.getId();
        if (mCurTabId < checkedId) {

        }
        // The first label is highlighted first; for a click on channel20 the switch below replaces
        // this with setTextBackground(1).
        setTextBackground(0);
        switch (checkedId) {
            case R.id.channel10:
                tabHost.setCurrentTabByTag(TAB_TAG_INCOME);
                setTextBackground(0);
                System.gc();
                break;
            case R.id.channel20:
                tabHost.setCurrentTabByTag(TAB_TAG_EXPEND);
                setTextBackground(1);
                break;
        }

        mCurTabId = checkedId;
    }
}
