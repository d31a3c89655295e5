/*
 * Hosts the invite-friends web page in a WebView and opens the native share sheet when the page
 * navigates to a share link. On creation it requests the share configuration. The success or
 * failure handler for that request fills the shareurl, shareTitle, shareContent and shareIcon
 * fields, which showShare later reads. On each resume, the start counter and the stored login flag
 * decide whether to rebuild the page or close the screen. The WebViewClient intercepts every
 * navigation and routes it by page name: sharing, leaving for investing, opening a loan detail
 * screen, or reloading game pages with uid and sid appended.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.ShareWebBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.ProgressWebView;
import com.socks.library.KLog;

import org.json.JSONObject;

public class ShareActivity extends BaseFragmentActivity {

    private TextView titleView;
    private ImageView backBtn;
    private ProgressWebView webview;
    private String url = "";
    /**
     * Counts resumes since the page was last built. onResume finishes the screen when it is 1 or
     * more, and both onResume and initviews reset it to 0 when the user is logged in.
     */
    private int start = 0;
    private String sid;

    qiantuhaoApplication application;
    String uid;
    GestureDBAdapter dbAdapter;
    Cursor gestureCursor;
    /**
     * The share values start empty and are filled by the share_gconfig response or by the failure
     * fallback. showShare uses whatever they hold when the share link is hit, so a tap before any
     * response shares empty text.
     */
    private String shareurl= "",shareTitle = "",shareContent = "",shareIcon = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview1);
        application = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);

        iniDatas();
    }

    @Override
    public void onResume(){
        super.onResume();
        // uid and sid are reread on every resume, so a login done in RegistActivity is used when
        // the page is rebuilt.
        uid = PreferencesUtils.getString(this,"uid","");
        sid = PreferencesUtils.getString(this,"sid","");
        if(AndroidUtils.getBooleanByKey(this,"loginState")){
            start = 0;
        }

        // Worked case: the first resume sees start 0, builds the page and leaves start at 1. A
        // return from the registration screen while still logged out sees 1 and closes, while a
        // logged-in return resets start to 0 and rebuilds.
        if(start >= 1){
            finish();
        }else{
            initviews();
        }
        start++;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the WebView history first and only leaves the activity once
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Every call reloads the fixed invite page. The page is built only for a logged-in user;
     * otherwise the registration screen is started and the method returns before any view is set
     * up.
     */
    private void initviews() {

        url = "https://www.finance-app.example/ind/app/h5/actie/invite_friends_game.html";
        RequestParams params = new RequestParams();
        params.put("uid", myApplication.getUid());
        params.put("name", "v_home_invite");
        params.put("device", "android");
        // Reports the opening of the invite page under the name v_home_invite.
        loadDataUtil.loadData(URLConstants.flow_index,params,1);

        if(url != null && url.indexOf("game.html") > 0){
            if(!AndroidUtils.getBooleanByKey(this,"loginState")){
                Intent intent = new Intent(this, RegistActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
                return;
            }else{
                start = 0;
                // "game.html" is 9 characters, so this cuts the URL right after it and drops any
                // existing query. For example, .../invite_friends_game.html becomes
                // .../invite_friends_game.html?uid=U&sid=S.
                String temp = url.substring(0, url.indexOf("game.html") + 9);
                KLog.e("------" + temp);
                temp = url.substring(0, url.indexOf("game.html") + 9);
                url = temp + "?uid=" + uid + "&sid=" + sid;
            }
        }


        KLog.e("--------url--------" + url);
        RelativeLayout nav_left_layout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        nav_left_layout.setClickable(true);
        nav_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.nav_main_title);
        titleView.setText("邀请好友");

        backBtn = (ImageView) findViewById(R.id.nav_left_img);
        backBtn.setVisibility(View.VISIBLE);

        webview = (ProgressWebView) findViewById(R.id.webView1);
        // Caching is turned off and the cache cleared before loading, so the page is fetched fresh
        // with the current uid and sid.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.clearCache(true);
        webview.loadUrl(url);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 处理js弹框、进度和标题
        webview.setWebChromeClient(new WebChromeClient() {

            @SuppressWarnings("unused")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are acknowledged at once and no dialog is shown, so page scripts waiting
                // on them continue.
                result.confirm();
                return true;
            }

            @SuppressWarnings("unused")
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                result.cancel();
                return true;
            }

            @SuppressWarnings("unused")
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                result.confirm(defaultValue);
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                final Activity MyActivity = ShareActivity.this;
                // FEATURE_PROGRESS takes 0 to 10000, so the WebView's 0 to 100 progress is scaled
                // by 100; 50 percent becomes 5000.
                MyActivity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title goes to the activity title, not to the nav title view, which
                // keeps its fixed text.
                ShareActivity.this.setTitle(title);
                super.onReceivedTitle(view, title);
            }

        });

        // 设置WebViewClient，重写shouldOverrideUrlLoading方法处理页面内的链接
        webview.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link by itself; other links are
            // loaded explicitly at the end, after any uid and sid are added. The parameter url
            // shadows the field, which isAppHost still reads.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                KLog.e("--------" + url);
                // A share link reports the click as click_invite and opens the share sheet. For a
                // logged-in user with a gesture record, it also stamps that record with the
                // current time in milliseconds; uid must parse as an integer here.
                if (url != null && url.indexOf("fengx.html") > 0) {
                    RequestParams params = new RequestParams();
                    params.put("uid", myApplication.getUid());
                    params.put("name", "click_invite");
                    params.put("device", "android");
                    loadDataUtil.loadData(URLConstants.flow_index,params,1);

                    showShare();

                    dbAdapter = application.getGestureDBAdapter();
                    if(AndroidUtils.getBooleanByKey(ShareActivity.this,"loginState"))
                        gestureCursor = dbAdapter.getGustureById(Integer.valueOf(uid));
                    if (gestureCursor != null && gestureCursor.getCount() > 0) {
                        gestureCursor.moveToPosition(0);
                        long time = System.currentTimeMillis();
                        dbAdapter.updateTimeByID(Integer.valueOf(uid),time+"");
                    }
                    // The cursor is closed and cleared after each share, so the next tap does not
                    // see a stale cursor.
                    if (gestureCursor != null) {
                        gestureCursor.close();
                        gestureCursor = null;
                    }
                } else if(url != null && url.indexOf("tender.html") > 0) {
                    // The investing link sets MainActivity's investH5 flag and closes this screen
                    // instead of loading the page.
                    MainActivity.investH5 = true;
                    finish();
                } else if(url != null && url.indexOf("bidinfo.html") > 0) {
                    if(url.contains("id=")) {
                        // The loan id is everything after the first "id=". For bidinfo.html?id=42
                        // this gives 42, while a URL ending in "id=" opens nothing.
                        int index = url.indexOf("id=");
                        if(url.length() > index + 3) {
                            String lid = url.substring(index + 3);
                            KLog.e("--------" + lid);
                            Intent intent = new Intent(ShareActivity.this, LoanDetailActivity.class);
                            intent.putExtra("lid", lid);
                            intent.putExtra("days","30");//默认查期限值
                            startActivity(intent);
                        }
                    }
                }else {
                    // Game links on the same host as the invite page need login. When the URL
                    // already has a query, uid and sid are appended with &.
                    if(url != null && url.indexOf("game.html?") > 0 && isAppHost(url)){
                        if(!AndroidUtils.getBooleanByKey(ShareActivity.this,"loginState")){
                            Intent intent = new Intent(ShareActivity.this, RegistActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
                            return true;
                        }else{

                            url = url + "&uid=" + uid + "&sid=" + sid;
                        }
                    }else if(url != null && url.indexOf("game.html") > 0 && isAppHost(url)){
                        if(!AndroidUtils.getBooleanByKey(ShareActivity.this,"loginState")){
                            Intent intent = new Intent(ShareActivity.this, RegistActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_slide_up, R.anim.enter_hold_view);
                            return true;
                        }else{

                            String temp = url.substring(0, url.indexOf("game.html") + 9);

                            temp = url.substring(0, url.indexOf("game.html") + 9);
                            url = temp + "?uid=" + uid + "&sid=" + sid;
                        }
                    }
                    KLog.e("----v----" + url);
                    webView.loadUrl(url);
                }
                return true;
            }
        });
    }


    /**
     * Compares hosts case-insensitively against the field url, the invite page's address. A link
     * without a host, such as a relative one, gives false.
     */
    private boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        String appHost = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }

    /**
     * Asks for the share configuration. Its result arrives in httpOnSuccess or httpOnFailure,
     * matched by the share_gconfig URL.
     */
    private void iniDatas() {
        RequestParams params = new RequestParams();
        params.put("at",myApplication.getAccessToken());
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());

        loadDataUtil.loadData(0, URLConstants.share_gconfig,params);
    }

    @Override
    public void httpOnSuccess(int tag, String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(tag, url, statusCode, response);
        if(URLConstants.share_gconfig.equals(url)){
            shareConfigResult(url, statusCode, response);
        }
    }


    /**
     * Parses the response into a ShareWebBean. When cfg is absent, the earlier share values, empty
     * at first, stay in place.
     */
    private void shareConfigResult(String url, int statusCode, JSONObject response) {
        ShareWebBean webBean = new ShareWebBean();
        if (statusCode == 200) {
            try {
                DataParser.parseJSONObject(response, webBean);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (webBean.getCfg() == null) {
                return;
            }
            // inviter_id lets the shared link credit the current user. The values are only taken
            // when the status is 200 and the config parsed.
            shareurl = webBean.getCfg().getShareUrl()+"?inviter_id="+myApplication.getUid();
            shareTitle = webBean.getCfg().getShareTitle();
            shareContent = webBean.getCfg().getShareContent();
            shareIcon = webBean.getCfg().getShareIcon();
        }
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
        super.httpOnFailure(tag, url, statusCode, throwable);
        KLog.e("----------------------"+url);
        if(URLConstants.share_gconfig.equals(url)){
            // On failure, a fixed download link, the app name and a fixed slogan are used.
            // shareIcon is left as it was, so the share normally goes out without an image.
            shareurl = "https://www.finance-app.example/down.html";
            shareTitle = getString(R.string.app_name);
            shareContent = "安全稳健的理财平台，让收益看得见---更放心";
        }
    }


    private void showShare() {
        KLog.e("-------"+shareTitle+"----"+shareurl+"----"+shareContent+"--"+shareIcon+"---"+shareurl);
        // The SDK is initialised on every share, before the OnekeyShare dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);  //分享标题
        oks.setTitleUrl(shareurl);
        oks.setText(shareContent);
        // An image URL is set only when Utility.isEmpty reports shareIcon as non-empty. The same
        // link and text fill the title link, page link, site link and comment.
        if(!Utility.isEmpty(shareIcon)){
            oks.setImageUrl(shareIcon);
        }
        oks.setUrl(shareurl);
        oks.setComment(shareContent);
        oks.setSite(shareTitle);
        oks.setSiteUrl(shareurl);
        oks.show(this);
    }

}
