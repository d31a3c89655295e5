/*
 * Shows a web page in a ProgressWebView, taking the title, URL and optional share data from the
 * intent's "bundle" extra, or only a URL from a plain "url" extra. Pages whose URL contains
 * "game.html" need a login: when logged out, the activity sets start to 1 and opens
 * RegistActivity, and onResume later either closes the page or rebuilds it with uid and sid added.
 * Taps on links inside the page are intercepted: "tender.html" closes the page, "bidinfo.html"
 * with an id opens a loan detail screen, game links get credentials or go to login, and any other
 * link loads in place. The back key steps back through web history.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.ProgressWebView;
import com.socks.library.KLog;

public class WebViewActivity extends BaseFragmentActivity {

	private TextView titleView;
	private ImageView backBtn;
	private ImageView rightbt;
	private ImageView ivShare;// 分享按钮

	private ProgressWebView webview;
	private String title = "";
	private String url = "";
	public String uid = "";
	public String sid = "";

	// 分享
	private String shareTitle;
	private String shareContent;
	private String shareIcon;
	private String shareUrl;
	/**
	 * Set to 1 when this page sends the user to the login screen; onResume uses it to decide
	 * between closing and rebuilding.
	 */
	private int start = 0;// 如果从登录进来返回则直接关闭页面

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview1);
		myApplication.addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a login done in RegistActivity is picked up before the
		// game URL is rebuilt.
		uid = PreferencesUtils.getString(WebViewActivity.this, "uid", "");
		sid = PreferencesUtils.getString(WebViewActivity.this, "sid", "");
		boolean isLogin = AndroidUtils.getBooleanByKey(this, "loginState");
		// Taken before start is cleared, so a finished login still forces a rebuild: with start 1
		// and isLogin true, fromLogin is true, start becomes 0 and initviews runs.
		boolean fromLogin = start >= 1;
		if (isLogin) {// 如果登录成功了则清空start
			start = 0;
		}

		// start is still 1 only when the user came back from the login screen without logging in.
		if (start >= 1) {// 如果从登录进来返回继续返回
			finish();
		} else if (webview == null || fromLogin) {
			initviews();
		}
	}

	private void initviews() {
		// 分享控件
		ivShare = (ImageView) findViewById(R.id.iv_share);

		// The bundle route wins over the plain "url" extra, and its title or url may be null.
		Bundle bundle = getIntent().getBundleExtra("bundle");

		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
			// 判断是否可以分享
			String isShare = bundle.getString("isShare");
			// The share fields are filled only when isShare is exactly "1".
			if (isShare != null && isShare.equals("1")) {
				ivShare.setVisibility(View.VISIBLE);
				shareTitle = bundle.getString("shareTitle");
				shareContent = bundle.getString("shareContent");
				shareIcon = bundle.getString("shareIcon");
				shareUrl = bundle.getString("shareUrl");
			}
		} else {
			if (getIntent().getStringExtra("url") != null) {
				url = getIntent().getStringExtra("url");
			}
		}
		// 判断是否登录 判断url是否包含game.html游戏
		KLog.e("--------------" + url);
		// indexOf > 0 means a URL that starts with "game.html" is not treated as a game page; the
		// early return skips all view setup, so webview stays null.
		if ((url != null) && url.indexOf("game.html") > 0) {
			boolean isLogin = AndroidUtils.getBooleanByKey(this, "loginState");// 判断是否登录状态
			if (isLogin) {
			} else {
				// 未登录则跳转到登录页
				start = 1;
				Intent it = new Intent(this, RegistActivity.class);
				it.putExtra("type", "1");
				startActivity(it);
				overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
				return;
			}

		}
		if ((url != null) && url.indexOf("game.html") > 0) {
			start = 0;
			// 将uid sid以“？”拼接
			String y = url.substring(0, url.indexOf("game.html") + 9);
			KLog.e("------" + y);
			// Everything after "game.html", including any existing query, is dropped:
			// ".../game.html?a=1" becomes ".../game.html?uid=U&sid=S".
			url = url.substring(0, url.indexOf("game.html") + 9) + "?uid=" + uid + "&sid=" + sid;
		}
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		navLeftLayout.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		titleView = (TextView) findViewById(R.id.nav_main_title);
		titleView.setText(title);

		backBtn = (ImageView) findViewById(R.id.nav_left_img);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		webview = (ProgressWebView) findViewById(R.id.webView1);
		// Page alerts, confirms and prompts are answered without showing any dialog; a prompt is
		// given its own default value.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				result.confirm();
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				result.confirm(defaultValue);
				result.cancel();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) /* 设置网页加载的进度条 */{
				// Window progress runs from 0 to 10000, so the page's 0 to 100 is scaled by 100.
				getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title /* 获取Web页中的标题 */) {
				// Sets the activity title, not the text of titleView.
				setTitle(title);
				super.onReceivedTitle(view, title);
			}

		});
		// Turning the cache off and clearing it before loadUrl makes each initviews fetch the page
		// fresh.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.clearCache(true);
		webview.loadUrl(url);
		WebSettings ws = webview.getSettings();
		ws.setDomStorageEnabled(true);
		webview.setVerticalScrollBarEnabled(false);
		// 设置支持JavaScript
		webview.getSettings().setJavaScriptEnabled(true);
		// 设置可以自动打开窗口
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Every branch returns true, so the WebView never navigates on its own; each link is
		// either handled here or loaded with view.loadUrl.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KLog.e("--------" + url);
				if ((url != null) && url.indexOf("tender.html") > 0) {
					MainActivity.investH5 = true;

					WebViewActivity.this.finish();
				} else if ((url != null) && url.indexOf("bidinfo.html") > 0 && url.contains("id=")) {

					// The id is everything after the first "id=", so "bidinfo.html?id=42" gives
					// "42"; when nothing follows "id=", the tap does nothing.
					int index = url.indexOf("id=");
					if (url.length() > index + 3) {
						String id = url.substring(index + 3);
						KLog.e("--------" + id);
						Intent intent = new Intent(WebViewActivity.this, LoanDetailActivity.class);
						intent.putExtra("lid", id);
						intent.putExtra("days", "30");
						startActivity(intent);

					}
				} else {
					// Checked before the plain "game.html" branch, which would also match; a URL
					// that already has a query gets the credentials added with "&".
					if ((url != null) && url.indexOf("game.html?") > 0) {
						boolean isLogin = AndroidUtils.getBooleanByKey(WebViewActivity.this, "loginState");// 判断是否登录状态
						if (isLogin) {

							url += "&uid=" + uid + "&sid=" + sid;

						} else {
							// 未登录则跳转到登录页
							start = 1;
							startActivity(new Intent(WebViewActivity.this, RegistActivity.class));
							overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);

							return true;
						}
					} else if ((url != null) && url.indexOf("game.html") > 0) {
						// 判断是否登录 game.html

						boolean isLogin = AndroidUtils.getBooleanByKey(WebViewActivity.this, "loginState");// 判断是否登录状态
						if (isLogin) {
							// Same truncation as in initviews: any query after "game.html" is
							// replaced by uid and sid.
							url = url.substring(0, url.indexOf("game.html") + 9) + "?uid=" + uid + "&sid=" + sid;
						} else {
							// 未登录则跳转到登录页
							start = 1;
							startActivity(new Intent(WebViewActivity.this, RegistActivity.class));
							overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);

							return true;
						}
					}
					KLog.e("----v----" + url);

					view.loadUrl(url);// 加载需要显示的网页
				}
				return true;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key goes to web history only when the title is not "标的详情" and the page can go
		// back; every other key, or the back key with no history, goes to the default handling.
		if (("标的详情".equals(title)) || keyCode != KeyEvent.KEYCODE_BACK || !(this.webview.canGoBack())) {
			ret = super.onKeyDown(keyCode, event);
		} else {
			this.webview.goBack();
			ret = true;
		}

		return ret;
	}

	// 分享

	private void showShare() {
		// The SDK is initialised on each tap; the title link, shared URL and site URL all use
		// shareUrl, and an image is added only when shareIcon is not empty.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);// 跳转到分享
		// text是分享文本
		oks.setText(shareContent);
		if (!Utility.isEmpty(shareIcon)) {
			// imageUrl是图片的网络路径
			oks.setImageUrl(shareIcon);
		}

		oks.setUrl(shareUrl);
		// comment是我对这条分享的评论
		oks.setComment(shareContent);
		// site是分享此内容的网站名称
		oks.setSite(shareTitle);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareUrl);
		// 启动分享GUI
		oks.show(this);
	}
}
