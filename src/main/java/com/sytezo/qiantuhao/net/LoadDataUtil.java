package com.sytezo.qiantuhao.net;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 页面的数据请求。每个页面（activity、fragment）在 onCreate 里取自己的实例并设置监听，
 * 所以返回结果总是回到发出请求的页面：不带 tag 的请求回到 httpOnSuccess(String, int, JSONObject)，
 * 带 tag 的请求回到 httpOnSuccess(int, String, int, JSONObject)。
 */
public class LoadDataUtil {

	/** 不带 tag 的请求在 start、finish、failure 中的 tag */
	public static final int NO_TAG = 0;

	public interface HttpListener {
		void httpOnSuccess(String url, int statusCode, JSONObject jsonResult);

		void httpOnSuccess(int tag, String url, int statusCode, JSONObject jsonResult);

		void httpOnFailure(int tag, String url, int statusCode, Throwable throwable);

		void httpOnStart(int tag, String url);

		void httpOnFinish(int tag, String url);
	}

	private HttpListener httpListener;

	public static LoadDataUtil getInstance() {
		return new LoadDataUtil();
	}

	public void setHttpListener(HttpListener httpListener) {
		this.httpListener = httpListener;
	}

	public void loadData(String url, RequestParams params) {
		post(false, NO_TAG, url, params);
	}

	public void loadData(int tag, String url, RequestParams params) {
		post(true, tag, url, params);
	}

	public void loadData(String url, RequestParams params, int tag) {
		post(true, tag, url, params);
	}

	private void post(final boolean tagged, final int tag, final String url, RequestParams params) {
		final HttpListener listener = httpListener;
		HttpUtil.post(url, params, new JsonHttpResponse() {
			@Override
			public void onStart() {
				if (listener != null) listener.httpOnStart(tag, url);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (listener == null) return;
				if (tagged) {
					listener.httpOnSuccess(tag, url, statusCode, response);
				} else {
					listener.httpOnSuccess(url, statusCode, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if (listener != null) listener.httpOnFailure(tag, url, statusCode, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				if (listener != null) listener.httpOnFailure(tag, url, statusCode, throwable);
			}

			@Override
			public void onFinish() {
				if (listener != null) listener.httpOnFinish(tag, url);
			}
		});
	}
}
