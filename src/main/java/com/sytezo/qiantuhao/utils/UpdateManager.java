/*
 * Shows an update prompt, downloads the apk to the app's download folder on a background thread,
 * then opens the system installer on it. checkUpdate starts at the notice dialog and downUpdate
 * skips it; either way showDownloadDialog builds the progress dialog and starts DownloadApkThread.
 * The thread reports only through mHandler on the main looper, which moves the bar, dismisses the
 * dialog, and then installs or reports the failure. cancelUpdate is the flag the cancel button and
 * the thread share. In force mode no dialog offers a cancel, and a failed download brings the
 * notice back.
 */
package com.sytezo.qiantuhao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.sytezo.qiantuhao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 软件更新：提示新版本（force 为 "1" 时不能取消），下载 apk 时显示进度，下完打开安装界面。
 */
public class UpdateManager {
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAIL = 3;

	private Context mContext;
	/** 版本信息：url、name、version、updateMsg、force */
	private HashMap<String, String> mHashMap;
	/**
	 * Set by downloadApk before the thread starts; the thread and installApk both build the apk
	 * path from it and the "name" entry.
	 */
	private String mSavePath;
	/**
	 * Last whole percent posted to the handler. The download thread writes it, and the main thread
	 * reads it in the DOWNLOAD case.
	 */
	private int progress;
	/* 取消下载 */
	private volatile boolean cancelUpdate = false;
	private ProgressBar mProgress;
	/**
	 * Replaced by each showDownloadDialog call; the handler dismisses whichever one is current.
	 */
	private AlertDialog mDownloadDialog;

	/**
	 * Bound to the main looper, so the download thread's messages touch views only on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_FAIL:
				mDownloadDialog.dismiss();
				AndroidUtils.Toast(mContext, "下载失败，请检查网络后重试");
				// 强制更新时再给一次更新的机会
				if (isForce()) {
					showNoticeDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @param versionMap 取 url、name（apk 文件名）、version、updateMsg、force
	 */
	public UpdateManager(Context context, HashMap<String, String> versionMap) {
		this.mContext = context;
		this.mHashMap = versionMap;
	}

	/**
	 * 直接下载 url 上的 apk（不先提示）
	 */
	public UpdateManager(Context context, String url) {
		this.mContext = context;
		this.mHashMap = new HashMap<String, String>();
		mHashMap.put("url", url);
		// For "a/b/v2.apk?t=1" this takes "v2.apk?t=1", then cuts at the '?' to "v2.apk"; a last
		// segment that does not end in .apk is saved as update.apk.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		mHashMap.put("name", name.endsWith(".apk") ? name : "update.apk");
		// "0" keeps the cancel button on the download dialog. No version or message is set,
		// because this constructor's path starts at the download and not at the notice.
		mHashMap.put("force", "0");
	}

	/**
	 * 检测软件更新：提示新版本
	 */
	public void checkUpdate() {
		showNoticeDialog();
	}

	/**
	 * 不提示，直接显示下载进度并下载
	 */
	public void downUpdate() {
		showDownloadDialog();
	}

	private boolean isForce() {
		// Only the exact string "1" counts; a missing key or any other value means an optional
		// update.
		return "1".equals(mHashMap.get("force"));
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		StringBuilder message = new StringBuilder("发现新版本");
		if (!AndroidUtils.isNullOrEmpty(mHashMap.get("version"))) {
			message.append(" ").append(mHashMap.get("version"));
		}
		if (!AndroidUtils.isNullOrEmpty(mHashMap.get("updateMsg"))) {
			message.append("\n").append(mHashMap.get("updateMsg"));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage(message.toString());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		// 强制更新时只能更新
		if (!isForce()) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		AlertDialog noticeDialog = builder.create();
		// With no negative button as well, back cannot close a forced notice; taps outside are
		// ignored in both modes.
		noticeDialog.setCancelable(!isForce());
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	/**
	 * 显示软件下载对话框并开始下载
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mProgress.setMax(100);
		mProgress.setProgress(0);
		builder.setView(v);
		if (!isForce()) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 设置取消状态
					cancelUpdate = true;
				}
			});
		}
		mDownloadDialog = builder.create();
		// Back and outside taps never close it, so only the cancel button of an optional update or
		// the handler ends it.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setCanceledOnTouchOutside(false);
		mDownloadDialog.show();
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// Reset before every attempt, so a download cancelled earlier does not stop the retry at
		// once.
		cancelUpdate = false;
		// getExternalFilesDir returns null when external storage is unavailable, and internal
		// storage is used instead.
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), "download");
		}
		mSavePath = dir.getAbsolutePath();
		new DownloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			// Built before the try so the code after the finally can delete a partial file.
			File apkFile = new File(mSavePath, mHashMap.get("name"));
			boolean finished = false;
			try {
				File file = new File(mSavePath);
				// A folder that cannot be created ends in the catch and is reported like any other
				// failure.
				if (!file.exists() && !file.mkdirs()) {
					throw new IOException("cannot create " + file);
				}
				URL url = new URL(mHashMap.get("url"));
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				// Any status other than 200 fails the download before a file is opened.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				// 文件大小，未知时为 -1
				int length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[4 * 1024];
				int numread;
				// 点击取消就停止下载
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					// With an unknown length (-1) or zero, the bar stays at 0 while the bytes are
					// still saved.
					if (length > 0) {
						// The float cast avoids integer division: 512000 of 2048000 bytes gives
						// 25. A message is posted only when the whole percent changes, which
						// limits UI updates to about one per percent.
						int now = (int) (((float) count / length) * 100);
						if (now != progress) {
							progress = now;
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
				}
				fos.flush();
				// A cancel that arrives after the last read still leaves finished false, so the
				// file is dropped.
				finished = !cancelUpdate;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Only a complete, uncancelled download goes to install. Otherwise the partial file is
			// deleted, and a failure is posted only when the user did not cancel, so a cancel
			// stays silent.
			if (finished) {
				mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			} else {
				apkFile.delete();
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			}
		}
	}

	/**
	 * 打开安装界面
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, mHashMap.get("name"));
		// Returns quietly if the file is gone.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		// Needed when mContext is not an Activity, since starting an activity from another context
		// requires a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(i);
		} catch (Exception e) {
			// 没有能安装的程序，或系统不许传 file:// 地址
			e.printStackTrace();
			AndroidUtils.Toast(mContext, "无法打开安装程序");
		}
	}
}
