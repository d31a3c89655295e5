package com.sytezo.qiantuhao.constants;

/**
 * 接口地址。服务器地址是一个设置：系统属性 qiantuhao.server（启动和测试把它指向本机的服务器）。
 */
public class URLConstants {

	/** 服务器地址，以 / 结尾 */
	public static final String SERVER = System.getProperty("qiantuhao.server", "http://127.0.0.1:8765/");
	public static final String API = SERVER + "api/";
	/** 页面访问统计（Flow/index）。站点地址是一个设置：系统属性 qiantuhao.flow，默认是代码给出的站点 */
	public static final String flow_index = System.getProperty("qiantuhao.flow", "https://www.finance-app.example/") + "index.php/Flow/index";

	/** 注册协议页面 */
	public static final String service = SERVER + "h5/service.html";
	/** 银行图标地址前缀 */
	public static final String bank_list_img = SERVER + "bank/";

	public static final String accinfo_url = API + "accinfo_url";
	public static final String apply_mark = API + "apply_mark";
	public static final String apply_mark_jx = API + "apply_mark_jx";
	public static final String authenticateUrl = API + "authenticateUrl";
	public static final String autocfg = API + "autocfg";
	public static final String biddetail_son = API + "biddetail_son";
	public static final String biddetail_sonlist = API + "biddetail_sonlist";
	public static final String binfo_url_new = API + "binfo_url_new";
	public static final String binfo_url_number = API + "binfo_url_number";
	public static final String blist_url = API + "blist_url";
	public static final String cancel_transfer = API + "cancel_transfer";
	public static final String cgBindApply = API + "cgBindApply";
	public static final String check_auth = API + "check_auth";
	public static final String confirmLightbox = API + "confirmLightbox";
	public static final String doApiPay = API + "doApiPay";
	public static final String doApiPayReq = API + "doApiPayReq";
	public static final String edit_login = API + "edit_login";
	public static final String edit_tran = API + "edit_tran";
	public static final String findpw = API + "findpw";
	public static final String flowlist = API + "flowlist";
	public static final String getAreaList = API + "getAreaList";
	public static final String getAutocfgsave_url = API + "getAutocfgsave_url";
	public static final String getChannelBankList = API + "getChannelBankList";
	public static final String getMyBankList = API + "getMyBankList";
	public static final String getMyChannelBankList = API + "getMyChannelBankList";
	public static final String getPayChannel = API + "getPayChannel";
	public static final String getVerifyCode = API + "getVerifyCode";
	public static final String get_accessToken = API + "get_accessToken";
	public static final String get_passed = API + "get_passed";
	public static final String get_version = API + "get_version";
	public static final String get_zhuanketi = API + "get_zhuanketi";
	public static final String getcd = API + "getcd";
	public static final String load_bankcard = API + "load_bankcard";
	public static final String load_bankcfg = API + "load_bankcfg";
	public static final String login = API + "login";
	public static final String mrcode = API + "mrcode";
	public static final String mrscode = API + "mrscode";
	public static final String my_transferlist = API + "my_transferlist";
	public static final String myhongbao = API + "myhongbao";
	public static final String myinfo = API + "myinfo";
	public static final String new_user_auth_recharge = API + "new_user_auth_recharge";
	public static final String newhongbao = API + "newhongbao";
	public static final String newindex = API + "newindex";
	public static final String newmyhongbao = API + "newmyhongbao";
	public static final String newxf_binfo = API + "newxf_binfo";
	public static final String payRequest = API + "payRequest";
	public static final String pay_aisle_select = API + "pay_aisle_select";
	public static final String payczlist = API + "payczlist";
	public static final String raise_list = API + "raise_list";
	public static final String receivedpayents_url = API + "receivedpayents_url";
	public static final String rechargeList = API + "rechargeList";
	public static final String recover_list = API + "recover_list";
	public static final String redeem_detail_url = API + "redeem_detail_url";
	public static final String redeem_detail_url_old = API + "redeem_detail_url_old";
	public static final String redeem_url = API + "redeem_url";
	public static final String redeem_url_old = API + "redeem_url_old";
	public static final String redemption_url = API + "redemption_url";
	public static final String redemption_url_old = API + "redemption_url_old";
	public static final String register = API + "register";
	public static final String resetPaypwd = API + "resetPaypwd";
	public static final String rongbao_sms = API + "rongbao_sms";
	public static final String rongbao_submit_pay = API + "rongbao_submit_pay";
	public static final String send_imei = API + "send_imei";
	public static final String serverWeiHu = API + "serverWeiHu";
	public static final String share_gconfig = API + "share_gconfig";
	public static final String submit_transfer = API + "submit_transfer";
	public static final String tender_url = API + "tender_url";
	public static final String tracom_url = API + "tracom_url";
	public static final String trainfo_url = API + "trainfo_url";
	public static final String txapylist = API + "txapylist";
	public static final String updatesid = API + "updatesid";
	public static final String user_auth = API + "user_auth";
	public static final String vote_biddetail = API + "vote_biddetail";
	public static final String vote_list = API + "vote_list";
	public static final String withdrawList = API + "withdrawList";
	public static final String withdraw_Cancel = API + "withdraw_Cancel";
	public static final String withdraw_url = API + "withdraw_url";
	public static final String zqbid_url = API + "zqbid_url";
	public static final String zqblist = API + "zqblist";
}
