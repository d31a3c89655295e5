package com.sytezo.qiantuhao.net;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 接口返回 JSON 的回调，失败时记录日志。
 */
public class JsonHttpResponse extends JsonHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.e("JsonHttpResponse", "request failed: " + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e("JsonHttpResponse", "request failed: " + statusCode + " " + responseString, throwable);
	}
}
