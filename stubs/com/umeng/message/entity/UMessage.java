// Stand-in for the Umeng push SDK's UMessage: a push message with the fields the app reads, built from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

	public String msg_id;
	/** "notification" or "custom". */
	public String display_type;
	public String custom;
	public String title;
	public String text;
	public String ticker;
	public int builder_id;
	private final JSONObject raw;

	/**
	 * Reads a message in the push service's form, {"msg_id":..,"display_type":..,"body":{"title":..,
	 * "text":..,"ticker":..,"custom":..,"builder_id":..}}; without "body" the fields are read from
	 * the object itself.
	 */
	public UMessage(JSONObject json) throws JSONException {
		raw = json;
		msg_id = json.optString("msg_id", null);
		display_type = json.optString("display_type", null);
		JSONObject body = json.optJSONObject("body");
		if (body == null) {
			body = json;
		}
		custom = body.optString("custom", null);
		title = body.optString("title", null);
		text = body.optString("text", null);
		ticker = body.optString("ticker", null);
		builder_id = body.optInt("builder_id", 0);
	}

	/** The message's JSON as it was received. */
	public JSONObject getRaw() {
		return raw;
	}
}
