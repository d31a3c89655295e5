// Stand-in for the API server's data: its in-memory state (seed data, access tokens, users with their sessions,
// passwords in the form the server checks, custodial account, trade password and balances, SMS codes).
// Each area keeps its own maps in its own class, made once per server by area(Class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

	/** r of an unknown or expired sid (BaseFragmentActivity refreshes the sid on it) */
	public static final int SID_EXPIRED = -100010001;
	/** r of an unknown or expired access token */
	public static final int TOKEN_INVALID = -100010002;
	/** r of an answer under maintenance (the server's or the custodial bank's) */
	public static final int MAINTENANCE = 1008611;

	public final JSONObject seed;
	/** http://127.0.0.1:port/ */
	public final String baseUrl;

	/** Not null: the server is under maintenance; every api but serverWeiHu fails (HTTP 503) and serverWeiHu shows this. */
	public String maintenance;
	/** Not null: the custodial bank is under maintenance; its endpoints answer r = 1008611 with this. */
	public String bankMaintenance;
	public long tokenTtlSeconds = 7200;
	/** A sid lapses after this long unused. */
	public long sidTtlMillis = 2 * 60 * 60 * 1000L;

	/** Users by uid. */
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** The last SMS sent to each mobile (the stand-in's SMS is its own output). */
	public final Map<String, String> lastSms = new HashMap<String, String>();
	/** Flow/index hits (page views and clicks) counted by name. */
	public final Map<String, Integer> flowHits = new HashMap<String, Integer>();

	private final Map<String, Long> tokens = new HashMap<String, Long>();
	/** purpose + ":" + mobile -> {code, expiry ms} */
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Map<Class<?>, Object> areas = new HashMap<Class<?>, Object>();
	private final SecureRandom random = new SecureRandom();
	private int nextUid = 10001;

	public static class Card {
		public String bankname;
		public String account;
		public String preMobile;
	}

	public static class User {
		public final String uid;
		public String mobile;
		public String username;
		public String salt;
		/** MD5 of the login password: the screen sends MD5(MD5(this + salt) + cd) */
		public String pwdMd5;
		public String sid;
		public long sidTime;

		public String realName = "";
		public String idNo = "";

		/** custodial account opened */
		public boolean cg;
		public String cgUserId = "";

		/** MD5 of the trade password: the screen sends MD5(this + sedPassed) */
		public String tradeMd5 = md5("888888");
		public boolean tradeDefault = true;
		/** salt from the last get_passed, good for one check */
		public String sedPassed;

		public final List<Card> cards = new ArrayList<Card>();

		public BigDecimal balance = BigDecimal.ZERO;
		/** part of the balance that may not be withdrawn */
		public BigDecimal unwithdrawable = BigDecimal.ZERO;
		public BigDecimal frozen = BigDecimal.ZERO;
		/** recharges not yet credited */
		public BigDecimal inTransit = BigDecimal.ZERO;
		public BigDecimal waitPrincipal = BigDecimal.ZERO;
		public BigDecimal waitInterest = BigDecimal.ZERO;
		public BigDecimal earnedInterest = BigDecimal.ZERO;
		/** withdrawals this month */
		public int withdrawTimes;

		/** may still invest in newbie loans */
		public boolean newbie = true;
		public boolean hbNew;
		public boolean jxqNew;
		public String lightboxSeen;

		User(String uid) {
			this.uid = uid;
		}

		public boolean realNamed() {
			return idNo.length() > 0;
		}

		/** Checks a trade password sent as MD5(MD5(pwd) + sedPassed); the salt is used up either way. */
		public boolean checkTrade(String encoded) {
			String sed = sedPassed;
			sedPassed = null;
			return sed != null && md5(tradeMd5 + sed).equals(encoded);
		}
	}

	public State(JSONObject seed, String baseUrl) {
		this.seed = seed;
		this.baseUrl = baseUrl;
		JSONArray seedUsers = seed.getJSONArray("users");
		for (int i = 0; seedUsers != null && i < seedUsers.size(); i++) {
			JSONObject s = seedUsers.getJSONObject(i);
			User u = newUser(s.getString("mobile"), s.getString("password"));
			u.balance = new BigDecimal(s.getString("balance"));
			if (s.containsKey("real_name")) {
				u.realName = s.getString("real_name");
				u.idNo = s.getString("id_no");
			}
			if (s.containsKey("card_no")) {
				openCustodial(u, s.getString("card_no"), u.mobile);
			}
			if (s.containsKey("trade_password")) {
				u.tradeMd5 = md5(s.getString("trade_password"));
				u.tradeDefault = false;
			}
		}
	}

	/** An area's own state (loans, bids, red packets...): one instance per server, made by its constructor taking State. */
	@SuppressWarnings("unchecked")
	public <T> T area(Class<T> type) {
		Object a = areas.get(type);
		if (a == null) {
			try {
				a = type.getConstructor(State.class).newInstance(this);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			areas.put(type, a);
		}
		return (T) a;
	}

	public String newToken() {
		String at = hex(16);
		tokens.put(at, System.currentTimeMillis() + tokenTtlSeconds * 1000);
		return at;
	}

	public boolean tokenValid(String at) {
		Long expiry = tokens.get(at);
		return expiry != null && expiry > System.currentTimeMillis();
	}

	public User newUser(String mobile, String password) {
		User u = new User(String.valueOf(nextUid++));
		u.mobile = mobile;
		u.username = "rz" + mobile;
		u.salt = hex(3);
		u.pwdMd5 = md5(password);
		users.put(u.uid, u);
		return u;
	}

	/** The user whose mobile or user name this is, or null. */
	public User byName(String name) {
		for (User u : users.values()) {
			if (u.mobile.equals(name) || u.username.equals(name)) {
				return u;
			}
		}
		return null;
	}

	/** Starts a session for the user: a new sid. */
	public String newSid(User u) {
		u.sid = hex(16);
		u.sidTime = System.currentTimeMillis();
		return u.sid;
	}

	public boolean sidLive(User u) {
		return u.sid != null && System.currentTimeMillis() - u.sidTime <= sidTtlMillis;
	}

	/** The user signed in with the request's uid and sid; refuses an unknown or expired sid with r = -100010001. */
	public User signedIn(Map<String, String> p) {
		User u = users.get(p.get("uid"));
		if (u == null || u.sid == null || !u.sid.equals(p.get("sid")) || !sidLive(u)) {
			throw new ApiServer.ApiError(SID_EXPIRED, "登录已过期，请重新登录");
		}
		u.sidTime = System.currentTimeMillis();
		return u;
	}

	/** The user of the request's sid: by uid and sid, or by the sid alone where a screen sends no uid. */
	public User bySid(Map<String, String> p) {
		if (p.get("uid") != null) {
			return signedIn(p);
		}
		for (User u : users.values()) {
			if (u.sid != null && u.sid.equals(p.get("sid")) && sidLive(u)) {
				u.sidTime = System.currentTimeMillis();
				return u;
			}
		}
		throw new ApiServer.ApiError(SID_EXPIRED, "登录已过期，请重新登录");
	}

	/** Binds the custodial account's card and marks the account open. */
	public void openCustodial(User u, String cardNo, String preMobile) {
		Card c = new Card();
		c.bankname = bankName(cardNo);
		c.account = cardNo;
		c.preMobile = preMobile;
		u.cards.add(c);
		u.cg = true;
		u.cgUserId = "CG" + u.uid;
	}

	/** The bank a card number belongs to, by its first six digits (seed bank_bins). */
	public String bankName(String cardNo) {
		JSONObject bins = seed.getJSONObject("bank_bins");
		String name = cardNo.length() >= 6 && bins != null ? bins.getString(cardNo.substring(0, 6)) : null;
		return name != null ? name : "其他银行";
	}

	/** Sends a 6-digit code by SMS for a purpose (register, find password...), good for 10 minutes. */
	public String sendCode(String purpose, String mobile) {
		String code = digits(6);
		codes.put(purpose + ":" + mobile, new String[] { code, String.valueOf(System.currentTimeMillis() + 600000L) });
		sms(mobile, code);
		return code;
	}

	/** True when the code is the one sent for this purpose and mobile and still good; a right code is used up. */
	public boolean takeCode(String purpose, String mobile, String code) {
		String[] c = codes.get(purpose + ":" + mobile);
		if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
			return false;
		}
		codes.remove(purpose + ":" + mobile);
		return true;
	}

	/** The stand-in's SMS: written to its own output, the last one kept per mobile. */
	public void sms(String mobile, String text) {
		lastSms.put(mobile, text);
		System.out.println("[sms] to " + mobile + ": " + text);
		System.out.flush();
	}

	public String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** n random bytes as lowercase hex */
	public String hex(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return toHex(b);
	}

	/** 32-char lowercase hex MD5 of the UTF-8 bytes, as the app's MD5Util */
	public static String md5(String s) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/** An amount as the screens show it: two decimals, no separators. */
	public static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Keeps head and tail characters and stars the rest, e.g. 138****5678. */
	public static String mask(String s, int head, int tail) {
		if (s == null || s.length() <= head + tail) {
			return s == null ? "" : s;
		}
		StringBuilder sb = new StringBuilder(s.substring(0, head));
		for (int i = head; i < s.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(s.substring(s.length() - tail)).toString();
	}
}
