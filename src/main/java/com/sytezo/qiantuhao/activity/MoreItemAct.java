/*
 * Shows one in-app web page chosen by the "type" extra, with a title bar and back handling.
 * onCreate reads uid, sid and surl from preferences, maps the type to a page address and title,
 * and loads it. A custom WebViewClient then intercepts every link: some links become native
 * screens, an update download or a close, and game links on the starting page's host get uid and
 * sid added. Type "17" is loaded in onResume instead, so it reloads with current credentials each
 * time the screen returns.
 */
package com.sytezo.qiantuhao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.sytezo.qiantuhao.utils.UpdateManager;
import com.socks.library.KLog;

@SuppressLint("SetJavaScriptEnabled") public class MoreItemAct extends Activity {

	private TextView actionbar_tv_name;
	/**
	 * onResume, the back button and the link handler all branch on this value.
	 */
	private String type = "";
	/**
	 * Starting page address; isPageHost compares links against it, so it must keep the first
	 * loaded page rather than a later link.
	 */
	private String url = "";
	private WebView webview;
	private String surl = "";
	public String uid = "";
	public String sid = "";
	
	private qiantuhaoApplication  myApplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_item);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		uid = PreferencesUtils.getString(MoreItemAct.this, "uid", "");
		sid = PreferencesUtils.getString(MoreItemAct.this, "sid", "");
		surl = PreferencesUtils.getString(MoreItemAct.this, "surl", "");
		
		// initView must run first because the switch below writes the title into
		// actionbar_tv_name.
		initView();
		
		Intent it = getIntent();
		type = it.getStringExtra("type");
		// A null type, or "7", "9" or any unlisted value, leaves url and the title as they were.
		if(type != null){
			if(type.equals("1")){ //活动中心
				url = "https://www.app.example/ind/app/h5/hdcenter.html";
				actionbar_tv_name.setText(R.string.more_hdpt);
			}else if(type.equals("2")){ //平台公告
				url = "https://www.app.example/ind/app/h5/notice.html";
				actionbar_tv_name.setText(R.string.more_ptgg);
			}else if(type.equals("3")){  //媒体报道
				url = "https://www.app.example/ind/app/h5/media.html";
				actionbar_tv_name.setText(R.string.more_mtbd);
			}else if(type.equals("4")){
				url = "https://www.app.example/ind/app/h5/hhrjh.html";
				actionbar_tv_name.setText(R.string.more_hhrjh);
			}else if(type.equals("5")){ //帮助中心
				url = "https://www.app.example/ind/app/h5/help.html";
				actionbar_tv_name.setText(R.string.more_bzzx);
			}else if(type.equals("6")){
				url = "https://www.app.example/ind/app/h5/message/index.html";
				KLog.e("----url---"+url);
				actionbar_tv_name.setText(R.string.more_xxpl);
			}else if(type.equals("7")){

			}else if(type.equals("8")){   //用户协议
				url = "https://www.app.example/ind/app/h5/xys.html";
				actionbar_tv_name.setText("用户协议");
			}else if(type.equals("9")){

			}else if(type.equals("10")){  //红包使用规则
				url = "https://www.app.example/ind/app/h5/hbuserule.html";
				actionbar_tv_name.setText("红包使用规则");
			}else if(type.equals("11")){ //加息券使用规则
				url = "https://www.app.example/ind/app/h5/jiaxiuserule.html";
				actionbar_tv_name.setText("加息券使用规则");
			}else if(type.equals("12")){ //提现规则
				url = "https://www.app.example/ind/app/h5/tixianrule.html";
				actionbar_tv_name.setText("提现规则");
			}else if(type.equals("13")){ //下载新版本
				url = "https://www.app.example/ind/app/h5/update.html?channel=361";
				actionbar_tv_name.setText("新版本");
			}else if(type.equals("14")){ //债权转让规则
				url = "https://www.app.example/ind/app/h5/zjzr.html";
				actionbar_tv_name.setText("债权转让规则");
			}else if(type.equals("99")){ //公司介绍
				url = "https://www.app.example/ind/app/h5/aboutApp.html";
				actionbar_tv_name.setText("公司介绍");
			}else if(type.equals("66")){ //协议
				// The agreement page gets bid, tid, repayid, price and uid from the intent extras
				// unchanged in its query; a missing extra is appended as the text "null".
				url = "https://www.app.example/ind/app/h5/bond_transfer.html?bid="+it.getStringExtra("bid")+"&tid="+it.getStringExtra("tid")+"&repayid="+it.getStringExtra("repayid")+"&price="+it.getStringExtra("price")+"&uid="+it.getStringExtra("uid");
				KLog.e("--------"+url);
				actionbar_tv_name.setText("债权转让协议");
			}else if(type.equals("15")){
				url =  "https://www.app.example/weihu/wap_cgsx.html";

				actionbar_tv_name.setText("银行存管");
			}else if(type.equals("16")){
				url = "https://www.app.example/ind/app/h5/appNoviceRedPack.html";
				actionbar_tv_name.setText("新手福利");
			}
		}

		webview = (WebView) findViewById(R.id.rule_webView);
		//开启DOM Storage
		webview.getSettings().setDomStorageEnabled(true);
		webview.setVerticalScrollBarEnabled(false); //禁止滚动条
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
		webview.clearCache(true);
		webview.loadUrl(url);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				KLog.e("--------" + url);
				// On the update page with a stored download address, any link starts the download
				// instead of navigating.
				if("13".equals(type) && surl != null && surl.length() > 0){
					UpdateManager updateManager = new UpdateManager(MoreItemAct.this, surl);
					updateManager.downUpdate();
				}
				else
				if (url != null && url.indexOf("tender.html") > 0 ) {
					MainActivity.investH5 = true;
					finish();
				}else if(url != null && url.indexOf("bidinfo.html") >0 && url.contains("id=")){
					// Everything after the first "id=" becomes the loan id, for example
					// ".../bidinfo.html?id=57" gives "57"; if nothing follows "id=", the link is
					// dropped.
					int index = url.indexOf("id=");
					if(url.length() > index + 3){
						String id = url.substring(index+3);
						KLog.e("--------"+id);
						Intent intent = new Intent(MoreItemAct.this,LoanDetailActivity.class);
						intent.putExtra("lid", id);
						intent.putExtra("days", "30");
						startActivity(intent);
					}
				} else {
					// Game links whose host and scheme match the starting page require login; a
					// logged-out user is sent to registration and the link is dropped.
					if(url != null && url.indexOf("game.html?") >0 && isPageHost(url)){
						if(!AndroidUtils.getBooleanByKey(MoreItemAct.this, "loginState")){
							Intent intent = new Intent(MoreItemAct.this, RegistActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
							return true;
						}
						// This link already has a query, so the credentials are appended with "&".
						url = url + "&uid="+uid+"&sid="+sid;
					}else if(url != null && url.indexOf("game.html") >0 && isPageHost(url)){
						if(!AndroidUtils.getBooleanByKey(MoreItemAct.this, "loginState")){
							Intent intent = new Intent(MoreItemAct.this, RegistActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
							return true;
						}
						// Without a query, anything after "game.html" (9 characters) is cut off
						// and a new query is added, so ".../game.html#top" becomes
						// ".../game.html?uid=U&sid=S".
						url = url.substring(0,url.indexOf("game.html")+9)+"?uid="+uid+"&sid="+sid;
					}
					// Register links open the native registration screen, tagged with newguide,
					// only for logged-out users; for logged-in users they load like any other
					// link.
					if (url != null && url.indexOf("register.html") > 0
							&& !AndroidUtils.getBooleanByKey(MoreItemAct.this,"loginState")) {
						Intent intent = new Intent(MoreItemAct.this, RegistActivity.class);
						intent.putExtra("newguide","new");
						startActivity(intent);
						overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
					} else {
						// the session id is masked before logging
						KLog.e("----v----"+(url != null ? url.replaceAll("sid=[^&]*", "sid=***") : null));
						view.loadUrl(url);
					}
				}
				return true;
			}
		});

		ViewUtils.inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Type 17 re-reads uid and sid on every resume, so coming back after a login reloads the
		// guide with the current values.
		if("17".equals(type)){
			uid = PreferencesUtils.getString(this, "uid", "");
			sid = PreferencesUtils.getString(this, "sid", "");
			url = "https://www.app.example/ind/app/h5/noviceGuide.html?uid="+uid+"&sid="+sid;
			actionbar_tv_name.setText("新手指引");
			webview.loadUrl(url);
		}
	}

	/**
	 * True only when both addresses share host and scheme, compared case-insensitively; port and
	 * path are ignored, and a null address or a missing host or scheme gives false.
	 */
	private boolean isPageHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		Uri base = Uri.parse(url);
		Uri dest = Uri.parse(target);
		return base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
				&& base.getScheme() != null && base.getScheme().equalsIgnoreCase(dest.getScheme());
	}

	private void initView(){
		actionbar_tv_name = (TextView) findViewById(R.id.nav_main_title);
		RelativeLayout leftbt = (RelativeLayout) findViewById(R.id.nav_left_layout);
		leftbt.setClickable(true);
		ImageView leftlogo = (ImageView) findViewById(R.id.nav_left_img);
		leftlogo.setVisibility(View.VISIBLE);
		leftbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type 17 closes straight away instead of stepping back through page history.
				if("17".equals(type)){
					finish();
				}else {
					if (webview.canGoBack()) {
						webview.goBack();//返回上一页面
					} else {
						finish();
					}
				}
			
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key steps back through page history first and falls through to the
		// default behaviour only when there is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&webview.canGoBack()) {
			webview.goBack();//返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
