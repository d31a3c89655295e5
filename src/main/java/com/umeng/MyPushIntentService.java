/*
 * Handles a push message by parsing its JSON body and recording a click for it. It then opens
 * UMengWebviewActivity for a custom field holding a web address, and MainActivity for any other
 * field, passing that field as push_message.
 */
package com.umeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sytezo.qiantuhao.activity.MainActivity;
import com.sytezo.qiantuhao.activity.UMengWebviewActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 推送消息处理：custom 为网址时用 UMengWebviewActivity 打开（标题取消息的 title），
 * 为其它内容时（loan、transfer、vip8、myprof）交给 MainActivity 的 push_message 跳到对应页面。
 */
public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra(MESSAGE_BODY);
			// A message with no body has nothing to open.
			if (message == null) {
				return;
			}
			UMessage msg = new UMessage(new JSONObject(message));
			// 消息的点击统计
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			Log.i(TAG, "custom=" + msg.custom + " title=" + msg.title);

			// A null custom becomes empty, and surrounding spaces are trimmed so that a padded
			// address is still recognised as a web page.
			String custom = msg.custom == null ? "" : msg.custom.trim();
			Intent open;
			if (custom.startsWith("http://") || custom.startsWith("https://")) {
				open = new Intent(context, UMengWebviewActivity.class);
				open.putExtra("title", msg.title == null ? "" : msg.title);
				open.putExtra("url", custom);
			} else {
				open = new Intent(context, MainActivity.class);
				// An empty custom opens the main screen with no extra.
				if (custom.length() > 0) {
					open.putExtra("push_message", custom);
				}
			}
			// Required because the activity is started from a service context rather than from an
			// Activity.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(open);
		} catch (Exception e) {
			// Any failure, such as a malformed JSON body, is logged and the message is dropped.
			Log.e(TAG, e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}
}
