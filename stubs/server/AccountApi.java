// Stand-in for the API server's account endpoints: sign up (SMS code), sign in (getcd's salt and cd), finding and
// changing the login password, the account figures, real name, the custodial account, the trade password and
// the bound bank cards. Passwords arrive as the screens encode them and are checked in that form.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class AccountApi implements ApiServer.Api {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK = "10X98765432";

	private final State state;
	/** getcd's sign-in challenges: sid -> {uid, cd} */
	private final Map<String, String[]> challenges = new HashMap<String, String[]>();

	public AccountApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("mrcode", this::registerCode);
		routes.put("register", this::signUp);
		routes.put("getcd", this::challenge);
		routes.put("login", this::signIn);
		routes.put("mrscode", this::findCode);
		routes.put("findpw", this::findPassword);
		routes.put("myinfo", this::myInfo);
		routes.put("accinfo_url", this::accInfo);
		routes.put("check_auth", this::checkAuth);
		routes.put("user_auth", this::realName);
		routes.put("getVerifyCode", this::custodialCode);
		routes.put("cgBindApply", this::openCustodial);
		routes.put("get_passed", this::tradeSalt);
		routes.put("edit_tran", this::changeTrade);
		routes.put("edit_login", this::changeLogin);
		routes.put("resetPaypwd", this::resetTrade);
		routes.put("load_bankcard", this::bankCards);
	}

	private static ApiServer.ApiError refuse(String msg) {
		return new ApiServer.ApiError(0, msg);
	}

	private JSONObject registerCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!validMobile(mobile)) {
			throw refuse("请输入正确的手机号");
		}
		if (state.byName(mobile) != null) {
			throw refuse("该手机号已注册");
		}
		state.sendCode("register", mobile);
		return ApiServer.ok("验证码已发送至" + mobile);
	}

	/** Creates the user (password arrives plain) and signs them in. */
	private JSONObject signUp(Map<String, String> p) {
		String mobile = p.get("mobile");
		String password = p.get("password");
		String username = p.get("username");
		String tjr = p.get("tjr");
		if (!validMobile(mobile)) {
			throw refuse("请输入正确的手机号");
		}
		if (state.byName(mobile) != null || (username != null && state.byName(username) != null)) {
			throw refuse("该手机号已注册");
		}
		if (password == null || password.length() < 6 || password.length() > 16) {
			throw refuse("密码长度为6-16位");
		}
		State.User referrer = tjr == null || tjr.isEmpty() ? null : state.byName(tjr);
		if (tjr != null && !tjr.isEmpty() && referrer == null) {
			throw refuse("推荐人不存在");
		}
		if (!state.takeCode("register", mobile, p.get("verycode"))) {
			throw refuse("验证码错误或已过期");
		}
		State.User u = state.newUser(mobile, password);
		if (username != null && !username.isEmpty()) {
			u.username = username;
		}
		state.newSid(u);
		JSONObject o = ApiServer.ok("注册成功");
		o.put("item", loginItem(u));
		return o;
	}

	/** Sign-in step 1: a sid for the sign-in, the user's salt and a one-time cd. */
	private JSONObject challenge(Map<String, String> p) {
		State.User u = state.byName(p.get("username"));
		if (u == null) {
			throw refuse("该用户不存在");
		}
		String sid = state.hex(16);
		String cd = state.hex(4);
		challenges.put(sid, new String[] { u.uid, cd });
		JSONObject o = ApiServer.ok("");
		o.put("sid", sid);
		o.put("salt", u.salt);
		o.put("cd", cd);
		return o;
	}

	/** Sign-in step 2: password = MD5(MD5(MD5(pwd) + salt) + cd) for getcd's sid; the sid becomes the session. */
	private JSONObject signIn(Map<String, String> p) {
		String sid = p.get("sid");
		String[] c = sid == null ? null : challenges.remove(sid);
		State.User u = state.byName(p.get("username"));
		if (c == null || u == null || !c[0].equals(u.uid)) {
			return loginRefused("登录超时，请重新登录");
		}
		if (!State.md5(State.md5(u.pwdMd5 + u.salt) + c[1]).equals(p.get("password"))) {
			return loginRefused("密码错误");
		}
		u.sid = sid;
		u.sidTime = System.currentTimeMillis();
		JSONObject o = ApiServer.ok("登录成功");
		o.put("item", loginItem(u));
		return o;
	}

	/** RegistActivity reads isold on a refusal (1 would resend the password unencoded; never asked for here). */
	private static JSONObject loginRefused(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("r", 0);
		o.put("msg", msg);
		o.put("isold", "0");
		return o;
	}

	private static JSONObject loginItem(State.User u) {
		JSONObject item = new JSONObject(true);
		item.put("uid", u.uid);
		item.put("sid", u.sid);
		item.put("uname", u.username);
		item.put("mobile", u.mobile);
		item.put("is_defaultpaypass", u.tradeDefault ? "1" : "0");
		item.put("xsb_available", u.newbie ? "1" : "0");
		item.put("cginfo", cginfo(u));
		return item;
	}

	/** The custodial account as login and newindex give it (is_escrow "1" once opened). */
	static JSONObject cginfo(State.User u) {
		State.Card card = u.cg && !u.cards.isEmpty() ? u.cards.get(0) : null;
		JSONObject c = new JSONObject(true);
		c.put("is_escrow", u.cg ? "1" : "0");
		c.put("id_no", u.idNo);
		c.put("card_no", card == null ? "" : card.account);
		c.put("acct_name", u.realName);
		c.put("pre_mobile", card == null ? "" : card.preMobile);
		return c;
	}

	private JSONObject findCode(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!validMobile(mobile)) {
			throw refuse("请输入正确的手机号");
		}
		if (state.byName(mobile) == null) {
			throw refuse("该手机号未注册");
		}
		state.sendCode("findpw", mobile);
		return ApiServer.ok("验证码已发送至" + mobile);
	}

	/** newpwd arrives as MD5(pwd); the user's session ends. */
	private JSONObject findPassword(Map<String, String> p) {
		String mobile = p.get("mobile");
		String newpwd = p.get("newpwd");
		State.User u = mobile == null ? null : state.byName(mobile);
		if (u == null) {
			throw refuse("该手机号未注册");
		}
		if (!isMd5(newpwd)) {
			throw refuse("密码格式有误");
		}
		if (!state.takeCode("findpw", mobile, p.get("verycode"))) {
			throw refuse("验证码错误或已过期");
		}
		u.pwdMd5 = newpwd;
		u.sid = null;
		return ApiServer.ok("密码重置成功，请重新登录");
	}

	private JSONObject myInfo(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONObject o = ApiServer.ok("");
		if (u.cg) {
			o.put("cg_user_id", u.cgUserId);
		}
		JSONObject item = new JSONObject(true);
		item.put("uid", u.uid);
		item.put("un", u.username);
		item.put("uname", u.realName);
		item.put("uname_hidden", u.realName.isEmpty() ? "" : "*" + u.realName.substring(1));
		item.put("personid", u.idNo);
		item.put("personid_hidden", State.mask(u.idNo, 6, 4));
		item.put("mobile", u.mobile);
		item.put("mobile_hidden", State.mask(u.mobile, 3, 4));
		item.put("real_status", u.realNamed() ? 2 : 0);
		item.put("is_defaultpaypass", u.tradeDefault ? 1 : 0);
		item.put("hb_new", u.hbNew ? "1" : "0");
		item.put("jxq_new", u.jxqNew ? "1" : "0");
		o.put("item", item);
		if ("1".equals(p.get("accinfo"))) {
			JSONObject acc = accinfo(u);
			acc.put("ky_account", acc.getString("zhanghuyue"));
			JSONArray fees = state.seed.getJSONArray("withdraw_fees");
			acc.put("fee_f1", fees != null ? fees : new JSONArray());
			acc.put("ftimesall", state.seed.getJSONObject("settings").getString("free_withdraw_times"));
			acc.put("ftimescur", String.valueOf(u.withdrawTimes));
			o.put("accinfo", acc);
		}
		return o;
	}

	private JSONObject accInfo(Map<String, String> p) {
		JSONObject o = ApiServer.ok("");
		o.put("item", accinfo(state.signedIn(p)));
		return o;
	}

	/** The breakdown of the user's assets: total = available + frozen + principal and interest to come. */
	static JSONObject accinfo(State.User u) {
		BigDecimal keti = u.balance.subtract(u.unwithdrawable).max(BigDecimal.ZERO);
		JSONObject a = new JSONObject(true);
		a.put("tot_account", State.money(u.balance.add(u.frozen).add(u.waitPrincipal).add(u.waitInterest)));
		a.put("zhanghuyue", State.money(u.balance));
		a.put("keti", State.money(keti));
		a.put("buketi", State.money(u.balance.subtract(keti)));
		a.put("freeze", State.money(u.frozen));
		a.put("zaitu", State.money(u.inTransit));
		a.put("v_wait_benjin", State.money(u.waitPrincipal));
		a.put("v_twait_lixi", State.money(u.waitInterest));
		a.put("v_twait_benjinlixi", State.money(u.waitPrincipal.add(u.waitInterest)));
		a.put("v_tcur_lixi", State.money(u.earnedInterest));
		a.put("v_ttot_lixi", State.money(u.earnedInterest.add(u.waitInterest)));
		return a;
	}

	private JSONObject checkAuth(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONObject item = new JSONObject(true);
		item.put("real_status", u.realNamed() ? "2" : "0");
		item.put("uname", u.realName);
		item.put("personid", u.idNo);
		item.put("un", u.username);
		item.put("mobile_hidden", State.mask(u.mobile, 3, 4));
		item.put("mobile", u.mobile);
		JSONObject o = ApiServer.ok("");
		o.put("item", item);
		return o;
	}

	private JSONObject realName(Map<String, String> p) {
		State.User u = state.signedIn(p);
		String name = p.get("name");
		String id = p.get("id_number") == null ? null : p.get("id_number").toUpperCase();
		if (u.realNamed()) {
			throw refuse("您已完成实名认证");
		}
		if (name == null || name.trim().isEmpty()) {
			throw refuse("请输入真实姓名");
		}
		if (!validId(id)) {
			throw refuse("身份证号码有误");
		}
		u.realName = name.trim();
		u.idNo = id;
		return ApiServer.ok("实名认证成功");
	}

	private JSONObject custodialCode(Map<String, String> p) {
		state.signedIn(p);
		String phone = p.get("phone");
		if (!validMobile(phone)) {
			throw refuse("手机号有误");
		}
		state.sendCode("custodial", phone);
		return ApiServer.ok("验证码已发送至" + phone);
	}

	/** Opens the custodial account: real name, ID and the bound card; r is true on success (DepositoryActivity). */
	private JSONObject openCustodial(Map<String, String> p) {
		State.User u = state.signedIn(p);
		if (state.bankMaintenance != null) {
			throw new ApiServer.ApiError(State.MAINTENANCE, state.bankMaintenance);
		}
		if (u.cg) {
			throw new ApiServer.ApiError(false, "该用户已经开过户了");
		}
		String name = p.get("name") == null ? "" : p.get("name").trim();
		String id = p.get("idCode") == null ? "" : p.get("idCode").toUpperCase();
		String card = p.get("cardNo") == null ? "" : p.get("cardNo");
		String preMobile = p.get("preMobile");
		if (name.isEmpty()) {
			throw new ApiServer.ApiError(false, "请输入真实姓名");
		}
		if (!validId(id)) {
			throw new ApiServer.ApiError(false, "身份证号码有误");
		}
		if (!card.matches("\\d{16,19}")) {
			throw new ApiServer.ApiError(false, "银行卡号有误");
		}
		if (!validMobile(preMobile)) {
			throw new ApiServer.ApiError(false, "手机号有误");
		}
		if (u.realNamed() && (!u.idNo.equals(id) || !u.realName.equals(name))) {
			throw new ApiServer.ApiError(false, "开户信息与实名认证信息不一致");
		}
		if (!state.takeCode("custodial", preMobile, p.get("verify_code"))) {
			throw new ApiServer.ApiError(false, "验证码错误或已过期");
		}
		u.realName = name;
		u.idNo = id;
		state.openCustodial(u, card, preMobile);
		JSONObject o = new JSONObject(true);
		o.put("r", true);
		o.put("msg", "存管账户开通成功");
		o.put("cg_user_id", u.cgUserId);
		return o;
	}

	/** The salt for the next trade password check: MD5(MD5(pwd) + sedPassed). */
	private JSONObject tradeSalt(Map<String, String> p) {
		State.User u = state.bySid(p);
		u.sedPassed = state.hex(4);
		JSONObject o = ApiServer.ok("");
		o.put("sedPassed", u.sedPassed);
		return o;
	}

	/** oldpwd = MD5(MD5(old) + sedPassed), newpay = MD5(new). */
	private JSONObject changeTrade(Map<String, String> p) {
		State.User u = state.signedIn(p);
		String newpay = p.get("newpay");
		if (!u.checkTrade(p.get("oldpwd"))) {
			throw refuse("原交易密码错误");
		}
		if (!isMd5(newpay)) {
			throw refuse("新交易密码有误");
		}
		if (newpay.equals(State.md5("888888"))) {
			throw refuse("新密码不能设置为初始密码");
		}
		u.tradeMd5 = newpay;
		u.tradeDefault = false;
		return ApiServer.ok("交易密码修改成功");
	}

	/** Both passwords arrive as Base64(Base64(pwd) + "85o9h"); the user's session ends. */
	private JSONObject changeLogin(Map<String, String> p) {
		State.User u = state.signedIn(p);
		String old = loginForm(p.get("oldpassword"));
		String pwd = loginForm(p.get("newpassword"));
		if (old == null || pwd == null) {
			throw refuse("密码格式有误");
		}
		if (!State.md5(old).equals(u.pwdMd5)) {
			throw refuse("原密码错误");
		}
		if (pwd.length() < 6 || pwd.length() > 16) {
			throw refuse("密码长度为6-16位");
		}
		u.pwdMd5 = State.md5(pwd);
		u.sid = null;
		return ApiServer.ok("密码修改成功，请重新登录");
	}

	private static String loginForm(String s) {
		try {
			String outer = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
			if (!outer.endsWith("85o9h")) {
				return null;
			}
			return new String(Base64.getDecoder().decode(outer.substring(0, outer.length() - 5)), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Checks the ID number and sends a new trade password by SMS. */
	private JSONObject resetTrade(Map<String, String> p) {
		State.User u = state.signedIn(p);
		if (!u.realNamed()) {
			throw refuse("请先完成实名认证");
		}
		if (!u.idNo.equalsIgnoreCase(p.get("personid"))) {
			throw refuse("身份证号码与实名认证信息不一致");
		}
		String pwd;
		do {
			pwd = state.digits(6);
		} while (pwd.equals("888888"));
		u.tradeMd5 = State.md5(pwd);
		u.tradeDefault = false;
		state.sms(u.mobile, pwd);
		return ApiServer.ok("新交易密码已发送至您的手机");
	}

	private JSONObject bankCards(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONArray data = new JSONArray();
		for (State.Card c : u.cards) {
			JSONObject d = new JSONObject(true);
			d.put("bankname", c.bankname);
			d.put("account", c.account);
			d.put("account_hidden", c.account.substring(0, 4) + " **** **** " + c.account.substring(c.account.length() - 4));
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", String.valueOf(u.cards.size()));
		o.put("personid", u.idNo);
		o.put("un", u.username);
		o.put("data", data);
		return o;
	}

	static boolean validMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	private static boolean isMd5(String s) {
		return s != null && s.matches("[0-9a-f]{32}");
	}

	/** 15 digits, or 17 digits and the check character (as AndroidUtils.personIdValidation). */
	static boolean validId(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECK.charAt(sum % 11) == id.charAt(17);
	}
}
