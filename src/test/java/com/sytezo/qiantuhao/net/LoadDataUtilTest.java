/*
 * Checks that LoadDataUtil instances from getInstance each keep the listener set on them, and that
 * the loadData form picks the callback: the two-argument form calls untagged success, a tag before
 * or after the params calls tagged success with that tag, and a failing request calls
 * httpOnFailure with its tag and status. Answers may come back in any order, so the checks do not
 * rely on arrival order.
 */
package com.sytezo.qiantuhao.net;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.constants.URLConstants;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Answers reach the listener of the screen that asked, in the overload its request form names. */
public class LoadDataUtilTest extends AppTest {

	/**
	 * Records each callback as a short string with the URL's last path segment, such as "tag7
	 * serverWeiHu" or "failed tag5 404".
	 */
	static class Screen implements LoadDataUtil.HttpListener {
		final List<String> got = new ArrayList<String>();

		public void httpOnSuccess(String url, int statusCode, JSONObject jsonResult) {
			got.add("untagged " + url.substring(url.lastIndexOf('/') + 1));
		}

		public void httpOnSuccess(int tag, String url, int statusCode, JSONObject jsonResult) {
			got.add("tag" + tag + " " + url.substring(url.lastIndexOf('/') + 1));
		}

		public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
			got.add("failed tag" + tag + " " + statusCode);
		}

		public void httpOnStart(int tag, String url) {
		}

		public void httpOnFinish(int tag, String url) {
		}
	}

	@Test
	public void eachScreenGetsItsOwnAnswersThroughTheOverloadItsRequestNames() throws Exception {
		final Screen first = new Screen(), second = new Screen();
		// Two getInstance results each get their own listener; each listener must see only its own
		// two answers.
		LoadDataUtil firstUtil = LoadDataUtil.getInstance(), secondUtil = LoadDataUtil.getInstance();
		firstUtil.setHttpListener(first);
		secondUtil.setHttpListener(second);

		firstUtil.loadData(URLConstants.serverWeiHu, new RequestParams());
		secondUtil.loadData(7, URLConstants.serverWeiHu, new RequestParams());
		secondUtil.loadData(URLConstants.serverWeiHu, new RequestParams(), 3);
		firstUtil.loadData(5, URLConstants.API + "no_such_api", new RequestParams());
		// Each listener expects exactly two entries; the wait ends once both have arrived.
		waitFor(() -> first.got.size() == 2 && second.got.size() == 2);

		// The pick checks content whatever the order: one entry must be untagged success and the
		// other a 404 failure for tag 5.
		assertEquals("untagged serverWeiHu", first.got.get(0).startsWith("untagged") ? first.got.get(0) : first.got.get(1));
		assertEquals("failed tag5 404", first.got.get(0).startsWith("failed") ? first.got.get(0) : first.got.get(1));
		assertEquals(true, second.got.contains("tag7 serverWeiHu"));
		assertEquals(true, second.got.contains("tag3 serverWeiHu"));
	}
}
