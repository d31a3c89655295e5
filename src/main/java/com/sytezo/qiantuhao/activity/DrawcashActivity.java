/*
 * Runs the withdrawal screen. On every resume it requests the user's bound bank card and balance,
 * then fills in the card name, number, logo, available amount and remaining free withdrawals. A
 * watcher on the amount field keeps the input to one dot and two decimals, and shows the credited
 * amount and fee as the user types. The next-step button checks the pay-password flag, the balance
 * and the 100 minimum, then opens a password dialog. Confirming runs two requests in turn, first
 * get_passed and then withdraw_url, and httpOnSuccess routes each reply by URL; the fields money
 * and psd carry the dialog input into the second request.
 */
package com.sytezo.qiantuhao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.MyBJBankBean;
import com.sytezo.qiantuhao.bean.SedPassedBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.net.HttpUtil;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.Utility;
import com.sytezo.qiantuhao.view.RozoDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提现界面
 *
 */
public class DrawcashActivity extends BaseFragmentActivity{	private ImageView backBtn;

	/**
	 * Same object as this; the listeners use it to start activities and to cast to Activity for
	 * the transition animation.
	 */
	private Context context;

	private TextView rightbt;
	private TextView titleView;
	private String zkt_rate;
	/**
	 * Kept as strings as the server sends them; getMyBankResult parses them as ints to compute
	 * res.
	 */
	private String ftimesall; // 所有免费提现次数
	private String ftimescur; // 已用免费提现次数
	private String unketi;
	
	private Button drawcash1_next_step_btn;
	
	private TextView drawcash1_bank_name,drawcash1_bank_card_num,drawcash1_drawcash_enable_money;
	private EditText drawcash1_drawcash_money;
	
	private qiantuhaoApplication myApplication;
	private ImageView ivBankLogo;
	
	private BitmapUtils bitmapUtils;
	
	private AlertDialog dlg;
	private AlertDialog dlg2;
	/**
	 * Time of the last password submit that sent a request; another confirm within 2000 ms of it
	 * is ignored.
	 */
	private long exitTime = 0;
	
	/**
	 * Trimmed amount text taken when next step is clicked; passedResulut later sends this same
	 * string as the withdrawal amount.
	 */
	private String money="";
	private String psd = "";// 交易密码
	private String account="";
	/**
	 * Available balance as a string from the bank-list reply; while it is null or empty, next step
	 * shows a toast and stops.
	 */
	private String strmoney;
	private TextView tvSjMoney;
	private TextView tvShouxf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		setContentView(R.layout.activity_drawcash);
		
		MyProfFragment.isInitDate=true;
		
