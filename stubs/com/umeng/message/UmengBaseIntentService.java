// Stand-in for the Umeng push SDK's UmengBaseIntentService: the base of the app's own push service (com.umeng.MyPushIntentService).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class UmengBaseIntentService extends IntentService {

	/** Intent extra holding the message JSON (read it with new UMessage(new JSONObject(...))). */
	public static final String MESSAGE_BODY = "body";

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	/** Called for each message the service is started with; subclasses override it and call super. */
	protected void onMessage(Context context, Intent intent) {
		Log.d("UmengBaseIntentService", "onMessage " + intent.getStringExtra(MESSAGE_BODY));
	}
}
