package com.sytezo.qiantuhao.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 网络请求：所有接口都以 POST 发送 RequestParams，返回 JSON（r 为状态，1 成功；msg 为提示）。
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(15000);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	/** 返回结果中的状态 r，没有时为 0 */
	public static int getR(JSONObject response) {
		return response == null ? 0 : response.optInt("r", 0);
	}

	/** 返回结果中的提示 msg */
	public static String getMsg(JSONObject response) {
		return response == null ? "" : response.optString("msg");
	}

	/** 清除保存的 cookie */
	public static void removeCookie(Context context) {
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		cookieStore.clear();
		client.setCookieStore(cookieStore);
	}
}
