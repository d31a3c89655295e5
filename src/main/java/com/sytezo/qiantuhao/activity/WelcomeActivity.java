/*
 * Runs the splash screen: it reads a "type" extra, starts Umeng push, goes full screen and shows
 * either a cached splash image from external storage or the built-in drawable, then copies stored
 * credentials into the application object. Server replies arrive in httpOnSuccess and
 * httpOnFailure and are told apart by request path. A token reply stores the token and then asks
 * for version data. The version reply may download a new splash image in the background, and it
 * either starts UpdateManager for a forced update or calls finshLoding, which after 500 ms opens
 * the guide on first launch or MainActivity otherwise. Any failed request except the maintenance
 * check starts a maintenance check, whose reply shows a dialog or a toast.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccessTokenBean;
import com.sytezo.qiantuhao.bean.UserBean;
import com.sytezo.qiantuhao.bean.VersionBean;
import com.sytezo.qiantuhao.constants.ProjectConfig;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.AppInfo;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.FileUtils;
import com.sytezo.qiantuhao.utils.HttpDownloader;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.sytezo.qiantuhao.utils.UpdateManager;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.socks.library.KLog;
import com.umeng.MyPushIntentService;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseFragmentActivity {

	private Handler handler;
	private boolean isStartGuide;
	private long startTime = 0;
	private int showLodingPageTime = 3000;
	private RozoDialog rozoDialog;
	/**
	 * Saved under "guideindex" once the guide has been shown; finshLoding only checks whether that
	 * key is empty.
	 */
	private String guideindex = "1";
	VersionBean versionBean;
	private String versionName = "";
	HashMap<String, String> versionMap = new HashMap<String, String>();
	/**
	 * Static handle to the running instance, cleared in onDestroy only if it still points here.
	 */
	public static Activity mActivity;
	qiantuhaoApplication application;
	String userid;
	private PushAgent mPushAgent;
	private String type = "0";
	private ImageView image_gg;
	private String imageTime = "";
	private String isShow = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A "type" of "1" makes setVersionMap call myApplication.finishActivity before moving on.
		if ((this.getIntent() != null) && (this.getIntent().getExtras() != null) && (this.getIntent().getExtras().get("type") != null)) {

			this.type = this.getIntent().getExtras().get("type").toString();
		}
		this.startTime = System.currentTimeMillis();
		this.handler = new Handler();
		this.mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);// 引用消息处理service
		// 开启推送服务
		mPushAgent.setNotificationPlaySound(1);// 开启消息通知声音
		mPushAgent.onAppStart();
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
		mPushAgent.getMessageHandler();

		KLog.e("------tuisong-------" + device_token);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.activity_welcome);
		this.image_gg = ((ImageView) this.findViewById(R.id.image_gg));
		this.imageTime = PreferencesUtils.getString(this, "imageTime", "");
		this.isShow = PreferencesUtils.getString(this, "isShow", "");

		// "isShow" becomes "1" only after downImage saves a file, and "0" when the server sends no
		// image; a missing file or any decode error falls back to the built-in drawable.
		if ("1".equals(this.isShow)) {
			try {
				FileUtils file = new FileUtils();
				// The path is relative to the external storage root and matches the folder and
				// file name that downImage writes.
				if (file.isFileExist("rzjf/1.png")) {
					String imgurlgg = Environment.getExternalStorageDirectory() + "/rzjf/1.png";
					Bitmap bitmap = BitmapFactory.decodeFile(imgurlgg);
					this.image_gg.setImageBitmap(bitmap);
				} else {
					this.image_gg.setBackgroundResource(R.drawable.welcome);
				}
			} catch (Exception ioException) {
				ioException.printStackTrace();
				this.image_gg.setBackgroundResource(R.drawable.welcome);
			}
		} else {
			this.image_gg.setBackgroundResource(R.drawable.welcome);
		}

		this.application = ((qiantuhaoApplication) getApplication());
		if (getOpen() == 1) {
			this.application.setShowLock(true);
		} else {
			this.application.setShowLock(false);
		}
		this.mActivity = this;
		this.isStartGuide = AppInfo.getInstance(this).isStartGuide();
		try {
			String pkName = getPackageName();
			// If this fails, versionName stays "", so any version from the server counts as
			// different.
			this.versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e2) {
		}
		String accessToken = PreferencesUtils.getString(this, "token", "");
		String userName = PreferencesUtils.getString(this, "username", "");

		String user_name = PreferencesUtils.getString(this, "user_name", "");
		this.userid = PreferencesUtils.getString(this, "uid", "");
		String sid = PreferencesUtils.getString(this, "sid", "");
		String is_defaultpaypass = PreferencesUtils.getString(this, "is_defaultpaypass", "");
		this.application.setAccessToken(accessToken);
		this.application.setUserName(userName);
		this.application.setUser_name(user_name);
		this.application.setUid(userid);
		this.application.setSid(sid);
		this.application.setIs_defaultpaypass(is_defaultpaypass);

		// Saved login data, when present, overwrites the user name, uid and sid that were set just
		// above.
		getUserData();// 获取保存的数据
	}

	private void downImage(final String imgurl) {
		new Thread() {
			@Override
			public void run() {
				// 下载网络文件
				int saveFileCount;
				HttpDownloader httpDownloader = new HttpDownloader();
				// Runs off the main thread; a result of -1 means the download failed, and then
				// nothing is recorded.
				saveFileCount = httpDownloader.downFile(imgurl, "rzjf/", "" + 1 + ".png");
				System.out.println(saveFileCount);
				if (saveFileCount != -1) {
					
					// Storing the server's addtime stops setVersionMap from downloading the same
					// image again, and "isShow" lets the next launch show it.
					AndroidUtils.saveStringByKey(WelcomeActivity.this, "imageTime", versionBean.getData().getAddtime());
					AndroidUtils.saveStringByKey(WelcomeActivity.this, "isShow", "1");
				}
			}
		}.start();
	}

	private void sendImei(String imei, String mac, String android_id) {
		RequestParams params = new RequestParams();
		params.put("os", "0");
		params.put("imei", imei);
		params.put("mac", mac);
		params.put("aandroidid", android_id);
		loadDataUtil.loadData(URLConstants.send_imei, params);
	}

	/**
	 * 检测最新版本
	 * */
	private void getVersion(String versionName) {
		// Called from setToken after the new token is stored, so "at" carries that token.
		RequestParams params = new RequestParams();
		params.put("os", "android");
		params.put("app_id", ProjectConfig.appid);
		params.put("at", application.getAccessToken());
		params.put("versionName", versionName);
		params.put("uid", userid);
		params.put("type", "1");
		params.put("channel", "361");
		loadDataUtil.loadData(URLConstants.get_version, params);
	}

	/**
	 * 本地存储的用户信息
	 */
	private void getUserData() {

		UserBean user = PreferencesUtils.getLoginMsg(getApplicationContext());
		if (user != null) {

			application.setUserName(user.getUserName());
			application.setUid(user.getUid());
			application.setSid(user.getSid());
		}
	}

	/**
	 * 获取accessToken 请求接口、
	 */
	@Override
	public void getAccessToken() {
		RequestParams params = new RequestParams();
		params.put("app_id", ProjectConfig.appid);
		params.put("secret", ProjectConfig.secret);
		loadDataUtil.loadData(URLConstants.get_accessToken, params);
	}

	@Override
	public void httpOnSuccess(String path, int statusCode, JSONObject response) {
		super.httpOnSuccess(path, statusCode, response);
		if (URLConstants.get_version.equals(path)) {
			try {
				// Only a status of 200 with "r" equal to "1" is parsed; any other reply or a JSON
				// error goes straight to finshLoding.
				if ((statusCode == 200) && (response.getString("r").toString().equals("1"))) {
					setVersionMap(response);
				} else {
					finshLoding();
				}
			} catch (JSONException ex) {
				finshLoding();
			}
		} else if (URLConstants.get_accessToken.equals(path)) {

			// A token reply with any other status does nothing more, so the version request is
			// never made.
			if (statusCode == 200) {// 返回结果
				setToken(response);
			}
		} else if (URLConstants.serverWeiHu.equals(path)) {
			serverState(response);
		}
	}

	/**
	 * 系统维护是返回状态
	 * 
	 * @param response
	 */
	public void serverState(JSONObject response) {
		try {
			// An "r" of "1" carries a maintenance message shown in a dialog; anything else shows a
			// network error toast.
			if (response.get("r").toString().equals("1")) {
				String message = response.get("msg").toString();
				createRemindDialog(message);

			} else {
				// 系统繁忙
				AndroidUtils.Toast(WelcomeActivity.this, "网络异常，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void createRemindDialog(String message) {

		rozoDialog = new RozoDialog(WelcomeActivity.this, 0, "系统提示", message);
		rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rozoDialog.show();
	}

	@Override
	public void httpOnFailure(int tag, String path, int statusCode, Throwable arg3) {
		if (URLConstants.get_accessToken.equals(path)) {

		}

		// A failed maintenance check only shows a toast, so it does not start yet another check.
		if (URLConstants.serverWeiHu.equals(path)) {
			Toast.makeText(WelcomeActivity.this, "网络异常，请检查网络再重试！", Toast.LENGTH_SHORT).show();

		} else {
			// 判断服务是否正常维护
			obtainServerState();
		}

	}

	public void obtainServerState() {
		// 获取系统是否维护
		RequestParams params = new RequestParams();
		loadDataUtil.loadData(URLConstants.serverWeiHu, params);
	}

	@Override
	public void httpOnFinish(int tag, String path) {
		super.httpOnFinish(tag, path);
	}

	/** 获取到版本信息 */
	private void setVersionMap(JSONObject response) {
		try {
			versionBean = new VersionBean();
			DataParser.parseJSONObject(response, versionBean);

			// 图片地址
			if (versionBean.getData() != null) {
				if(!AndroidUtils.isNullOrEmpty(versionBean.getData().getImg_url()))
				{
					// Downloads only when the server's addtime differs from the stored one: a
					// stored "" against a server value "x" starts a download.
					if (imageTime != null && !imageTime.equals(versionBean.getData().getAddtime())) {
						downImage(versionBean.getData().getImg_url());
					}
				}else
				{
					AndroidUtils.saveStringByKey(WelcomeActivity.this, "isShow", "0");
				}
			
			} else {
				AndroidUtils.saveStringByKey(WelcomeActivity.this, "isShow", "0");
			}
			// When item is null, neither the update nor finshLoding runs, and the splash screen
			// stays open.
			if (versionBean.getItem() != null) {

				versionMap.put("url", versionBean.getItem().getDownloadUrl());
				AndroidUtils.saveStringByKey(WelcomeActivity.this, "surl", versionBean.getItem().getDownloadUrl());
				versionMap.put("name", "Rozo363.apk");

				versionMap.put("version", versionBean.getItem().getVersionName());
				versionMap.put("updateMsg", versionBean.getItem().getUpdateMsg());
				versionMap.put("force", versionBean.getItem().getForce());

				// An update starts only when the server version differs from the installed one and
				// force is "1"; a newer optional version goes straight on to the next screen.
				if (versionBean.getItem().getVersionName() != null
						&& !versionBean.getItem().getVersionName().equals(versionName)
						&& versionBean.getItem().getForce().equals("1")) {
					UpdateManager manager = new UpdateManager(this, versionMap);
					manager.checkUpdate();// 检测软件更新
				} else {
					if ("1".equals(type)) {
						myApplication.finishActivity();
					}
					finshLoding();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 设置token
	private void setToken(JSONObject response) {
		try {

			AccessTokenBean accessTokenBean = new AccessTokenBean();
			DataParser.parseJSONObject(response, accessTokenBean);
			// Only r equal to 1 with a non-empty token moves on to the version request; otherwise
			// startup stops here.
			if ((accessTokenBean.getR() == 1) && !(AndroidUtils.isNullOrEmpty(accessTokenBean.getAt()))) {
				application.setAccessToken(accessTokenBean.getAt());
				Log.e("token ---->", "0--> token updated");
				// Saves the token with the current time and its expires_in, so an expiry time can
				// be worked out later.
				PreferencesUtils.putTokenMsg(getApplicationContext(), application.getAccessToken(), System.currentTimeMillis(),
						accessTokenBean.getExpires_in());
				getVersion(versionName);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 做一些处理，然后跳转主页面
	private void finshLoding() {
		// After 500 ms, an empty "guideindex" (first launch) opens GuidemapActivity and saves the
		// key; later launches open MainActivity.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Utility.isEmpty(AndroidUtils.getStringByKey(WelcomeActivity.this, "guideindex"))) {
					AndroidUtils.gotoActivity(WelcomeActivity.this, GuidemapActivity.class, true);

					// 保存
					AndroidUtils.saveStringByKey(WelcomeActivity.this, "guideindex", guideindex);
				} else {
					AndroidUtils.gotoActivity(WelcomeActivity.this, MainActivity.class, true);

				}

				WelcomeActivity.this.finish();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// A newer WelcomeActivity may already hold mActivity, so it is cleared only if it is still
		// this instance.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	// 延迟关闭页面
	private void finshLoding2() {
		// Closes the splash after the same 500 ms delay without opening any other screen.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				WelcomeActivity.this.finish();
			}
		}, 500);
	}

}
