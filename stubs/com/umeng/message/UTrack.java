// Stand-in for the Umeng push SDK's UTrack: message statistics are only logged, nothing is sent.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

	private static final String TAG = "UTrack";
	private static UTrack instance;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		Log.d(TAG, "trackMsgClick " + msg.msg_id);
	}

	public void trackMsgDismissed(UMessage msg) {
		Log.d(TAG, "trackMsgDismissed " + msg.msg_id);
	}
}
