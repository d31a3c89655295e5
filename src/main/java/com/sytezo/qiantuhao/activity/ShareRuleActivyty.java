/*
 * Shows a rules page in a ProgressWebView and, once each page finishes loading, uses that page's
 * title as the screen title. Both the left and right nav areas close the activity.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.view.ProgressWebView;

public class ShareRuleActivyty extends BaseFragmentActivity{
	private TextView titleView;// 标题
    private ImageView backBtn;
    private ImageView rightbt;
    private ProgressWebView webview;
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview1);
        // 加入到全局Activity集合里面
        myApplication.addActivity(ShareRuleActivyty.this);
        initviews();
    }

    private void initviews() {
        titleView = (TextView) findViewById(R.id.nav_main_title);

        backBtn = (ImageView) findViewById(R.id.nav_left_img);// 返回
        backBtn.setVisibility(View.VISIBLE);
        View.OnClickListener backListener = new View.OnClickListener() {
            public void onClick(View v) {
                ShareRuleActivyty.this.finish();
            }
        };
        ((View) backBtn.getParent()).setOnClickListener(backListener);
        // The right image gets the same back listener, so it also closes the screen.
        rightbt = (ImageView) findViewById(R.id.nav_right_img);
        rightbt.setImageResource(R.drawable.rightbarbtn);
        rightbt.setVisibility(View.VISIBLE);
        ((View) rightbt.getParent()).setOnClickListener(backListener);

        webview = (ProgressWebView) findViewById(R.id.webView1);
        webview.setVerticalScrollBarEnabled(false);
        // JavaScript and the title listener are set after loading starts; the title is read only
        // when onPageFinished fires.
        webview.loadUrl("https://www.lender.example/ind/app/h5/hdsm.html");
        // 启用支持javascript
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // 页面加载完成后用网页标题作为标题栏文字
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String https) {
                String strTitle = view.getTitle();
                titleView.setText(strTitle);

            }

        });
    }


}
