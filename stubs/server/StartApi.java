// Stand-in for the API server's start endpoints: access token, sid refresh, version, maintenance, the home tab
// (newindex), the lightbox confirmation and the device report.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sytezo.qiantuhao.constants.ProjectConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartApi implements ApiServer.Api {

	private final State state;

	public StartApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("get_accessToken", this::accessToken);
		routes.put("updatesid", this::updateSid);
		routes.put("get_version", this::version);
		routes.put("serverWeiHu", this::serverState);
		routes.put("newindex", this::index);
		routes.put("confirmLightbox", this::confirmLightbox);
		routes.put("send_imei", this::sendImei);
	}

	private JSONObject accessToken(Map<String, String> p) {
		if (!ProjectConfig.appid.equals(p.get("app_id")) || !ProjectConfig.secret.equals(p.get("secret"))) {
			throw new ApiServer.ApiError(0, "应用身份无效");
		}
		JSONObject o = ApiServer.ok("");
		o.put("at", state.newToken());
		o.put("expires_in", state.tokenTtlSeconds);
		return o;
	}

	/** A live sid is kept and renewed; a lapsed one of the user is replaced by a new sid. */
	private JSONObject updateSid(Map<String, String> p) {
		State.User u = state.users.get(p.get("uid"));
		if (u == null || u.sid == null || !u.sid.equals(p.get("sid"))) {
			throw new ApiServer.ApiError(0, "登录已失效，请重新登录");
		}
		if (state.sidLive(u)) {
			u.sidTime = System.currentTimeMillis();
		} else {
			state.newSid(u);
		}
		JSONObject o = ApiServer.ok("");
		o.put("sid", u.sid);
		return o;
	}

	/** force is "1" when the caller's versionName is below the seed's force_below. */
	private JSONObject version(Map<String, String> p) {
		JSONObject v = state.seed.getJSONObject("version");
		String client = p.get("versionName");
		boolean force = client != null && !client.isEmpty() && compareVersions(client, v.getString("force_below")) < 0;
		JSONObject item = new JSONObject(true);
		item.put("versionName", v.getString("versionName"));
		item.put("downloadUrl", v.getString("downloadUrl"));
		item.put("updateMsg", v.getString("updateMsg"));
		item.put("force", force ? "1" : "0");
		JSONObject o = ApiServer.ok("");
		o.put("item", item);
		JSONObject welcome = state.seed.getJSONObject("welcome");
		if (welcome != null) {
			JSONObject data = new JSONObject(true);
			data.put("img_url", welcome.getString("img_url"));
			data.put("addtime", welcome.getString("addtime"));
			o.put("data", data);
		}
		return o;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String d = s.replaceAll("\\D.*", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	/** r = 1 with the notice while the server is under maintenance. */
	private JSONObject serverState(Map<String, String> p) {
		if (state.maintenance == null) {
			throw new ApiServer.ApiError(0, "服务正常");
		}
		return ApiServer.ok(state.maintenance);
	}

	/** The home tab: newbie loan, recommended loans, products, banners, notices, lightbox and the user's custodial info. */
	private JSONObject index(Map<String, String> p) {
		Loans loans = state.area(Loans.class);
		JSONObject seed = state.seed;
		State.User u = state.users.get(p.get("uid"));
		JSONObject o = ApiServer.ok("");
		o.put("istoubiao", seed.getJSONObject("settings").getBoolean("istoubiao"));

		JSONArray notices = seed.getJSONArray("notices");
		o.put("app_notice_status", notices != null && !notices.isEmpty() ? "1" : "0");
		o.put("notice", notices != null ? notices : new JSONArray());
		if ("1".equals(p.get("banner"))) {
			o.put("banner", seed.getJSONArray("banners"));
		}
		JSONObject lightbox = seed.getJSONObject("lightbox");
		if ("1".equals(p.get("lightbox")) && lightbox != null && (u == null || !lightbox.getString("id").equals(u.lightboxSeen))) {
			JSONObject l = new JSONObject(true);
			l.put("image", lightbox.getString("image"));
			l.put("url", lightbox.getString("url"));
			o.put("lightbox", l);
		}
		if (u != null) {
			o.put("cginfo", AccountApi.cginfo(u));
		}

		JSONArray rows = new JSONArray();
		List<JSONObject> full = new ArrayList<JSONObject>();
		for (JSONObject loan : loans.all()) {
			if ("1".equals(loan.getString("isxs"))) {
				if ("1".equals(p.get("newpro")) && !o.containsKey("xinnshou") && "1".equals(Loans.status(loan)) && (u == null || u.newbie)) {
					o.put("xinnshou", newbie(loan));
				}
			} else if ("1".equals(loan.getString("recommend"))) {
				if ("3".equals(Loans.status(loan))) {
					full.add(loan);
				} else {
					rows.add(row(loan));
				}
			}
		}
		for (JSONObject loan : full) {
			rows.add(row(loan));
		}
		o.put("rows", rows);

		JSONArray zybrows = new JSONArray();
		JSONArray products = seed.getJSONArray("products");
		for (int i = 0; products != null && i < products.size(); i++) {
			JSONObject product = products.getJSONObject(i);
			JSONObject loan = loans.get(product.getString("bid"));
			JSONObject z = new JSONObject(true);
			z.put("productId", product.getString("productId"));
			z.put("bId", loan.getString("bid"));
			z.put("obId", product.getString("obId"));
			z.put("productName", product.getString("productName"));
			z.put("isFull", "3".equals(Loans.status(loan)) ? "1" : "0");
			z.put("basisApr", loan.getString("borrow_apr"));
			z.put("partAccount", loan.getString("ex_apr"));
			z.put("scales", Loans.scale(loan));
			z.put("residueAmount", State.money(Loans.waiting(loan)));
			z.put("lowestSingleLimit", loan.getString("tender_account_min"));
			zybrows.add(z);
		}
		o.put("zybrows", zybrows);
		JSONObject item = new JSONObject(true);
		item.put("hqb", zybrows.isEmpty() ? "0" : "1");
		o.put("item", item);
		return o;
	}

	private static JSONObject newbie(JSONObject loan) {
		JSONObject x = new JSONObject(true);
		x.put("bid", loan.getString("bid"));
		x.put("classify", loan.getString("classify"));
		x.put("days", loan.getString("days"));
		x.put("borrow_period", loan.getString("borrow_period"));
		x.put("basic_apr", loan.getString("borrow_apr"));
		x.put("ex_apr", loan.getString("ex_apr"));
		x.put("rest_avail_tender", State.money(Loans.waiting(loan)));
		x.put("tender_account_min", loan.getString("tender_account_min"));
		x.put("tender_account_max", loan.getString("tender_account_max"));
		return x;
	}

	private static JSONObject row(JSONObject loan) {
		double aprA = new BigDecimal(loan.getString("borrow_apr")).doubleValue();
		double aprB = new BigDecimal(loan.getString("ex_apr")).doubleValue();
		JSONObject r = new JSONObject(true);
		r.put("bid", loan.getString("bid"));
		r.put("status", Loans.status(loan));
		r.put("days", loan.getString("days"));
		r.put("classify", loan.getString("classify"));
		r.put("name", loan.getString("name"));
		r.put("borrow_period", loan.getString("borrow_period"));
		r.put("borrow_account_wait", State.money(Loans.waiting(loan)));
		r.put("borrow_account_scale", Loans.scale(loan));
		r.put("borrow_apr_show", aprB > 0 ? loan.getString("borrow_apr") + "+" + loan.getString("ex_apr") : loan.getString("borrow_apr"));
		r.put("tender_account_min", loan.getString("tender_account_min"));
		r.put("apr_A", aprA);
		r.put("apr_B", aprB);
		return r;
	}

	/** The user has seen the lightbox: it is not sent to them again. Guests are not recorded. */
	private JSONObject confirmLightbox(Map<String, String> p) {
		String uid = p.get("uid");
		if (uid != null && !uid.isEmpty()) {
			JSONObject lightbox = state.seed.getJSONObject("lightbox");
			state.signedIn(p).lightboxSeen = lightbox != null ? lightbox.getString("id") : null;
		}
		return ApiServer.ok("");
	}

	private JSONObject sendImei(Map<String, String> p) {
		return ApiServer.ok("");
	}
}
