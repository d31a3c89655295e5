/*
 * Shows a web page in a ProgressWebView, with the title and url taken from the launching Intent,
 * and moves the user between that page and native screens. onCreate reads the extras and calls
 * initviews, which sets up the nav bar, loads the URL and installs a WebViewClient that handles
 * every link itself. Pages whose URL contains game.html need the stored "loginState" flag: without
 * it the user is sent to RegistActivity, and with it the stored uid and sid are added to the
 * query. Back actions walk the WebView history first, then open WelcomeActivity and finish this
 * screen. onRestart runs initviews again when the first run stopped before creating the WebView
 * and the user has since logged in.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.ProgressWebView;
import com.socks.library.KLog;

public class UMengWebviewActivity extends BaseFragmentActivity {

	private TextView titleView;
	private ImageView backBtn;
	private ImageView rightbt;
	private ProgressWebView webview;
	private String title = "";
	private String url = "";

	public String uid = "";
	public String sid = "";

	private int start = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview1);

		myApplication.addActivity(this);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		KLog.e("----113--------" + url + "---title:" + title);

		initviews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (webview == null && AndroidUtils.getBooleanByKey(this, "loginState")) {
			initviews();
		}
	}

	private void initviews() {
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");

		// indexOf(...) > 0 ignores a match at index 0, so only URLs with text before game.html are
		// rewritten.
		if (url != null && url.indexOf("game.html") > 0) {

			if (!AndroidUtils.getBooleanByKey(this, "loginState")) {

				Intent it = new Intent(this, RegistActivity.class);
				it.putExtra("type", "1");
				startActivity(it);
				overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
				// Returning here leaves webview null, which is the condition onRestart tests
				// before building the page again.
				return;

			} else {
				start = 0;
				String y = url.substring(0, url.indexOf("game.html") + 9);
				KLog.e("------" + y);
				url = url.substring(0, url.indexOf("game.html") + 9) + "?uid=" + uid + "&sid=" + sid;
			}

		}

		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clicked) {
				// webview is assigned further down in initviews, and this listener only runs on a
				// later click, so it is set by then.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {

					Intent intent = new Intent(UMengWebviewActivity.this, WelcomeActivity.class);
					// This handler passes type "1" to WelcomeActivity, while the nav_left_img
					// handler below passes no type.
					intent.putExtra("type", "1");
					startActivity(intent);
					finish();

				}
			}
		});

		titleView = (TextView) findViewById(R.id.nav_main_title);
		titleView.setText(title);

		backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					Intent intent = new Intent(UMengWebviewActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		webview = (ProgressWebView) findViewById(R.id.webView1);

		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setVerticalScrollBarEnabled(false);

		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String urlpath) {

				KLog.e("--------" + urlpath);
				// 如果页面中链接，如果希望点击链接继续在当前browser中响应，
				// 而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象。

				if (urlpath != null && urlpath.indexOf("tender.html") > 0) {
					Intent intent = new Intent(UMengWebviewActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
					return true;

				} else if (urlpath != null && urlpath.indexOf("bidinfo.html") > 0) {

					Intent intent = new Intent(UMengWebviewActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
					return true;
				} else if (urlpath != null && urlpath.indexOf("game.html?") > 0) {

					// This branch is tested before the plain game.html branch, which would also
					// match, and it keeps the existing query, adding the ids after "&".
					if (!AndroidUtils.getBooleanByKey(UMengWebviewActivity.this, "loginState")) {

						startActivity(new Intent(UMengWebviewActivity.this, RegistActivity.class));
						overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
						return true;
					} else {

						urlpath = urlpath + "&uid=" + uid + "&sid=" + sid;
					}

				} else if (urlpath != null && urlpath.indexOf("game.html") > 0) {

					if (!AndroidUtils.getBooleanByKey(UMengWebviewActivity.this, "loginState")) {

						startActivity(new Intent(UMengWebviewActivity.this, RegistActivity.class));
						overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
						return true;
					} else {
						// Here the URL has no query after game.html, so it is cut there and a new
						// query holding uid and sid is started.
						urlpath = urlpath.substring(0, urlpath.indexOf("game.html") + 9) + "?uid=" + uid + "&sid=" + sid;
					}

				}

				// All links that are not redirected load in this same WebView, and returning true
				// keeps the system browser from handling them.
				view.loadUrl(urlpath);
				return true;

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A null webview or empty history falls through to the last branch, which opens
		// WelcomeActivity with type "1". Other keys go to super, and back presses are consumed by
		// returning true.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webview != null) && (this.webview.canGoBack())) {
			this.webview.goBack();
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {

			Intent intent = new Intent(UMengWebviewActivity.this, WelcomeActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			finish();
		}
		return true;
	}

}
