// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: the app subclasses it and hands it to PushAgent, whose click() passes a tapped message to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
