/*
 * Holds process-wide state for the app: login fields loaded from preferences, static session
 * fields, image loader settings, the gesture lock database and a list of open activities. onCreate
 * sets up analytics and push handling first. It then loads the login fields, opens the gesture
 * database, registers a screen-on receiver and configures image loading. ScreenLockReceiver reads
 * the loaded uid and the gesture database to decide whether to start LockActivity when the screen
 * turns on. addActivity, finishActivity and exit work on the same activity list.
 */
package com.sytezo.qiantuhao.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.PayChannelBankBean;
import com.sytezo.qiantuhao.bean.PayChannelBean;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockActivity;
import com.sytezo.qiantuhao.lock.LockPatternUtils;
import com.sytezo.qiantuhao.utils.PreferencesUtils;
import com.socks.library.KLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class qiantuhaoApplication extends Application {

    /**
     * Static fields are shared by every caller without an instance; _sid here is a separate field
     * from the instance sid below.
     */
    public static String mobile = "";//存放安全手机号
    /**
     * Filled by addActivity; finishActivity and exit walk it to finish entries.
     */
    private List<Activity> listAc = new LinkedList<Activity>();
    public static String _sid = "";
    public static String bankcode;
    public static String auName = "";
    /**
     * 解绑，绑定时， 有用户身份证号码
     */
    public static String auPersonid = "";

    /**
     * Instance login fields start empty and are overwritten by setData from preferences in
     * onCreate.
     */
    private String accessToken = "";
    private String userName = "";
    private String user_name = "";
    private String uid = "";
    private String sid = "";
    private String is_defaultpaypass = "";//是否设置了安全码

    public String getIs_defaultpaypass() {
        return is_defaultpaypass;
    }

    public void setIs_defaultpaypass(String is_defaultpaypass) {
        this.is_defaultpaypass = is_defaultpaypass;
    }

    private static final String TAG = qiantuhaoApplication.class.getName();

    /**
     * Set to true when the screen turns on with a logged-in uid, and back to false when no lock
     * screen is started.
     */
    private static boolean mShowLock = false;

    private PushAgent mPushAgent;

    private LockPatternUtils mLockPatternUtils;

    public GestureDBAdapter mGestureDBAdapter;

    private ScreenLockReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.init(false);

        MobclickAgent.setDebugMode(false);

        // 加密
        AnalyticsConfig.enableEncrypt(true);

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The Handler is created on the thread that calls dealWithCustomMessage, so that
                // thread needs a looper; the toast runs on it later.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            // 自定义消息的点击统计
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
                            // 自定义消息的忽略统计
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Only builder_id 1 gets the custom RemoteViews layout with title, text and icons;
                // every other id falls through to the default style.
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        return builder.build();
                    default:
                        //其它builder_id使用默认通知样式
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        // Must run before the receiver is registered, because ScreenLockReceiver decides from uid
        // whether anyone is logged in.
        setData();

        // Both this block and getGestureDBAdapter open the adapter lazily, so either path leaves
        // one shared open instance.
        if (mGestureDBAdapter == null) {
            mGestureDBAdapter = new GestureDBAdapter(this);
            mGestureDBAdapter.open();
        }

        mLockPatternUtils = new LockPatternUtils(this);

        // Only screen-on broadcasts reach the receiver, and this one is registered at runtime from
        // the Application context.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // 注册广播
        receiver = new ScreenLockReceiver();
        registerReceiver(receiver, iFilter);

        // Configuration must be initialised before the display options are used for any image
        // load.
        setLoadImgConfig();
        setOptions();
    }

    /**
     * 使用ImageLoader加载图片
     */
    private void setLoadImgConfig() {
        // Cache files go in a "Ren" directory resolved by StorageUtils for this app.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "Ren");// 获取到缓存的目录地址
        LruDiscCache diskCache = null;
        try {
            // Size limit is 50 * 1024 * 1024 = 52,428,800 bytes with at most 100 files; if the
            // constructor throws IOException, diskCache stays null and null is passed to the
            // builder.
            diskCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            KLog.e(e.toString());
        }
        // Thread priority is Thread.NORM_PRIORITY - 2 = 5 - 2 = 3, and LIFO ordering loads the
        // most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileCount(100) // 磁盘缓存的文件数量
                .diskCache(diskCache) // 自定义缓存路径
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 对ImageLoader进行配置
     */
    public DisplayImageOptions options;

    private void setOptions() {
        // The same white_bg drawable is shown while loading, for an empty URI and on failure, and
        // decoding uses RGB_565 with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.white_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.white_bg) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数(旋转，翻转)
                .displayer(new RoundedBitmapDisplayer(0)) // 圆角半径为0
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }


    /**
     * Returns the instance opened in onCreate, or opens a new one if it is still null.
     */
    public GestureDBAdapter getGestureDBAdapter() {
        if (mGestureDBAdapter == null) {
            mGestureDBAdapter = new GestureDBAdapter(this);
            mGestureDBAdapter.open();
        }
        return mGestureDBAdapter;
    }

    public static boolean getShowLock() {
        return mShowLock;

    }

    public static void setShowLock(boolean showLock) {
        mShowLock = showLock;
    }

    @Override
    public void onTerminate() {
        // The platform does not call onTerminate on devices, so this unregister and close run only
        // in emulated processes.
        super.onTerminate();
        //注销广播
        unregisterReceiver(receiver);
        //关闭数据库
        mGestureDBAdapter.close();

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private void setData() {
        // Each key defaults to "" when it is missing, which the receiver treats as logged out for
        // uid.
        accessToken = PreferencesUtils.getString(qiantuhaoApplication.this, "token", "");
        userName = PreferencesUtils.getString(qiantuhaoApplication.this, "username", "");
        user_name = PreferencesUtils.getString(qiantuhaoApplication.this, "user_name", "");
        uid = PreferencesUtils.getString(qiantuhaoApplication.this, "uid", "");
        sid = PreferencesUtils.getString(qiantuhaoApplication.this, "sid", "");

        // Writes the same values back into the fields that were just assigned.
        setAccessToken(accessToken);
        setUserName(userName);
        setUser_name(user_name);
        setUid(uid);
        setSid(sid);
    }

    public void addActivity(Activity activity) {
        listAc.add(activity);
    }

    /**
     * Finishes every registered activity, then System.exit(0) ends the process.
     */
    public void exit() {
        for (Activity activity : listAc) {
            activity.finish();
        }

        System.exit(0);
    }

    /**
     * 关闭所有存活着的Activity
     */
    public void finishActivity() {
        for (Activity activity : listAc) {
            activity.finish();
        }
    }

    /**
     * 关闭指定类的Activity
     */
    public void finishActivity(Class<?> clazz) {
        // Matches on the exact class name, so a subclass of clazz is not finished.
        for (Activity activity : listAc) {
            if (activity.getClass().getName().equals(clazz.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 屏幕点亮后判断是否应该手势解锁
     */

    class ScreenLockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a logged-in user, meaning a non-empty uid, can trigger the lock.
            if (null != uid && uid.length() > 0) {
                mShowLock = true;

                int switchStatus = 0;
                String screenLockTime = "0";
                String idKey = uid == null ? "0" : uid;
                // The uid is parsed as an int key, so a non-numeric uid throws
                // NumberFormatException here.
                Cursor cur = mGestureDBAdapter.getGustureById(Integer.valueOf(idKey));
                // With no stored row, switchStatus stays 0 and the time stays "0", which fails the
                // switch check below and skips the lock.
                if (null != cur && cur.getCount() > 0) {
                    cur.moveToPosition(0);
                    switchStatus = cur.getInt(cur.getColumnIndex("gesture_switch"));
                    screenLockTime = cur.getString(cur.getColumnIndex("gesture_time"));
                }
                // The cursor is closed whether or not it had rows, before any activity is started.
                if (null != cur) {
                    cur.close();
                }

                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is requested; on newer platform versions getRunningTasks
                // returns only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                ComponentName cn = runningTaskInfos.get(0).topActivity;

                long newTime = System.currentTimeMillis();

                // All four conditions must hold. The top package must be this app's own, the
                // lock screen must not already be on top, the gesture switch must be 1, and more
                // than 5 * 60 * 1000 = 300,000 ms must have passed since the stored time. For
                // example, a stored time 299,999 ms ago does not lock.
                if (cn.getPackageName().equals(getPackageName()) && !cn.getClassName().contains("LockActivity")  // 屏幕锁定 只检测主程序逻辑
                        && switchStatus == 1 && (newTime - Long.valueOf(screenLockTime)) > 5 * 60 * 1000) {
                    System.out.println("手势密码开启了");
                    Intent lockIntent = new Intent(qiantuhaoApplication.this, LockActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // Application context, not from an activity.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The "change" extra is false here, so LockActivity is opened for unlocking
                    // and not for changing the gesture.
                    lockIntent.putExtra("change", false);
                    startActivity(lockIntent);
                } else {
                    // Clears the flag set above when any of the four lock conditions fails.
                    mShowLock = false;
                }
            }
        }
    }

    /**
     * Public lists with no initialiser, so they are null until assigned.
     */
    public List<PayChannelBean.ChannelDetailBean> channelList;
    public List<PayChannelBankBean.ChannelBankBean> channelBankList;

}
