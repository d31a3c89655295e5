/*
 * Base class for the app's screens that provides networking, session upkeep and the gesture lock.
 * onCreate registers the activity as listener of the shared LoadDataUtil, plus a receiver that
 * finishes it on a "finish" broadcast. Replies reach httpOnSuccess here, where subclasses call
 * super first. It stores a new access token, refreshes the session id, and asks for a new sid
 * whenever a reply carries the expiry code. onStop arms the lock when the app leaves the
 * foreground with the gesture switch on, and onStart then opens LockActivity.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccessTokenBean;
import com.sytezo.qiantuhao.bean.LoginInfoBean;
import com.sytezo.qiantuhao.constants.ProjectConfig;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockActivity;
import com.sytezo.qiantuhao.net.HttpUtil;
import com.sytezo.qiantuhao.net.LoadDataUtil;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.RozoDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity implements LoadDataUtil.HttpListener {

	public qiantuhaoApplication myApplication;
	/**
	 * Action the finish receiver listens for; broadcasting it closes each open screen built on
	 * this class.
	 */
	private String filterActionTag = "finish";
    /**
     * Set to false in onStop once the app is no longer in the foreground; onResume then refreshes
     * the sid and sets it back.
     */
    private boolean isActive=true;//程序是否在前台运行
    /**
     * A reply whose r equals this value makes httpOnSuccess toast its msg and call upDateSID.
     */
    private int sidExpireStatus = -100010001;//sid过期标识
    /**
     * Holds 0 or the gesture_switch column; getOpen returns it as is when uid is empty.
     */
    int open = 0;
    private String state="1";
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mActivity = this;
		uid = AndroidUtils.getStringByKey(this,"uid");
		// An empty stored uid becomes "0" so that the gesture lookups can parse it as an integer.
		uid = uid.length()>0?uid:"0";
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		loadDataUtil = LoadDataUtil.getInstance();
		// Replies from the shared loader come to this activity's httpOnSuccess and httpOnFailure.
		loadDataUtil.setHttpListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(filterActionTag);
		// getFinishReceiver builds the receiver only once, so onDestroy unregisters the same
		// instance.
		registerReceiver(getFinishReceiver(), filter);
		PushAgent.getInstance(this).onAppStart();
	}

    @Override
    protected void onStart() {
        super.onStart();
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        // Only the top task is read, to tell whether the welcome screen is in front.
        List list = activityManager.getRunningTasks(1);
        ComponentName topActivity = ((ActivityManager.RunningTaskInfo)list.get(0)).topActivity;
        //加载accessToken,第一次会请求。
       //获取当前时间
        long newTime =System.currentTimeMillis();
        String sTime= AndroidUtils.getStringByKey(this, "time_create_token");
        //如果是第一次进入，则第一次请求token
        if(topActivity.getClassName().equals("com.sytezo.qiantuhao.activity.WelcomeActivity")){
            // The welcome screen always fetches a token, however old the saved one is.
            getAccessToken();
        }else if(AndroidUtils.isNullOrEmpty(sTime)){
            getAccessToken();
        }else if (sTime.length()>0){
            // setToken saves time_create_token as epoch millis. Saved at 1,000,000 and now
            // 2,900,000, the gap is 1,900,000 ms, over the 1,800,000 ms (30 minute) limit, so a
            // new token is requested.
            Long lTime = Long.valueOf(sTime);
            Long dTime = newTime - lTime;
            //有效期为半个小时
            if(dTime>1000*60*30){
                getAccessToken();
            }
        }
        long time = System.currentTimeMillis();
        // The flag is set by onStop; the welcome screen never shows the lock.
        if(qiantuhaoApplication.getShowLock()&&!topActivity.getClassName().equals("com.sytezo.qiantuhao.activity.WelcomeActivity")) {
            // For example, a gesture_time of 1,000,000 and a current time of 1,400,000 give
            // 400,000 ms, over 300,000 ms (5 minutes), so the lock opens.
            if (time - getTime() > 1000 * 60 * 5) {
                Intent intent = new Intent(this,LockActivity.class);
                startActivity(intent);
            }else{
                // Inside 5 minutes the flag is cleared instead, and no lock is shown on this
                // start.
                qiantuhaoApplication.setShowLock(false);;
            }
        }
    }

    public void getAccessToken(){
        state = "2";
        System.out.println("============getAccessToken" + state);
        RequestParams rParams = new RequestParams();
        rParams.put("app_id", ProjectConfig.appid);
        // App id and secret come from ProjectConfig; httpOnSuccess passes the reply to setToken.
        rParams.put("secret", ProjectConfig.secret);
        loadDataUtil.loadData(URLConstants.get_accessToken, rParams);
    }


	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
 		// isActive is false only after onStop saw the app leave the foreground, so this runs once
 		// per return from the background.
 		if(!isActive){
            upDateSID();
 			isActive=true;
 		}
	}
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(!isAppOnForeground()){
			//app 进入后台
			isActive = false;
 		}
        // open caches the gesture switch. The lock is armed only when the switch is 1 and the top
        // task's package is not this app's own.
        open = getOpen();
        ActivityManager activityManager = (ActivityManager) getSystemService( "activity");
        List list = activityManager.getRunningTasks(1);
        ComponentName topActivity = (( ActivityManager.RunningTaskInfo) list.get(0)).topActivity;
        long time = System.currentTimeMillis();
        // Inside that case the 5 minute gap decides. Any other case clears the flag, so the next
        // onStart shows no lock.
        if(!topActivity.getPackageName().equals(getPackageName())&&open==1){
            if(time-getTime()>1000*60*5){
                qiantuhaoApplication.setShowLock(true);
            }else{
                qiantuhaoApplication.setShowLock(false);;
            }
        }else{
            qiantuhaoApplication.setShowLock(false);
        }
	}
	private Activity mActivity;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(finishReceiver);
	}
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject jsonResult) {
		// URL routing runs before the expiry check below, so an updatesid reply is stored even if
		// it also carries the expiry code.
		if(URLConstants.updatesid.equals(url)) {
			upDateSIDResult(url, statusCode, jsonResult);
		} else if(URLConstants.login.equals(url)){
            // When login failed, the value sent to analytics is one of the fixed messages from
            // getUidByLoginResult, not a uid.
            MobclickAgent.onProfileSignIn(getUidByLoginResult(jsonResult));
        } else if(URLConstants.get_accessToken.equals(url)){
            //请求accessToken返回数据
            setToken(jsonResult);
            // Each new token is followed at once by a sid refresh.
            upDateSID();
        }

		// Checked for every URL, after the routing above.
		int r = (int) HttpUtil.getR(jsonResult);
		if(r == sidExpireStatus) {
			AndroidUtils.Toast(this, HttpUtil.getMsg(jsonResult));
			upDateSID();
		}
	}

    /**
     * 获取token,并保留
     * @param jsonResult
     */
    private void setToken(JSONObject jsonResult) {
        try {
            AccessTokenBean json = new AccessTokenBean();
            DataParser.parseJSONObject(jsonResult, json);
            // Only r of 1 with a non-empty at replaces the token; any other reply keeps the old
            // one.
            if(json.getR()==1) {
                if(!AndroidUtils.isNullOrEmpty(json.getAt())) {
                    myApplication.setAccessToken(json.getAt());

                    PreferencesUtils.putTokenMsg(getApplicationContext(), myApplication.getAccessToken(), System.currentTimeMillis(), json.getExpires_in());
                    // This save time is what onStart compares against the 30 minute limit.
                    long time = System.currentTimeMillis();
                    //保存token创建的时间
                    AndroidUtils.saveStringByKey(BaseFragmentActivity.this, "time_create_token", time+"");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
	public void httpOnSuccess(int tag, String url, int statusCode,JSONObject jsonResult) {
		// This tagged variant only runs the expiry check and routes no URLs.
		int r = (int) HttpUtil.getR(jsonResult);
		if(r == sidExpireStatus) {
			AndroidUtils.Toast(this, HttpUtil.getMsg(jsonResult));
			upDateSID();
		}
	}
	
	@Override
	public void httpOnFailure(int tag, String url, int statusCode,Throwable throwable) {
		// Every failed request shows the same network-error toast; subclasses add their own
		// handling after calling super.
		AndroidUtils.Toast(this, "网络异常，请重试");
	}
	
	@Override
	public void httpOnStart(int tag, String url) {
	}
	
	@Override
	public void httpOnFinish(int tag, String url) {
	}

	public void upDateSID() {
		RequestParams params = new RequestParams();
		// A missing uid, sid or token is sent as an empty string.
		params.put("uid", PreferencesUtils.getString(this, "uid", ""));
		params.put("sid", PreferencesUtils.getString(this, "sid", ""));
        params.put("at",PreferencesUtils.getString(this,"token", ""));
		// Clears cookies through HttpUtil before asking for a new sid.
		HttpUtil.removeCookie(this);
		loadDataUtil.loadData(URLConstants.updatesid, params);
	}
	public void upDateSIDResult(String url, int statusCode, JSONObject jsonResult) { 
		// A reply without a non-empty sid leaves the current one in place; a new sid is kept on
		// the application and saved under "sid".
		if(!Utility.isEmpty(jsonResult.optString("sid"))) {
			myApplication.setSid(jsonResult.optString("sid"));
			AndroidUtils.saveStringByKey(mActivity, "sid", myApplication.getSid());
		}
	}
	
	private BroadcastReceiver finishReceiver;
	public BroadcastReceiver getFinishReceiver() {
		 if(finishReceiver == null) {
			 finishReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (filterActionTag.equals(intent.getAction())) {
						finish();
					}
				}
			};
		 }
		 return finishReceiver;
	}
	
	public LoadDataUtil loadDataUtil;

    /**
     * 程序是否在前台运行
     *
     * @return
     */
	public boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// Local flag that shadows the isActive field and does not change it.
		boolean isActive = false;
		if (appProcesses == null)
			return isActive;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isActive = true;
				break;
			}
		}
		return isActive;
	}
	
	protected boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			// Bounds are in window coordinates. For example, left 100 and width 200 give right
			// 300, so a touch at x 350 returns true. The comparisons are strict, so a touch on the
			// edge counts as outside.
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// Views that are not an EditText never ask for the keyboard to be hidden.
		return false;
	}
	protected void hideSoftInput(IBinder token) {
		// A null window token does nothing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}	
	/**
	 * 从登录返回数据中获取uid
	 * @param jsonResult
	 * @return
	 */
	public String getUidByLoginResult(JSONObject jsonResult){
		int r = (int) HttpUtil.getR(jsonResult);
		String str = null;
		// r of 1 is success; a parse error or any other r returns a fixed message instead of a
		// uid.
		if(r == 0x01) {
		    LoginInfoBean loginInfoBean = new LoginInfoBean();
			try {
				DataParser.parseJSONObject(jsonResult, loginInfoBean);
				str = loginInfoBean.getUid();
			}catch(Exception e){
				e.printStackTrace();
				str = "发送异常";
			}
		}else{
			str = "状态不对";
		}
		return str;
	}
    GestureDBAdapter dbAdapter;
	Cursor gestureCursor;
	String uid;
	/**
	 * 判断是否手势解锁打开，默认关
	 *
	 */
	protected int getOpen(){
		dbAdapter = myApplication.getGestureDBAdapter();
		// An empty uid returns the cached value without reading the database.
		if(uid!=null&&uid.equals("")){
			return open;
		}
			// uid must parse as an integer; onCreate stores "0" when none is saved.
			gestureCursor = dbAdapter.getGustureById(Integer.valueOf(uid));
			open = 0; // no gesture row: the switch is off
			if(gestureCursor!=null&&gestureCursor.getCount()>0){
				gestureCursor.moveToPosition(0);
				open = gestureCursor.getInt(gestureCursor.getColumnIndex("gesture_switch"));	
			}
			// The cursor is closed after reading, on both the found and not-found paths.
			if(gestureCursor!=null) gestureCursor.close();
		return open;
	}

	/**
	 * 获取手势密码建立的时间
	 * 
	 */
	protected long getTime(){
		// Default when no gesture row exists; onStart and onStop then see a gap far larger than 5
		// minutes.
		String time = "0";
		dbAdapter = myApplication.getGestureDBAdapter();
			gestureCursor = dbAdapter.getGustureById(Integer.valueOf(uid));
			if(gestureCursor!=null&&gestureCursor.getCount()>0){
				gestureCursor.moveToPosition(0);
				time = gestureCursor.getString(gestureCursor.getColumnIndex("gesture_time"));	
			}
			if(gestureCursor!=null) gestureCursor.close();
			return Long.valueOf(time);
	}

    /**
     * 普通dialog弹出样式
     * @param msg
     */
    public void showMaintainDialog(String msg){
        // Style argument 0 with a fixed title; msg is the body text.
        RozoDialog dialog=new RozoDialog(this,0,"系统提示",msg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private AlertDialog dialog;
}
