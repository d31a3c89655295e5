// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: called by PushAgent.deliverClick when a test taps a delivered notification.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	/** A message carrying custom content goes to dealWithCustomAction; any other opens the app. */
	public void handleMessage(Context context, UMessage msg) {
		if (msg.custom != null && msg.custom.length() > 0) {
			dealWithCustomAction(context, msg);
		} else {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