		initView();
		
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bank_icon);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only in onCreate, so the balance and free-withdrawal count
		// reload each time the screen comes back to the front.
		initData();
	}

	/**
	 * Opens the pay-password screen; the RozoDialog built on the next-step button is given this
	 * activity.
	 */
	public void sendData() {
		AndroidUtils.gotoActivity(this, ModifyTranPassActivity.class, true);
	}
	private void initData(){
		// Every request on this screen sends the same at/uid/sid trio taken from the application
		// object.
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		// The reply comes back through httpOnSuccess under this same URL and is handled by
		// getMyBankResult.
		loadDataUtil.loadData(URLConstants.getMyBankList, params);
	}
	/**
	 * 银行卡信息回调
	 */
	private void getMyBankResult(String url, int statusCode, JSONObject response) {
		// A result code of 1 means success; any other code shows the server's message and leaves
		// the views unchanged.
		if (HttpUtil.getR(response) == 1) { 
			try {
				MyBJBankBean myBJBankBean = new MyBJBankBean();			
				DataParser.parseJSONObject(response, myBJBankBean);
				drawcash1_bank_name.setText(myBJBankBean.getData().getBank_name());
				drawcash1_bank_card_num.setText(myBJBankBean.getData().getCard_no());
				bitmapUtils.display(ivBankLogo, URLConstants.bank_list_img + myBJBankBean.getData().getBank_logo());
				drawcash1_drawcash_enable_money.setText(myBJBankBean.getData().getAccount_data().getKy_account());
				strmoney=myBJBankBean.getData().getAccount_data().getKy_account();
				ftimesall=myBJBankBean.getData().getFtimesall();
				ftimescur=myBJBankBean.getData().getFtimescur();
				list = (ArrayList<MyBJBankBean.Data.FeeFlInfo>) myBJBankBean.getData().getFee_f1();
				// res is only updated when both counts are present, else it keeps its old value (0
				// at first). Example: ftimesall "3", ftimescur "1" gives res 2 and the label says
				// 2 left; a non-numeric count throws, which is caught below and shows the
				// load-failure toast.
				if(!AndroidUtils.isNullOrEmpty(ftimesall)&&!AndroidUtils.isNullOrEmpty(ftimescur)){
					res = Integer.parseInt(ftimesall)-Integer.parseInt(ftimescur);					
				}
				((TextView)findViewById(R.id.tv_tx_yy)).setText("本月免费提现次数剩余"+res+"次");
			} catch (Exception e) {
				e.printStackTrace();
				AndroidUtils.Toast(DrawcashActivity.this, "银行卡信息加载失败，请稍后重试");
			}
		} else {
			AndroidUtils.Toast(DrawcashActivity.this, HttpUtil.getMsg(response));
		}
	}
	/**
	 * Free withdrawals left this month; 0 makes afterTextChanged use the fee brackets, any other
	 * value means no fee.
	 */
	private int res;

	/**
	 * Fee brackets from the server, each with a lower bound, an upper bound and a fee, all as
	 * strings.
	 */
	private ArrayList<MyBJBankBean.Data.FeeFlInfo> list;
	  /**
     * 限制输入金额格式：最多两位小数，且只允许一个小数点；并计算实际到账金额和手续费
     */
	private void onLessonEdit(final EditText rozoEditText) {
		rozoEditText.addTextChangedListener(new TextWatcher() {		
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
		            // Calling setText here fires the watcher again, but each rewrite gives text
		            // that none of the branches change again. Examples: ".5" has its dot at 0 and
		            // becomes "0." (the digit is dropped); "12.345" is cut to "12.34"; "1.2." is
		            // cut at the second dot to "1.2".
		            String string = arg0.toString();		      
		            if (string.contains(".")) {
		                //若第一个字符为"."，则前面加上一个"0"
		                int position = string.indexOf(".");
		                if(position == 0){
		                    string = "0.";
		                    rozoEditText.setText(string);
		                    rozoEditText.setSelection(string.length());
		                }
		                //最多保留两位小数
		                else if (position + 3 < string.length()) {
		                    string = string.substring(0, position + 3);
		                    rozoEditText.setText(string);
		                    rozoEditText.setSelection(string.length());
		                    
		                }
		                //检测、不允许输入两个"."
		                else if (string.indexOf(".", string.indexOf(".")+1) > 0) {
		                	string = string.substring(0, string.indexOf(".", string.indexOf(".")+1));
		                    rozoEditText.setText(string);
		                    rozoEditText.setSelection(string.length());
		                
		                }
		            }
		            
			}	
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}	
			@Override
			public void afterTextChanged(Editable arg0) {
				// Reads the field rather than the argument, so it sees the text after any rewrite
				// in onTextChanged.
				String string = rozoEditText.getText().toString();

				// 实际到账金额、手续费
				if(!Utility.isEmpty(string)){
					// "0." parses as 0.0, so a leading dot does not throw here.
					float money=Float.parseFloat(string);
					
					// With no free withdrawals left, brackets are searched in order, each open at
					// its lower bound and closed at its upper. Example: amount 150 with bracket
					// (100, 500] and fee 2 shows credited 148.0 and fee 2.0, and the loop stops at
					// the first match.
					if(res == 0){
                        // If the bracket list is null or empty, nothing is set and both views keep
                        // their previous text.
                        if (list!= null && list.size()>0) {
                            for (int i = 0; i < list.size(); i++) {
                                MyBJBankBean.Data.FeeFlInfo feeFlInfo = list.get(i);
                                float qujian1 = Float.parseFloat(feeFlInfo.getQujian1());
                                float qujian2 = Float.parseFloat(feeFlInfo.getQujian2());
                                float feiyong = Float.parseFloat(feeFlInfo.getFeiyong());
                                if(money>qujian1&&money<=qujian2){
                                    tvSjMoney.setText((money-feiyong )+"");
                                    tvShouxf.setText(feiyong+"");

                                    return;
                                }else{
                                    tvSjMoney.setText("-");
                                    tvShouxf.setText("-");

                                }
                            }
                            // Reached only when no bracket matched; the last else branch has
                            // already set both views to "-".
                            return;
                        }
					}else{
                        // While free withdrawals remain, there is no fee. An amount under 100
                        // shows "-", and any other amount is shown in full as credited.
                        if(money<100){
                            tvSjMoney.setText("-");
                            tvShouxf.setText("-");
                        }else{
                            tvSjMoney.setText(string+"");
                            tvShouxf.setText("-");
                        }

                    }
				}else{
					// An empty field resets both views to "-".
					tvSjMoney.setText("-");
					tvShouxf.setText("-");
				
				
				}

			}
		});
	}
	private void initView() {
		titleView = (TextView) findViewById(R.id.nav_main_title);
		titleView.setText(R.string.withdraw_title);
		backBtn = (ImageView) findViewById(R.id.nav_left_img);
		drawcash1_drawcash_money=(EditText) findViewById(R.id.drawcash1_drawcash_money);
		// The watcher uses tvSjMoney and tvShouxf, which are only looked up at the end of
		// initView, before the user can type.
		onLessonEdit(drawcash1_drawcash_money);

		backBtn.setVisibility(View.VISIBLE);
		rightbt = (TextView) findViewById(R.id.nav_right_title);
		rightbt.setVisibility(View.VISIBLE);
		rightbt.setText("提现记录");
		drawcash1_next_step_btn=(Button) findViewById(R.id.drawcash1_next_step_btn);
		drawcash1_bank_name=(TextView) findViewById(R.id.drawcash1_bank_name);
		drawcash1_bank_card_num=(TextView) findViewById(R.id.drawcash1_bank_card_num);		
		drawcash1_drawcash_enable_money=(TextView) findViewById(R.id.drawcash1_drawcash_enable_money);
		ivBankLogo = (ImageView) findViewById(R.id.drawcash1_bank_logo);			

		// Attached below to the parent of the back image, so the whole parent view takes the tap.
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};

		((View) backBtn.getParent()).setOnClickListener(backListener);
		((View) rightbt.getParent()).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the withdrawal records, with ptype "1" and tag "10" as extras.
				Intent intent = new Intent(DrawcashActivity.this, TransactionRecordAct.class);
				intent.putExtra("ptype", "1");
				intent.putExtra("tag", "10");
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		drawcash1_next_step_btn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// 判断是否设置过交易密码
				if(myApplication.getIs_defaultpaypass().equals("1")){
					// Shown when is_defaultpaypass is "1"; this activity is passed into the
					// dialog.
					RozoDialog rozoDialog = new RozoDialog(context,0,"交易提示","您还未设置交易密码，是否设置？","3",DrawcashActivity.this);
					rozoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					rozoDialog.show();
				}else{
					// Stored in the money field, so a later change to the input does not change
					// the amount that gets sent.
					money = drawcash1_drawcash_money.getText().toString().trim();
					if(money.equals("")){
						Toast.makeText(DrawcashActivity.this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
					}else{
						if(AndroidUtils.isNullOrEmpty(strmoney)){
							Toast.makeText(DrawcashActivity.this, "可用余额获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
							return;
						}
						double usermoney=Double.parseDouble(strmoney);
						double dbmoney=Double.parseDouble(money);

						// The balance is checked before the minimum. Example: with a balance of
						// 80, entering 90 gives the over-balance toast, and entering 50 gives the
						// under-100 toast.
						if(dbmoney>usermoney){
							Toast.makeText(DrawcashActivity.this, "提现金额超出可用余额", Toast.LENGTH_SHORT).show();
						}else{
							if (dbmoney<100){
								Toast.makeText(DrawcashActivity.this, "提现金额不能低于100元", Toast.LENGTH_SHORT).show();
							}else{

								LayoutInflater myInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
								dlg = new AlertDialog.Builder(DrawcashActivity.this).create();
								// show() comes before getWindow and setContentView, so the custom
								// layout replaces the content of a window that is already showing.
								dlg.show();
								Window window = dlg.getWindow();
								// -2 is the value of WRAP_CONTENT, so the width wraps its content.
								// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for
								// the password field in this dialog.
								window.setLayout(-2, WindowManager.LayoutParams.WRAP_CONTENT);
								window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								window.setContentView(R.layout.alert_dialog_withdraw);
								final EditText input_tran_psd = (EditText) window.findViewById(R.id.input_tran_psd);
								((TextView) window.findViewById(R.id.tx_money)).setText("\u00A5" + money);
								((TextView) window.findViewById(R.id.tv_forget)).setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								});

								((ImageView) window.findViewById(R.id.iv_clear)).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										input_tran_psd.setText("");
									}
								});

								((Button) window.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										psd = input_tran_psd.getText().toString().trim();
										if (psd.equals("")) {
											AndroidUtils.Toast(getApplicationContext(), "交易密码不能为空");
										} else {
											// 两秒内防重复提交
											if (System.currentTimeMillis() - exitTime > 2000) {
												exitTime = System.currentTimeMillis();
												withdraw();
											}
										}
									}
								});

								((Button) window.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Only cancels if the dialog is still showing, so a
										// repeated tap does nothing.
										if (dlg.isShowing()) {
											dlg.cancel();
										}
									}
								});
							}
						}
					}
				}
				}

		});
		/**
		 * 实际金额和手续费
		 */
		tvSjMoney = (TextView) findViewById(R.id.tv_sj_money);
		tvShouxf = (TextView) findViewById(R.id.tv_shouxf);
		// Opens the rules page in MoreItemAct with type "12".
		findViewById(R.id.tv_rules).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DrawcashActivity.this, MoreItemAct.class);
				intent.putExtra("type", "12");
				startActivity(intent);
			}
		});
	}

	/*
	 * 提现：先获取密码加密因子
	 */ 
	private void withdraw() {
		// First step of the withdrawal: ask for the password factor, then passedResulut sends the
		// actual request.
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", myApplication.getUid());
		params.put("sid", myApplication.getSid());
		loadDataUtil.loadData(URLConstants.get_passed, params);
	}

	public void passedResulut(String url, int statusCode, JSONObject response) {
		try {
			// r is compared as a string. A reply without r throws JSONException, which the outer
			// catch only prints, so the user sees nothing.
			if (response.get("r").toString().equals("1")) {
				SedPassedBean sedpassedbean = new SedPassedBean();
				try {
					DataParser.parseJSONObject(response, sedpassedbean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("at", myApplication.getAccessToken());
				params.put("uid", myApplication.getUid());
				params.put("sid", myApplication.getSid());
				String pass = sedpassedbean.getSedPassed();
				// The password sent is MD5(MD5(password) + factor), so the plain password is never
				// put into the request.
				params.put("paypass", MD5Util.MD5(MD5Util.MD5(psd)+pass));
				params.put("money", money);
				
				loadDataUtil.loadData(URLConstants.withdraw_url, params);
			} else {
				// On a failed factor request, the message is read from the parsed bean and shown
				// as a toast.
				SedPassedBean sedpassedbean = new SedPassedBean();
				try {
					DataParser.parseJSONObject(response, sedpassedbean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String msg = sedpassedbean.getMsg();
				AndroidUtils.Toast(DrawcashActivity.this, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 提现结果回调
	 */
	public void withdrawResulut(String url, int statusCode, JSONObject response) {
		try {
			// Code "1" means success: show the message, clear the input, close the dialog and
			// leave the screen. Code "1008611" closes the dialog and shows the maintenance dialog
			// instead. Any other code only shows a toast and keeps the dialog open for another
			// try.
			if (response.get("r").toString().equals("1")) {
				AndroidUtils.Toast(DrawcashActivity.this, response.optString("msg"));
				drawcash1_drawcash_money.setText("");
				if (dlg.isShowing()) {
					dlg.cancel();
				}
				finish();

			} else if (response.get("r").toString().equals("1008611")) {
				if (dlg.isShowing()) {
					dlg.cancel();
				}
				showMaintainDialog(response.optString("msg"));
			} else {
				AndroidUtils.Toast(DrawcashActivity.this, response.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		// The base handler runs first. This screen then routes by exact URL, and replies for other
		// URLs are ignored here.
		super.httpOnSuccess(url, statusCode, response);
		if (URLConstants.get_passed.equals(url)) {
			passedResulut(url, statusCode, response);
		} else 
		if (URLConstants.withdraw_url.equals(url)) {
			withdrawResulut(url, statusCode, response);
		} 
		else if(URLConstants.getMyBankList.equals(url)){
			getMyBankResult(url,statusCode,response);
		}
	}	
}
