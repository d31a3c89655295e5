// Stand-in for ShareSDK's OnekeyShare: show() posts nothing; it keeps what would be shared (getLastShown) and says so with a Toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {

	private static Map<String, String> lastShown;

	private final Map<String, String> content = new LinkedHashMap<String, String>();

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		content.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		content.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		content.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setComment(String comment) {
		content.put("comment", comment);
	}

	public void setSite(String site) {
		content.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		content.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		lastShown = Collections.unmodifiableMap(new LinkedHashMap<String, String>(content));
		Toast.makeText(context, "分享（未发送）：" + content.get("title") + " " + content.get("url"),
				Toast.LENGTH_SHORT).show();
	}

	/** What the last show() would have shared (keys title, titleUrl, text, imageUrl, imagePath, url, comment, site, siteUrl), or null. */
	public static Map<String, String> getLastShown() {
		return lastShown;
	}
}
