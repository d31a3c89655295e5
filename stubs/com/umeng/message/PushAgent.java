// Stand-in for the Umeng push SDK's PushAgent: keeps the settings and the message and click handlers; no message arrives by itself, a caller
// hands one to deliver(), which gives it to the handlers and to the registered push intent service, and taps one with click().
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static final String TAG = "PushAgent";
	private static PushAgent instance;

	private final Context context;
	private boolean enabled;
	private boolean debug;
	private Class<?> pushIntentServiceClass;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private int notificationId;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		enabled = true;
		log("enable");
	}

	public void onAppStart() {
		log("onAppStart");
	}

	public void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public void setNotificationPlaySound(int sound) {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/**
	 * Hands a message to the registered push intent service (started with the message JSON under
	 * UmengBaseIntentService.MESSAGE_BODY) and to the registered message handler (call on the main
	 * thread): a custom message (display_type "custom", or no display_type and custom set) goes to
	 * dealWithCustomMessage; any other is built with getNotification and posted. Returns the posted
	 * notification, or null.
	 */
	public Notification deliver(UMessage msg) {
		log("deliver " + msg.msg_id + (enabled ? "" : " (push not enabled)"));
		if (pushIntentServiceClass != null) {
			Intent service = new Intent(context, pushIntentServiceClass);
			service.putExtra(UmengBaseIntentService.MESSAGE_BODY, msg.getRaw().toString());
			context.startService(service);
		}
		boolean isCustom = msg.display_type != null ? "custom".equals(msg.display_type)
				: msg.custom != null && msg.custom.length() > 0;
		if (isCustom) {
			messageHandler.dealWithCustomMessage(context, msg);
			return null;
		}
		Notification notification = messageHandler.getNotification(context, msg);
		if (notification != null) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(++notificationId, notification);
		}
		return notification;
	}

	/** Acts as a tap on a delivered notification: hands the message to the click handler's dealWithCustomAction. */
	public void click(UMessage msg) {
		log("click " + msg.msg_id);
		clickHandler.dealWithCustomAction(context, msg);
	}

	private void log(String text) {
		if (debug) {
			Log.d(TAG, text);
		}
	}
}
