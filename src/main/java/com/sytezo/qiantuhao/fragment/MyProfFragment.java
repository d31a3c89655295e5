/*
 * Shows the signed-in user's account page: balances, a masked user name, a grid of shortcuts, and
 * buttons that open the recharge, withdraw, settings and report screens. Data loads through
 * initDate, which reads uid and sid from stored preferences and posts them to the myinfo URL
 * through loadDataUtil. The reply comes back in httpOnSuccess. On one result code it clears the
 * login and opens RegistActivity; otherwise initSanDataReslut fills the fields, reapplies the
 * show/hide choice and rebuilds the grid. Creation, onResume, onHiddenChanged and pull-to-refresh
 * all call initDate. onResume also checks the per-uid gesture-lock table and may show a one-time
 * CustomDialog or offer to set up a gesture lock.
 */
package com.sytezo.qiantuhao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.AssetsReportActivity;
import com.sytezo.qiantuhao.activity.DrawcashActivity;
import com.sytezo.qiantuhao.activity.MyInfoActivity;
import com.sytezo.qiantuhao.activity.MyInfoSettingActivity;
import com.sytezo.qiantuhao.activity.MyInvestmentActivity;
import com.sytezo.qiantuhao.activity.OldRedeemListActivity;
import com.sytezo.qiantuhao.activity.RechargeNewActivity;
import com.sytezo.qiantuhao.activity.RedeemListActivity;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.activity.RewardActivity2;
import com.sytezo.qiantuhao.activity.RewardActivity3;
import com.sytezo.qiantuhao.activity.ShareActivity;
import com.sytezo.qiantuhao.activity.TransactionRecordAct;
import com.sytezo.qiantuhao.activity.TransferListActivity;
import com.sytezo.qiantuhao.adapter.MyInfoGridAdatper;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.AccInfoBean;
import com.sytezo.qiantuhao.bean.FeeFlInfo;
import com.sytezo.qiantuhao.bean.MyInfoBean;
import com.sytezo.qiantuhao.bean.ResponseBaseBean;
import com.sytezo.qiantuhao.bean.UserBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.constants.UiUtils;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.lock.LockSetupActivity;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.CustomDialog;
import com.sytezo.qiantuhao.view.MyGridView;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfFragment extends BaseFragment {
	private static final int HTTP_SID = 0;
	private MyGridView gridView;
	private PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * Public static flag that onResume reads; while it is true, every resume reloads the data. No
	 * code in this class sets it.
	 */
	public static boolean isInitDate = false;
	/**
	 * Both values are re-read from preferences on each initDate call, so a login or logout done
	 * elsewhere is picked up. onResume passes uid through Integer.valueOf, so a non-numeric value
	 * throws there.
	 */
	private String sid = "";
	private String uid = "";
	private UserBean userinfo;
	/**
	 * Set by initSanDataReslut; isShow reads its amounts directly, so masking and unmasking always
	 * show the figures from the last response.
	 */
	private AccInfoBean accinfo;
	private MyInfoBean myInfo;
	private TextView ky;
	private TextView twait;
	private TextView myinfo_income;
	private String salt = "";
	private String cd = "";
	private String tot_account = "";
	private String v_twait_lixi = "";
	private String v_tcur_lixi = "";
	private String v_twait_benjinlixi = "";
	private String ky_account = "";
	private String ftimesall;
	private String ftimescur;
	private String money;
	private int real_status;

	private String msg;
	private ResponseBaseBean reponse;
	private Activity mActivity;
	private TextView my_tv_name;
	private Button my_btn_chongzhi;
	private Button my_btn_tixian;
	private RelativeLayout rel_assets_total;
	private ImageView ivRight;
	private ImageView ivHide;
	private ImageView ivShow;
	private Boolean isShow = false;
	private final int HTTP_ACC = 51;
	private ArrayList<FeeFlInfo> feeF1List;

	// 加锁
	private qiantuhaoApplication application;
	GestureDBAdapter dbAdapter;
	Cursor stateCursor;
	/**
	 * Value of the "_state" column for the current uid. New uids are inserted as "0", and onResume
	 * writes "1" just before it shows the gesture-lock prompt.
	 */
	private String state = "0";
	private TextView loginPwdText;
	private TextView phoneNumText;
	private ImageView point;
	/**
	 * Created lazily on the first showPopup call and reused afterwards.
	 */
	private PopupWindow mPopup;
	private Dialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_my_prof_layout, null);
		mActivity = getActivity();
		application = (qiantuhaoApplication) mActivity.getApplication();
		dbAdapter = application.getGestureDBAdapter();
		// Built before initView and initDate because initDate shows it as soon as a sid is stored.
		// It is dismissed on success, on failure and in onDestroy.
		progressDialog=new Dialog(getActivity(),R.style.progress_dialog);
		progressDialog.setContentView(R.layout.loading_progress);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView msg=(TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据加载中");
		progressDialog.setCanceledOnTouchOutside(false);
		initView(view);
		initDate();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isInitDate) {
			initDate();
		}
		if (!AndroidUtils.isNullOrEmpty(uid)) {
			// The first time a uid is seen, a row with state "0" is inserted so that the lookup
			// below finds a row.
			if (!dbAdapter.isThisLockUid(Integer.valueOf(uid))) {
				dbAdapter.insertState(Integer.valueOf(uid), "0");
			}
			if (!AndroidUtils.isNullOrEmpty(uid)) {
				stateCursor = dbAdapter.getLockById(Integer.valueOf(uid));
				// The cursor is read and closed only when it has rows; otherwise state keeps the
				// value it had before.
				if (stateCursor != null && stateCursor.getCount() > 0) {
					stateCursor.moveToPosition(0);
					state = stateCursor.getString(stateCursor
							.getColumnIndex("_state"));
					stateCursor.close();
				}
			}
			// Only one of the two dialogs can open per resume. For example, with "cg_first" unset,
			// loginState true and "cg_status" "0", CustomDialog shows and "cg_first" becomes "1".
			// On a later resume the lock branch is checked instead.
			if (!AndroidUtils.getStringByKey(mActivity, "cg_first").equals("1")
					&& AndroidUtils.getBooleanByKey(mActivity, "loginState")
					&& !AndroidUtils.getStringByKey(mActivity, "cg_status").equals("1")) {
					CustomDialog dialog=new CustomDialog(mActivity);
					dialog.show();
					AndroidUtils.saveStringByKey(mActivity, "oldtime", "" +System.currentTimeMillis());
					AndroidUtils.saveStringByKey(mActivity, "cg_first", "1");
			} else if (AndroidUtils.getBooleanByKey(mActivity, "loginState")
					&& !state.equals("1")
					&& !dbAdapter.isThisGestureExist(Integer.valueOf(uid))) {
				// The lock state is written as "1" before the dialog opens, so the prompt does not
				// come back on later resumes even if the user declines. A later resume reads the
				// value back from the database.
				dbAdapter.changeLockStateByID(Integer.valueOf(uid), "1");
				settingLock();
			}
		}
		
	}

	/**
	 * Shows a two-button dialog: "open" starts LockSetupActivity and then dismisses, while the
	 * other button only dismisses. Like the CustomDialog path, it stores the current time under
	 * "oldtime".
	 */
	private void settingLock() {
		final AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
		.create();
		alertDialog.show();
		AndroidUtils.saveStringByKey(mActivity, "oldtime", "" +System.currentTimeMillis());
		Window window = alertDialog.getWindow();
		
		window.setLayout(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The layout is set on the window after show(), so findViewById on the window below then
		// finds the two buttons.
		window.setContentView(R.layout.dialog_setting_lock);
		
		Button btnOpen = (Button)window.findViewById(R.id.btn_open);
		Button btnNotOpen = (Button)window.findViewById(R.id.btn_not_open);
		btnOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,LockSetupActivity.class);
				startActivity(intent);
				alertDialog.dismiss();
			}
		});
		btnNotOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		KLog.e("----->"+hidden);
		// onHiddenChanged fires when a fragment transaction shows or hides this fragment; data
		// reloads only when the page becomes visible.
		if (!hidden) {
			initDate();
		}
	}
	

	/**
	 * Binds views and click handlers only; no data is loaded here. The balance fields stay empty
	 * until the first response reaches initSanDataReslut.
	 */
	private void initView(View view) {

		pullToRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollrefesh);
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						initDate();
						// This runs right after the request is queued, not when it returns, so the
						// pull indicator closes at once and the progress dialog covers the wait.
						pullToRefreshScrollView.onRefreshComplete();
					}
				});
		ImageView imageView = (ImageView) view.findViewById(R.id.nav_right_img);
		imageView.setImageResource(R.drawable.ic_assets_config);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MyInfoSettingActivity.class);
				startActivity(intent);
			}
		});
		gridView = (MyGridView) view.findViewById(R.id.myinfo_gridView);
		ky = (TextView) view.findViewById(R.id.ky);
		twait = (TextView) view.findViewById(R.id.twait);
		myinfo_income = (TextView) view.findViewById(R.id.myinfo_income);
		my_tv_name = (TextView) view.findViewById(R.id.my_tv_name);
		my_btn_chongzhi = (Button) view.findViewById(R.id.my_btn_chongzhi);
		my_btn_chongzhi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Recharge is allowed only when the stored "cg_status" is exactly "1"; any other
				// value, including an empty one, shows CustomDialog instead. Withdraw below uses
				// the same check.
				if (!AndroidUtils.getStringByKey(mActivity, "cg_status")
						.equals("1")) {
						CustomDialog dialog=new CustomDialog(mActivity);
						dialog.show();
				} else {
					startActivity(new Intent(mActivity,
							RechargeNewActivity.class));
				}

			}
		});
		my_btn_tixian = (Button) view.findViewById(R.id.my_btn_tixian);
		my_btn_tixian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!AndroidUtils.getStringByKey(mActivity, "cg_status")
						.equals("1")) {
						CustomDialog dialog=new CustomDialog(mActivity);
						dialog.show();
				} else {
					Intent intent = new Intent(getActivity(),
							DrawcashActivity.class);
					startActivity(intent);
				}
			}
		});
		rel_assets_total = (RelativeLayout) view
				.findViewById(R.id.rel_assets_total);
		rel_assets_total.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The income figure and the arrow icon both open AssetsReportActivity.
		view.findViewById(R.id.myinfo_income).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								AssetsReportActivity.class);
						startActivity(intent);

					}
				});
		ivRight = (ImageView) view.findViewById(R.id.iv_right);
		view.findViewById(R.id.iv_right).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								AssetsReportActivity.class);
						startActivity(intent);

					}
				});
		ivHide = (ImageView) view.findViewById(R.id.iv_eyes_hide);
		ivShow = (ImageView) view.findViewById(R.id.iv_eyes_show);
		// Each eye icon stores its choice under "isShows", which initSanDataReslut reads back
		// after every load, so the choice outlasts reloads. Tapping the hide-state icon saves
		// false and shows the amounts.
		ivHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtils.saveBooleanByKey(getActivity(), "isShows", false);
				isShow(false);
			}
		});
		ivShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtils.saveBooleanByKey(getActivity(), "isShows", true);
				isShow(true);
			}
		});

		LinearLayout llTouxian = (LinearLayout) view.findViewById(R.id.ll_touxian);
		llTouxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MyInfoActivity.class));
			}
		});

		//设置主界面获取焦点
		LinearLayout linearLayout= (LinearLayout) view.findViewById(R.id.huoqu_ll);
		linearLayout.setFocusable(true);
		linearLayout.setFocusableInTouchMode(true);
		linearLayout.requestFocus();
		TextView tvKeyong = (TextView)view.findViewById(R.id.tv_keyong);
		tvKeyong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the popup anchored under the "available" label.
				showPopup(tvKeyong);
			}
		});

	}

	/**
	 * A new adapter is built on every load with the two "1"/"0" flags that initSanDataReslut has
	 * normalized. Positions 0–7 each open one screen; any other position does nothing.
	 */
	private void showGridView(String hb_new, String jxq_new) {

		MyInfoGridAdatper adapter = new MyInfoGridAdatper(getActivity(),
				hb_new, jxq_new);
		gridView.setAdapter(adapter);
		gridView.setFocusable(false);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:// 我的投资
					Intent intent = new Intent(getActivity(),
							MyInvestmentActivity.class);
					startActivity(intent);
					break;
				case 1:// 我的债权
					Intent intent1 = new Intent(getActivity(),
							TransferListActivity.class);
					startActivity(intent1);
					break;
				case 2:// 交易记录
					Intent intent2 = new Intent(getActivity(),
							TransactionRecordAct.class);
					startActivity(intent2);
					break;
				case 3:// 红包记录
					Intent intent3 = new Intent(getActivity(),
							RewardActivity2.class);
					intent3.putExtra("ty", "0");
					startActivity(intent3);
					break;
				case 4:// 加息券
					Intent intent4 = new Intent(getActivity(),
							RewardActivity3.class);
					intent4.putExtra("ty", "5");
					startActivity(intent4);
					break;
				case 5:// 邀请好友
					// Unlike the other cases, this goes through AndroidUtils.gotoActivity instead
					// of startActivity.
					AndroidUtils.gotoActivity(getActivity(), ShareActivity.class, true);
					break;
					
				case 6:// 老的赎回列表
					Intent intent6 = new Intent(getActivity(),
							OldRedeemListActivity.class);
					startActivity(intent6);
					break;

				case 7:// 赎回列表
					Intent intent7 = new Intent(getActivity(),
							RedeemListActivity.class);
					startActivity(intent7);
					break;
				}
			}

		});
	}

	/**
	 * Sends nothing when no sid is stored, for example after clearLoginInfo. In that case no
	 * progress dialog appears and the fields keep their earlier values.
	 */
	private void initDate() {
		System.out.println("+++++1"+AndroidUtils.getStringByKey(getActivity(),"uid"));
		uid = AndroidUtils.getStringByKey(getActivity(),"uid");
		sid = AndroidUtils.getStringByKey(getActivity(),"sid");
		if (!Utility.isEmpty(sid)) {
			progressDialog.show();
			RequestParams params = new RequestParams();
			params.put("at", myApplication.getAccessToken());
			params.put("uid", uid);
			params.put("sid", sid);
			params.put("accinfo", "1");
			// Uses tag 0, but the reply is matched by URL in httpOnSuccess, not by tag.
			loadDataUtil.loadData(0, URLConstants.myinfo, params);
 
		}

	}

	@Override
	public void httpOnSuccess(int tag, String url, int statusCode,
			JSONObject response) {
		super.httpOnSuccess(tag, url, statusCode, response);
		// Replies for other URLs only reach super and the progress-dialog check below.
		if (URLConstants.myinfo.equals(url)) {
			try {
				// A result of "-100010001" clears the stored login and opens RegistActivity. A
				// missing "r" key throws and is only logged. The response is parsed below unless
				// the result was "-100010001".
				if (response.get("r").toString().equals("-100010001")) {
					clearLoginInfo();
					progressDialog.dismiss();
					getContext().startActivity(new Intent(getContext(),RegistActivity.class));
					getActivity().overridePendingTransition(R.anim.enter_slide_up,R.anim.enter_hold_view);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when "r" is missing or holds any other value, so the response is parsed in
			// both cases.
			initSanDataReslut(url, statusCode, response);
		}
		// initSanDataReslut already dismissed the dialog on the normal path; this check covers
		// other URLs and a parse that never reached that line.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Blanks the stored login keys and sets loginState to false. With sid empty, later initDate
	 * calls send no request and the lock logic in onResume is skipped.
	 */
	private void clearLoginInfo() {
		AndroidUtils.saveStringByKey(getContext(), "login_out","");
		AndroidUtils.saveStringByKey(getContext(), "salt", "");
		AndroidUtils.saveStringByKey(getContext(), "cd", "");
		AndroidUtils.saveStringByKey(getContext(), "uid", "");
		AndroidUtils.saveStringByKey(getContext(), "sid", "");
		AndroidUtils.saveStringByKey(getContext(), "username", "");
		AndroidUtils.saveBooleanByKey(getContext(), "loginState", false);
		AndroidUtils.saveStringByKey(getContext(), "account", "");
		AndroidUtils.saveStringByKey(getContext(), "password", "");
		AndroidUtils.saveStringByKey(getContext(), "mobile", "");
	}

	private void initSanDataReslut(String url, int statusCode,
			JSONObject response) {
		// The "cg_user_id" value is saved only when the response carries it; otherwise the stored
		// value stays unchanged.
		if (response.has("cg_user_id")) {
			try {
				String cg_user_id = response.get("cg_user_id").toString();
				AndroidUtils.saveStringByKey(mActivity, "cg_user_id", cg_user_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Expects both an "item" object and an "accinfo" object in the response, mapped by
		// fastjson onto UserBean and AccInfoBean.
		userinfo = JSON.parseObject(response.optJSONObject("item")
				.toString(), UserBean.class);
		accinfo = JSON.parseObject(
				response.optJSONObject("accinfo").toString(),
				AccInfoBean.class);
		feeF1List = accinfo.getFee_f1();
		ftimesall = accinfo.getFtimesall();
		ftimescur = accinfo.getFtimescur();
		real_status = userinfo.getReal_status();
		tot_account = accinfo.getTot_account();
		v_twait_benjinlixi = accinfo.getV_twait_benjinlixi();
		v_twait_lixi = accinfo.getV_twait_lixi();
		v_tcur_lixi = accinfo.getV_tcur_lixi();

		// The plain figures are set here first; isShow below may then replace all three with
		// "****".
		ky.setText(accinfo.getZhanghuyue());
		twait.setText(v_twait_benjinlixi);
		myinfo_income.setText(tot_account);
		// 用户名--姓名
		String un = userinfo.getUn();
		// Names longer than 9 keep the first 6 characters, then "****", then everything from index
		// 10 on; for example, "abcdefghijk" becomes "abcdef****k". Names of length 7–9 keep 6
		// characters plus "***", so "abcdefgh" becomes "abcdef***". Names of 6 or fewer characters
		// show unchanged.
		if (un.length() > 9) {
			un = un.substring(0, 6) + "****" + un.substring(10, un.length());
			my_tv_name.setText(un);
		} else if (un.length() > 6) {
			un = un.substring(0, 6) + "***";
			my_tv_name.setText(un);
		} else {
			my_tv_name.setText(un);
		}
	
		// Stores getUname, not getUn, in a static field on the application class.
		qiantuhaoApplication.auName = userinfo.getUname();
		final String hb_new = userinfo.getHb_new();
		final String jxq_new = userinfo.getJxq_new();

		AndroidUtils.saveStringByKey(mActivity, "is_defaultpaypass", ""+userinfo.getIs_defaultpaypass());

		String status_hb = "0";
		// Only an exact "1" maps to "1"; null or any other value gives "0". The jxq flag below
		// works the same way.
		if (hb_new != null && hb_new.equals("1")) {
			status_hb = "1";
		} else {
			status_hb = "0";
		}

		String status_jxq = "0";
		if (jxq_new != null && jxq_new.equals("1")) {
			status_jxq = "1";
		} else {
			status_jxq = "0";
		}
		UserBean.TybInfo tybinfo = userinfo.getTybinfo();
		money = tybinfo.getMoney();
		boolean isShows = AndroidUtils.getBooleanByKey(getActivity(),"isShows");
		isShow(isShows);
		// Dismissed here before the grid is built; httpOnSuccess then checks isShowing, so it does
		// not dismiss twice.
		progressDialog.dismiss();
		showGridView(status_hb, status_jxq);
		
	}

	@Override
	public void httpOnFailure(int tag, String url, int statusCode,
			Throwable throwable) {
		super.httpOnFailure(tag, url, statusCode, throwable);
		// Any failure closes the loading dialog and shows a network-error toast. The fields keep
		// their previous values.
		progressDialog.dismiss();
		AndroidUtils.Toast(getActivity(), "网络异常，请重试");
	}
	private void showShare() {  
        //在使用SDK各个功能之前都需要调用此方法进行初始化  
        ShareSDK.initSDK(getActivity());   
        //然后通过快捷分享方式进行授权  
        OnekeyShare oks = new OnekeyShare();   
        //关闭sso授权  
        oks.disableSSOWhenAuthorize();   
        // title标题  
        oks.setTitle(getString(R.string.app_name));  
        // titleUrl是标题的网络链接  
        oks.setTitleUrl("http://sharesdk.cn");  
        // text是分享文本  
        oks.setText("安全稳健的理财平台，让收益看得见---更放心");  
        // imagePath是图片的本地路径  
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片  
        // url是分享链接  
        oks.setUrl("http://sharesdk.cn");  
        // comment是对这条分享的评论  
        oks.setComment("我是测试评论文本");  
        // site是分享此内容的网站名称  
        oks.setSite(getString(R.string.app_name));  
        // siteUrl是分享此内容的网站地址  
        oks.setSiteUrl("http://sharesdk.cn");  
  
     // 启动分享GUI  
        oks.show(getActivity()); 
		
	}
	/**
	 * true masks the amounts and false shows them. For example, isShow(true) sets all three texts
	 * to "****", shows the hide-state icon and hides the show icon and the arrow. isShow(false)
	 * restores the accinfo values and swaps the icons back.
	 */
	private void isShow(boolean isShow) {
		myinfo_income
				.setText(isShow ? "****" : accinfo.getTot_account());
		twait.setText(isShow ? "****" : accinfo.getV_twait_benjinlixi());
		ky.setText(isShow ? "****" : accinfo.getZhanghuyue());
		if (isShow) {
			ivShow.setVisibility(View.GONE);
			ivHide.setVisibility(View.VISIBLE);
			ivRight.setVisibility(View.GONE);
		} else {
			ivShow.setVisibility(View.VISIBLE);
			ivHide.setVisibility(View.GONE);
			ivRight.setVisibility(View.VISIBLE);
		}
	}

	protected void showPopup(View parent) {
		// Created once and reused. The focusable flag lets the popup take touches, and the empty
		// ColorDrawable background lets a tap outside it dismiss it.
		if (mPopup == null) {
			View contentView = View.inflate(mActivity, R.layout.popup_myprof,
					null);
			mPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mPopup.setBackgroundDrawable(new ColorDrawable());
		}
		// Dims the whole window while the popup is up; the dismiss listener sets alpha back to 1.
		backgroundAlpha(0.3f);
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		// Shifted 215 dp to the left of the anchor, converted to pixels for the screen density,
		// with no vertical offset.
		mPopup.showAsDropDown(parent, UiUtils.dipToPx(mActivity, -215),
				UiUtils.dipToPx(mActivity, 0));
	}
	/**
	 * Changes the alpha of the host activity's window attributes, so the whole screen behind the
	 * popup fades. Values run from 0.0 (fully clear) to 1.0 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
}
