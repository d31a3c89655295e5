// Stand-in for the API server's share endpoints (share_gconfig: what "invite friends" shares, naming the inviter;
// Flow/index: the invite page's view and share-click hits, counted by name) and for the update download that
// get_version names (a small generated package).
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShareApi implements ApiServer.Api {

	private final State state;

	public ShareApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("share_gconfig", this::shareConfig);
		routes.put("Flow/index", this::flow);
	}

	/** A page view or click (Flow/index, served at /index.php/Flow/index): counted by its name. */
	private JSONObject flow(Map<String, String> p) {
		state.flowHits.merge(String.valueOf(p.get("name")), 1, Integer::sum);
		return ApiServer.ok("");
	}

	/** The seed's share title, text, icon and link; the text names the signed-in inviter by their masked mobile. */
	private JSONObject shareConfig(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONObject share = state.seed.getJSONObject("share");
		JSONObject cfg = new JSONObject(true);
		cfg.put("shareTitle", share.getString("title"));
		cfg.put("shareContent", share.getString("content").replace("{inviter}", State.mask(u.mobile, 3, 4)));
		cfg.put("shareIcon", share.getString("icon"));
		cfg.put("shareUrl", share.getString("url"));
		JSONObject o = ApiServer.ok("");
		o.put("cfg", cfg);
		return o;
	}

	/** The update package at this path: a zip naming it, with 96 KB of filler made from the path. */
	static byte[] apk(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("META-INF/update.txt"));
		zip.write(("update " + path + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		byte[] filler = new byte[96 * 1024];
		new Random(path.hashCode()).nextBytes(filler);
		zip.putNextEntry(new ZipEntry("classes.dex"));
		zip.write(filler);
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
