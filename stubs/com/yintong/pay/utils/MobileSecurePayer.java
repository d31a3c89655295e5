// Stand-in for the yintong (LianLian) pay SDK's MobileSecurePayer: there is no pay service, so every payment answers UNPAID; only a test may switch it to paid.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {

	private static volatile boolean answerPaid;

	/** For tests only: make pay() answer paid (true) or unpaid (false, the default). App code never calls this. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Answers the order through handler with what as msg.what and the answer JSON string as msg.obj:
	 * {"ret_code","ret_msg","result_pay"} plus the order's no_order and money_order. Always
	 * unpaid unless a test has called setAnswerPaidForTest(true).
	 */
	public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
		JSONObject order = BaseHelper.string2JSON(content);
		JSONObject answer = new JSONObject();
		try {
			if (answerPaid) {
				answer.put("ret_code", "0000");
				answer.put("ret_msg", "交易成功");
				answer.put("result_pay", "SUCCESS");
			} else {
				answer.put("ret_code", "1006");
				answer.put("ret_msg", "支付未完成：支付服务不可用");
				answer.put("result_pay", "FAILURE");
			}
			answer.put("no_order", order.optString("no_order"));
			answer.put("money_order", order.optString("money_order"));
		} catch (JSONException e) {
			// keys and values are plain strings
		}
		Log.d("MobileSecurePayer", "pay " + content + " -> " + answer);
		handler.obtainMessage(what, answer.toString()).sendToTarget();
		return true;
	}
}
