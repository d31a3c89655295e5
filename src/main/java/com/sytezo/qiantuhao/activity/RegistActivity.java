/*
 * Drives a combined login and phone-registration screen: a ViewFlipper shows the login page (child
 * 0) or the registration page (child 1), and currentStep, the header icon and the back handling
 * follow which page is showing. Login takes two requests: a first request returns sid, salt and
 * cd, and a second sends the password hashed with them. Registration first requests an SMS code,
 * which starts a one-second countdown on the resend button, then submits the form. Every server
 * reply comes back through httpOnSuccess, which routes it by URL to a result handler. A successful
 * login or registration ends in saveLoginInfo, which stores the account in preferences, the
 * application object and the gesture-lock database before the screen closes.
 */
package com.sytezo.qiantuhao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.LoginInfoBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.constants.UiUtils;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.lock.GestureDBAdapter;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.MD5Util;
import com.sytezo.qiantuhao.utils.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the click and focus listeners itself, so one onClick switch and one onFocusChange
 * switch serve every view registered with this.
 */
public class RegistActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText authcodeText; // 验证码输入框
    private EditText pwdText; // 密码输入框
    private Button getAuthCodeBtn; // 获取验证码
    private ViewFlipper viewFlipper;
    private TextView loginText;
    private TextView titleText; // 标题
    private ImageView backBtn;// 返回（或关闭）按钮
    private ImageView cancleText;
    /**
     * Besides 0 and 1, the back button and back key also handle 2, which like 1 returns to the
     * login page.
     */
    private int currentStep = 0; // 标示当前页面，0 登录，1 注册
    private EditText phoneNumText; // 手机号码输入框
    private EditText loginPwdText; // 登陆时密码输入框
    private EditText confirmPwdText; // 注册时第二密码输入框
    private Button loginBtn; // 登陆按钮
    private Button completeBtn; // 完成按钮

    private EditText commendPwdText;// 推荐人输入框
    /**
     * Decremented on the Timer thread in smsAuthCode and put back to 60 by timerHandler when the
     * countdown reaches zero.
     */
    private int SMSCODE_TIME = 60; // 默认发送下一次短信时间间隔
    private Timer timer;
    private TimerTask timerTask;
    private long exitTime; // 计算登陆2秒内只允许重复点击一次登陆
    private TextView tvLijiReg; // 立即注册按钮
    private TextView tvGotoLogin;
    /**
     * Read from the "flag" extra; saveLoginInfo broadcasts login_success only when Utility.isEmpty
     * judges it empty.
     */
    private String flag = "";
    private TextView forgetPwd; // 忘记密码文本
    private TextView service; // 服务协议文本
    private CheckBox mCheckBox; // 服务协议勾选框
    private TextView step2TipText;
    private RelativeLayout tvGotoReg; // 注册布局
    private String newred;
    private String share;
    /**
     * sid, salt and cd are filled by getCDResult before the second login request; login hashes the
     * password with salt and cd, and saveLoginInfo stores all three.
     */
    private String sid = "";
    private String salt = "";
    private String cd = "";
    private int accountType = 1; // 标示登录账号类型（手机或邮箱）
    private String newguide;
    private EditText etRegPhoneNum; // 注册页面输入手机号码的控件
    private TextView tvRegReferee; // 注册页面推荐人
    private ImageView loginPwdHide; // 登录输入框隐藏密码
    private ImageView loginPwdShow; // 登录输入框显示密码
    private ImageView registerPwdHide; // 注册输入框隐藏密码
    private ImageView registerPwdShow; // 注册输入框显示密码
    private RelativeLayout rlGotoLogin; // 下部分去登录部分整体部分
    private RelativeLayout tlRootView; // 整体部分
    private ImageView ivLoginImg; // 登录部分图片
    private TextView tvGoReg; // 注册部分去注册
    private ImageView ivRegImg; // 注册部分图片
    /**
     * Set only by getRegisterResult; the login path parses into a local variable of the same name.
     */
    private LoginInfoBean loginInfo;

    /**
     * Only the value "1" changes the outcome: getLoginResult then saves the account and closes
     * without forwarding anywhere or showing a toast.
     */
    private String type = "0"; // 判断是否是手势密码跳转过来的
    private String bid;
    /**
     * When "1", closing from the login page does not send the login_out broadcast.
     */
    private String index = "0";

    // 选择输入框存储数值0.登录账号，1.注册账号，3.切换密码显示
    private int choose = 0;
    private AlphaAnimation alpha;
    private ScaleAnimation scale;
    private AnimationSet set;
    private AlertDialog dlg;

    /**
     * Created in a field initializer, so it is bound to the UI thread's looper and handleMessage
     * runs there; this lets the Timer thread's ticks update the button text.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 holds the counter value from before the decrement, so the first tick
                    // shows 60, the next 59, and the tick carrying 0 ends the countdown about 60
                    // seconds after it began.
                    int time = msg.arg1;
                    if (time > 0) {
                        getAuthCodeBtn.setText(time + "s后重发");
                    } else {
                        // Stops the repeating task and resets the counter so the next request
                        // starts a fresh 60-second wait, then makes the button usable again.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        SMSCODE_TIME = 60;
                        getAuthCodeBtn.setEnabled(true);
                        getAuthCodeBtn.setClickable(true);
                        getAuthCodeBtn.setText("重新获取验证码");
                    }
                    break;
            }
        }
    };

    // 找回原密码后，进入登陆页面
    private static final int FIND_PSW = 0;
    /**
     * Compared against the result code in onActivityResult, whatever the request code was;
     * FIND_PSW is the request code used to launch the password-recovery screen.
     */
    private static final int FIND_PSW_OK = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_layout);
        myApplication.addActivity(this);
        Intent it = getIntent();
        if (it != null) {
            // The else-if chain reads only the first extra present among type, bid, share, newred
            // and newguide, so an intent carrying both share and newred keeps only share.
            if (it.getStringExtra("type") != null) {
                // 从手势密码跳转过来
                type = it.getStringExtra("type");
            } else if (it.getStringExtra("bid") != null) {
                bid = it.getStringExtra("bid");
            } else if (it.getStringExtra("share") != null) {
                // 从分享界面过来
                share = it.getStringExtra("share");
            } else if (it.getStringExtra("newred") != null) {
                // 从新红包界面过来
                newred = it.getStringExtra("newred");
            } else if (it.getStringExtra("newguide") != null) {
                // 从引导图过来
                newguide = it.getStringExtra("newguide");
            }
            // Read on its own, outside the chain above, so it combines with any of those extras.
            if (it.getStringExtra("index") != null) {
                index = it.getStringExtra("index");
            }

        }
        // Calls getIntent() again without the null check used above.
        flag = getIntent().getStringExtra("flag");
        initView();

    }

    private void initView() {
        findViewById(R.id.nav_view_bg).setBackgroundResource(R.color.white);
        RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
        navLeftLayout.setClickable(true);
        backBtn = (ImageView) findViewById(R.id.nav_left_img);// 返回按钮
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(R.drawable.xx);
        // Mirrors the back-key logic in onKeyDown: on the login page it closes the screen with a
        // slide-down animation; on step 1 or 2 it returns to the login page and clears the login
        // password.
        navLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                if (currentStep == 0) {
                    finish();
                    overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
                    // index 为 1 时不发送退出广播
                    if (!"1".equals(index)) {
                        sendBroadcast(new Intent("login_out"));
                    }

                }
                // Uses if rather than else-if, but after the finish() branch currentStep is still
                // 0, so at most one branch does anything per click.
                if (currentStep == 1) {
                    currentStep = 0;
                    viewFlipper.setDisplayedChild(0);
                    notifyHeader(0);
                    loginPwdText.setText("");
                    getAuthCodeBtn.setText("发送验证码");
                } else if (currentStep == 2) {
                    currentStep = 0;
                    viewFlipper.setDisplayedChild(0);
                    notifyHeader(0);
                    loginPwdText.setText("");
                }
            }
        });
        phoneNumText = (EditText) findViewById(R.id.register_step1_phone);
        phoneNumText.setOnFocusChangeListener(this);
        phoneNumText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Android calls beforeTextChanged and then onTextChanged for each edit, so the
                // button state set here is the one that stays; the login button needs both the
                // account and the password to be non-empty.
                if (s.length() < 1 || loginPwdText.getText().toString().equals("")) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Sees the text before the edit, so its result is overwritten by onTextChanged for
                // the same change.
                if (s.length() < 1 || loginPwdText.getText().toString().equals("")) {


                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewFlipper = (ViewFlipper) findViewById(R.id.reg_viewflipper);
        loginPwdText = (EditText) findViewById(R.id.register_step4_pwd);
        loginPwdText.setOnFocusChangeListener(this);
        loginPwdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !phoneNumText.getText().toString().equals("")) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0 && !phoneNumText.getText().toString().equals("")) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdText = (EditText) findViewById(R.id.register_step3_pwd);
        pwdText.setOnFocusChangeListener(this);
        pwdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The complete button needs a non-empty password, auth code and registration phone
                // number, and the agreement box ticked; the other registration watchers and the
                // checkbox listener each re-check this from their own field's side.
                if (s.length() > 0 && !Utility.isEmpty(authcodeText.getText().toString())
                        && !Utility.isEmpty(etRegPhoneNum.getText().toString()) && mCheckBox.isChecked()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0 && !Utility.isEmpty(authcodeText.getText().toString())
                        && !Utility.isEmpty(etRegPhoneNum.getText().toString()) && mCheckBox.isChecked()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        authcodeText = (EditText) findViewById(R.id.register_step2_phone_authcode);
        authcodeText.setOnFocusChangeListener(this);
        authcodeText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !Utility.isEmpty(pwdText.getText().toString())
                        && !Utility.isEmpty(etRegPhoneNum.getText().toString()) && mCheckBox.isChecked()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0 && !Utility.isEmpty(pwdText.getText().toString())
                        && !Utility.isEmpty(etRegPhoneNum.getText().toString()) && mCheckBox.isChecked()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commendPwdText = (EditText) findViewById(R.id.register_step3_recommend);
        commendPwdText.setOnFocusChangeListener(this);

        completeBtn = (Button) findViewById(R.id.register_step3_complete);
        completeBtn.setOnClickListener(this);
        getAuthCodeBtn = (Button) findViewById(R.id.register_step2_get_sms_btn);
        getAuthCodeBtn.setOnClickListener(this);
        step2TipText = (TextView) findViewById(R.id.register_step2_success_tip);
        mCheckBox = (CheckBox) findViewById(R.id.activity_reg_step2_agreement);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the box is ticked this checks only the password and auth code, not the
                // phone number.
                if (isChecked && !Utility.isEmpty(pwdText.getText().toString())
                        && !Utility.isEmpty(authcodeText.getText().toString())) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }
        });
        loginBtn = (Button) findViewById(R.id.register_step4_login);
        loginBtn.setOnClickListener(this);
        forgetPwd = (TextView) findViewById(R.id.register_step4_forget_pwd);
        forgetPwd.setOnClickListener(this);
        service = (TextView) findViewById(R.id.service_agreement);
        service.setOnClickListener(this);

        loginPwdHide = (ImageView) findViewById(R.id.register_step4_hide);
        loginPwdShow = (ImageView) findViewById(R.id.register_step4_show);
        loginPwdHide.setOnClickListener(this);
        loginPwdShow.setOnClickListener(this);

        registerPwdHide = (ImageView) findViewById(R.id.register_step3_hide);
        registerPwdShow = (ImageView) findViewById(R.id.register_step3_show);
        registerPwdHide.setOnClickListener(this);
        registerPwdShow.setOnClickListener(this);
        // 点进来直接注册的部分
        tvGotoReg = (RelativeLayout) findViewById(R.id.tv_goto_reg);

        etRegPhoneNum = (EditText) findViewById(R.id.register_phone_num);
        etRegPhoneNum.setOnFocusChangeListener(this);
        etRegPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires at least two characters in the phone field, unlike the other watchers,
                // which accept one.
                if (s.length() > 1 && !authcodeText.getText().toString().isEmpty()
                        && !pwdText.getText().toString().isEmpty() && mCheckBox.isChecked()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Leaves out the agreement-box check, but onTextChanged runs after it for the same
                // edit and decides the final state.
                if (s.length() > 1 && !authcodeText.getText().toString().isEmpty()
                        && !pwdText.getText().toString().isEmpty()) {
                    completeBtn.setEnabled(true);
                } else {
                    completeBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvRegReferee = (TextView) findViewById(R.id.login_referee);
        tvRegReferee.setOnClickListener(this);

        // 登录和注册底部部分
        ivLoginImg = (ImageView) findViewById(R.id.iv_login_img);
        ivRegImg = (ImageView) findViewById(R.id.iv_reg_img);
        rlGotoLogin = (RelativeLayout) findViewById(R.id.rl_goto_login);
        rlGotoLogin.setOnClickListener(this);
        tvGoReg = (TextView) findViewById(R.id.tv_go_reg);
        tvGoReg.setOnClickListener(this);
        // 立即注册的按钮
        tvLijiReg = (TextView) findViewById(R.id.tv_liji_reg);
        tvLijiReg.setOnClickListener(this);
        tlRootView = (RelativeLayout) findViewById(R.id.rl_root);
        // Runs on every layout pass and compares the window's root height with this layout's
        // height; a gap of more than 300 px is taken to mean the soft keyboard is open, and
        // decorative parts are hidden so the inputs stay in view.
        tlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 高度差大于 300 视为软键盘弹出
                int heightDiff = tlRootView.getRootView().getHeight() - tlRootView.getHeight();
                if (heightDiff > 300) {

                    // choose is set by onFocusChange (0 for login fields, 1 for registration
                    // fields) and set to 3 by the password show/hide toggles; 3 and any other
                    // value fall to the last branch.
                    if (choose == 0) {
                        ivLoginImg.setVisibility(View.GONE);
                        tvLijiReg.setVisibility(View.GONE);
                        tvGoReg.setVisibility(View.GONE);
                    } else if (choose == 1) {
                        ivRegImg.setVisibility(View.GONE);
                        rlGotoLogin.setVisibility(View.GONE);
                    } else {
                        rlGotoLogin.setVisibility(View.GONE);
                        tvGoReg.setVisibility(View.GONE);
                        tvLijiReg.setVisibility(View.GONE);
                    }

                } else {
                    if (choose == 0) {
                        ivLoginImg.setVisibility(View.VISIBLE);
                        tvGoReg.setVisibility(View.VISIBLE);
                        tvLijiReg.setVisibility(View.VISIBLE);
                    } else if (choose == 1) {
                        ivRegImg.setVisibility(View.VISIBLE);
                        rlGotoLogin.setVisibility(View.VISIBLE);
                    } else {
                        rlGotoLogin.setVisibility(View.VISIBLE);
                        tvGoReg.setVisibility(View.VISIBLE);
                        tvLijiReg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // An intent with newguide "new" opens straight onto the registration page instead of the
        // login page.
        if ("new".equals(newguide)) {
            viewFlipper.setDisplayedChild(1);
            currentStep = 1;
            notifyHeader(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view that registers this as its listener is handled here by id.
        switch (v.getId()) {
            case R.id.register_step2_get_sms_btn:
                // 获取短信验证码
                MobclickAgent.onEvent(RegistActivity.this, "login_regist_yanzhengma");
                // Spaces are removed before checking, so "123 4567 8901" becomes an 11-digit
                // string; anything shorter than 11 characters or not starting with 1 is rejected
                // before any request.
                String phoneNo = etRegPhoneNum.getText().toString().replaceAll(" ", "");
                if (phoneNo.length() < 11 || !phoneNo.startsWith("1")) {
                    AndroidUtils.Toast(RegistActivity.this, "请输入正确的手机号");
                    return;
                }
                // Utility.replaceNum transforms the number before it is formatted into the tip
                // string resource.
                step2TipText.setText(String.format(getResources().getString(R.string.register_step2_send_sms_tip),
                        Utility.replaceNum(phoneNo)));

                // The countdown does not start here; it starts only when getMrcodeResult sees a
                // success reply.
                getSmsCode();
                break;
            case R.id.register_step3_complete: // 注册
                MobclickAgent.onEvent(RegistActivity.this, "login_regist_queding");
                // With an empty auth code there is no break, so control falls into the login case
                // below and uses the login-page fields.
                if (!Utility.isEmpty(authcodeText.getText().toString())) {
                    reg();
                    break;
                }
                // 验证码为空时继续执行登陆分支
            case R.id.register_step4_login: // 登陆按钮点击
                MobclickAgent.onEvent(RegistActivity.this, "login_denglu_mima");
                String loginName = phoneNumText.getText().toString().replaceAll(" ", "");
                String loginPwd = loginPwdText.getText().toString();

                if (Utility.isEmpty(loginName) || Utility.isEmpty(loginPwd)) {
                    AndroidUtils.Toast(RegistActivity.this, "相关信息不能为空");
                    return;
                }

                // Ignores a second tap that comes less than 2000 ms after the last accepted one; a
                // tap at 1500 ms returns early and leaves exitTime alone. exitTime starts at 0, so
                // the first tap always passes. An accepted tap begins the two-request login with
                // login(false, true).
                long current = System.currentTimeMillis();
                long d = current - exitTime;
                if (d > 0 && d < 2000) {
                    return;
                }
                exitTime = current;

                // 先获取 cd、sid、salt，再提交登陆
                login(false, true);

                break;

            case R.id.register_step4_forget_pwd: // 点击进入忘记密码
                // An accountType of 1 passes the typed account to the recovery screen as phoneNum;
                // any other value opens it without extras.
                if (accountType == 1) {
                    // 手机号登陆
                    MobclickAgent.onEvent(RegistActivity.this, "login_wangji");
                    Intent intent = new Intent(RegistActivity.this, FindLoginPwActivity.class);
                    intent.putExtra("phoneNum", phoneNumText.getText().toString());
                    startActivityForResult(intent, FIND_PSW);
                } else {
                    // 邮箱登陆
                    MobclickAgent.onEvent(RegistActivity.this, "login_wangji");
                    Intent intent = new Intent(RegistActivity.this, FindLoginPwActivity.class);
                    startActivityForResult(intent, FIND_PSW);
                }

                break;

            case R.id.register_step4_hide:
                loginPwdHide.setVisibility(View.GONE);
                loginPwdShow.setVisibility(View.VISIBLE);
                // HideReturnsTransformationMethod shows the plain text. The hide and show icons
                // swap visibility so only the icon for the next action is visible.
                loginPwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                moveCursor(loginPwdText);
                // Setting 3 makes the keyboard layout listener toggle the parts of both pages,
                // because a toggle click does not change focus.
                choose = 3;
                break;

            case R.id.register_step4_show:
                loginPwdShow.setVisibility(View.GONE);
                loginPwdHide.setVisibility(View.VISIBLE);
                loginPwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                moveCursor(loginPwdText);
                choose = 3;
                break;

            case R.id.tv_go_reg:
                // This and the tv_liji_reg case do the same thing: show the registration page and
                // switch the header icon.
                viewFlipper.setDisplayedChild(1);
                currentStep = 1;
                notifyHeader(1);
                break;

            case R.id.tv_liji_reg:

                viewFlipper.setDisplayedChild(1);
                currentStep = 1;
                notifyHeader(1);
                break;

            case R.id.register_step3_hide:
                registerPwdHide.setVisibility(View.GONE);
                registerPwdShow.setVisibility(View.VISIBLE);
                pwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                moveCursor(pwdText);
                choose = 3;
                break;

            case R.id.register_step3_show:
                registerPwdShow.setVisibility(View.GONE);
                registerPwdHide.setVisibility(View.VISIBLE);
                pwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                moveCursor(pwdText);
                choose = 3;
                break;

            case R.id.login_referee:
                // The referral field is revealed once and its trigger text is hidden; nothing in
                // this file hides it again.
                commendPwdText.setVisibility(View.VISIBLE);
                tvRegReferee.setVisibility(View.GONE);
                break;
            case R.id.service_agreement:
                // 注册协议
                MobclickAgent.onEvent(RegistActivity.this, "login_regist_xieyi");
                Bundle bundle = new Bundle();
                // WebViewActivity receives the agreement URL and title through the bundle.
                bundle.putString("url", URLConstants.service);
                bundle.putString("title", "注册协议");
                AndroidUtils.gotoActivity(RegistActivity.this, WebViewActivity.class, true, bundle);
                break;
            // Returns to the login page without clearing the login password, unlike the back
            // paths.
            case R.id.rl_goto_login:
                viewFlipper.setDisplayedChild(0);
                currentStep = 0;
                notifyHeader(0);
                break;
        }
    }

    // 将光标移到文字末尾
    private void moveCursor(EditText et) {
        // After the transformation method changes, the cursor is placed at the length of the
        // trimmed text, so with "abc  " it goes to position 3, before the trailing spaces.
        String pwd = et.getText().toString().trim();
        et.setSelection(pwd.length());
    }

    // isCd 为 true 时先获取 cd、sid、salt，否则提交登陆
    private void login(boolean addStatus, boolean isCd) {
        // addStatus is not read anywhere in this method.
        String user = phoneNumText.getText().toString().replace(" ", "");
        String pwd = loginPwdText.getText().toString();
        // 密码经三次 MD5，并加入 salt 和 cd
        String pasmd5 = MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(pwd) + salt) + cd);
        // The hash above is only used in the second branch; it must be computed after getCDResult
        // has stored salt and cd. With typed password p it is MD5(MD5(MD5(p) + salt) + cd), with
        // each hex result joined to the next string before hashing.
        if (isCd) {
            // 登陆获取cd、sid、salt
            RequestParams rp = new RequestParams();
            // First request: asks the getcd endpoint for the sid, salt and cd that belong to this
            // username.
            rp.put("at", myApplication.getAccessToken());
            rp.put("username", user);
            loadDataUtil.loadData(URLConstants.getcd, rp);
        } else {
            // 三个参数皆备后登陆
            RequestParams rp1 = new RequestParams();
            // Second request: the hashed password goes with the sid from the first reply; its
            // reply goes to getLoginResult.
            rp1.put("at", myApplication.getAccessToken());
            rp1.put("sid", sid);
            rp1.put("username", user);
            rp1.put("password", pasmd5);
            loadDataUtil.loadData(URLConstants.login, rp1);
        }
    }

    /**
     * A reply with r equal to "1" stores sid, salt and cd and then sends the real login straight
     * away; any other r only shows the server's msg. A reply without r makes get throw, and the
     * catch only prints the stack trace.
     */
    public void getCDResult(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                sid = response.optString("sid");
                salt = response.optString("salt");
                cd = response.optString("cd");
                login(false, false);
            } else {
                AndroidUtils.Toast(RegistActivity.this, response.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, parses the item object into LoginInfoBean and saves it before any navigation, so
     * the next screen finds the stored account. share "share" leads to ShareActivity, otherwise
     * newred "newred" leads to NewRedListViewAct; every success path finishes this activity.
     */
    public void getLoginResult(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                if (type != null && type.equals("1")) {
                    LoginInfoBean loginInfo = JSON.parseObject(response.optJSONObject("item").toString(),
                            LoginInfoBean.class);
                    saveLoginInfo(loginInfo);// 存储用户信息
                    // 从手势密码跳转过来，直接关闭
                    finish();// 执行相关操作后关闭
                } else {
                    LoginInfoBean loginInfo = JSON.parseObject(response.optJSONObject("item").toString(),
                            LoginInfoBean.class);
                    saveLoginInfo(loginInfo);// 存储用户信息
                    if (!Utility.isEmpty(share) && share.equals("share")) {
                        // 跳转分享页
                        startActivity(new Intent(RegistActivity.this, ShareActivity.class));
                        finish();
                    } else if (!Utility.isEmpty(newred) && newred.equals("newred")) {
                        // 跳转新红包列表
                        startActivity(new Intent(RegistActivity.this, NewRedListViewAct.class));
                        finish();
                    } else {
                        finish();
                    }
                    AndroidUtils.Toast(RegistActivity.this, "登陆成功");
                }
            } else {
                // isold 为 1 时用未加密的密码重新登陆
                if (response.get("isold").toString().equals("1")) {
                    // An isold value of "1" resends the login with the password as typed instead
                    // of the hash, plus isold=1; the reply comes back here again. A failure reply
                    // without an isold key makes get throw, and the catch only prints the stack
                    // trace, with no toast.
                    String user = phoneNumText.getText().toString().replace(" ", "");
                    String pwd = loginPwdText.getText().toString();

                    RequestParams rp1 = new RequestParams();
                    rp1.put("at", myApplication.getAccessToken());
                    rp1.put("sid", sid);
                    rp1.put("username", user);
                    rp1.put("password", pwd);
                    rp1.put("isold", "1");
                    loadDataUtil.loadData(URLConstants.login, rp1);
                } else {
                    AndroidUtils.Toast(RegistActivity.this, "密码错误");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels any previous task before scheduling a new one that starts at once and ticks every
     * 1000 ms, so two tasks never decrement the shared counter together. The button is locked
     * until timerHandler unlocks it at zero.
     */
    private void smsAuthCode() {
        timer = new Timer();
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                // The post-decrement runs on the Timer thread, and the value before the decrement
                // is what is sent, so the handler sees 60 down to 0.
                msg.arg1 = SMSCODE_TIME--;
                timerHandler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, 0, 1000);
        getAuthCodeBtn.setClickable(false);
        getAuthCodeBtn.setEnabled(false);
    }

    // 获取短信验证码
    private void getSmsCode() {
        // Uses the registration phone field, the same one the click handler validated.
        String number = etRegPhoneNum.getText().toString().replaceAll(" ", "");
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("mobile", number);
        loadDataUtil.loadData(URLConstants.mrcode, params);
    }

    /**
     * Only a success reply starts the countdown; either way the server's msg is shown.
     */
    public void getMrcodeResult(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                AndroidUtils.Toast(RegistActivity.this, response.optString("msg"));
                smsAuthCode();
            } else {
                AndroidUtils.Toast(RegistActivity.this, response.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册操作
    private void reg() {
        // The caller has already checked that the auth code is non-empty; this method only checks
        // the password.
        String number = etRegPhoneNum.getText().toString().replaceAll(" ", "");
        String pwd = pwdText.getText().toString();
        String authcode = authcodeText.getText().toString();
        String recommend = commendPwdText.getText().toString();
        // An empty password shows a prompt and sends nothing.
        if (Utility.isEmpty(pwd)) {
            AndroidUtils.Toast(RegistActivity.this, "请输入密码");
        } else {
            RequestParams rp = new RequestParams();
            rp.put("at", myApplication.getAccessToken());
            rp.put("mobile", number);
            rp.put("password", pwd);
            rp.put("verycode", authcode);
            // The username is derived from the number: "12345678901" becomes "rz12345678901".
            rp.put("username", "rz" + number);
            rp.put("os", "android");
            rp.put("channel", "361");
            // The referral code is sent as tjr only when the field holds text, so the parameter is
            // left out otherwise.
            if (!Utility.isEmpty(recommend)) {
                rp.put("tjr", recommend);
            }
            loadDataUtil.loadData(URLConstants.register, rp);
        }
    }

    /**
     * On success, shows the server message, saves the new account through saveLoginInfo, then uses
     * the same share/newred forwarding as login and closes; any other r only shows msg.
     */
    public void getRegisterResult(String url, int statusCode, JSONObject response) {
        try {
            if (response.get("r").toString().equals("1")) {
                AndroidUtils.Toast(RegistActivity.this, response.optString("msg"));
                loginInfo = JSON.parseObject(response.optJSONObject("item").toString(),
                        LoginInfoBean.class);
                saveLoginInfo(loginInfo);

                if (!Utility.isEmpty(share) && share.equals("share")) {
                    // 跳转分享页
                    startActivity(new Intent(RegistActivity.this, ShareActivity.class));
                    finish();
                } else if (!Utility.isEmpty(newred) && newred.equals("newred")) {
                    // 跳转新红包列表
                    startActivity(new Intent(RegistActivity.this, NewRedListViewAct.class));
                    finish();
                } else {
                    finish();
                }
            } else {
                AndroidUtils.Toast(RegistActivity.this, response.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches on resultCode rather than requestCode, so any child activity that returns 88 brings
     * the login page back with an empty password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case FIND_PSW_OK:
                // 找回原密码后，进入登陆页面
                currentStep = 0;
                viewFlipper.setDisplayedChild(0);
                notifyHeader(0);
                loginPwdText.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer must be stopped, and queued ticks removed, before destruction; otherwise
        // handleMessage could still change getAuthCodeBtn after the screen has gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * 保存登陆数据
     *
     * @param loginInfo
     */
    private void saveLoginInfo(LoginInfoBean loginInfo) {
        // currentStep decides which page's fields are read: on step 1 the registration password
        // and phone, otherwise the login password and account.
        String pasmd5 = "";
        // 注册页（currentStep 1）取注册时填写的手机号和密码
        String pwd = (currentStep == 1 ? pwdText : loginPwdText).getText().toString();
        // Same three-stage hash as login, using the salt and cd currently held in the fields; the
        // result is stored under "password".
        pasmd5 = MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(pwd) + salt) + cd);
        qiantuhaoApplication.mobile = loginInfo.getMobile();
        AndroidUtils.saveStringByKey(RegistActivity.this, "salt", salt);
        AndroidUtils.saveStringByKey(RegistActivity.this, "cd", cd);
        AndroidUtils.saveStringByKey(RegistActivity.this, "uid", loginInfo.getUid());
        AndroidUtils.saveStringByKey(RegistActivity.this, "sid", loginInfo.getSid());

        AndroidUtils.saveStringByKey(RegistActivity.this, "username", loginInfo.getUname());
        AndroidUtils.saveBooleanByKey(RegistActivity.this, "loginState", true);
        AndroidUtils.saveStringByKey(RegistActivity.this, "is_defaultpaypass", loginInfo.getIs_defaultpaypass());
        AndroidUtils.saveStringByKey(RegistActivity.this, "xsb_available", loginInfo.getXsb_available());
        AndroidUtils.saveStringByKey(RegistActivity.this, "account",
                (currentStep == 1 ? etRegPhoneNum : phoneNumText).getText().toString().replaceAll(" ", ""));
        AndroidUtils.saveStringByKey(RegistActivity.this, "password", pasmd5);
        AndroidUtils.saveStringByKey(RegistActivity.this, "mobile", loginInfo.getMobile());
        ((qiantuhaoApplication) getApplication()).setUid(loginInfo.getUid());
        ((qiantuhaoApplication) getApplication()).setSid(loginInfo.getSid());
        ((qiantuhaoApplication) getApplication()).setUserName(loginInfo.getUname());
        ((qiantuhaoApplication) getApplication()).setUser_name(loginInfo.getMobile());
        ((qiantuhaoApplication) getApplication()).setIs_defaultpaypass(loginInfo.getIs_defaultpaypass());
        // Other components are told about the login only when flag is empty by Utility.isEmpty.
        if (Utility.isEmpty(flag)) {
            sendBroadcast(new Intent("login_success"));
        }

        // Copies the escrow details from the nested Cginfo object into preferences with cg_ keys.
        LoginInfoBean.Cginfo mCginfo = loginInfo.getCginfo();
        AndroidUtils.saveStringByKey(RegistActivity.this, "cg_status", mCginfo.getIs_escrow());
        AndroidUtils.saveStringByKey(RegistActivity.this, "cg_id_no", mCginfo.getId_no());
        AndroidUtils.saveStringByKey(RegistActivity.this, "cg_card_no", mCginfo.getCard_no());
        AndroidUtils.saveStringByKey(RegistActivity.this, "cg_acct_name", mCginfo.getAcct_name());
        AndroidUtils.saveStringByKey(RegistActivity.this, "cg_pre_mobile", mCginfo.getPre_mobile());

        // 分配UID,是否开启安全锁的状态
        GestureDBAdapter mesDBAdapter = myApplication.getGestureDBAdapter();
        // Integer.valueOf throws on a uid that is not numeric; the callers' catch blocks absorb
        // that after the preference writes above are done.
        boolean isHaveUid = mesDBAdapter.isThisLockUid(Integer.valueOf(loginInfo.getUid()));
        // A uid gets a gesture-lock row with state "0" only the first time it is seen, so an
        // existing row is never overwritten.
        if (!isHaveUid) {
            // 注册UID
            mesDBAdapter.insertState(Integer.valueOf(loginInfo.getUid()), "0");
        }

        // Static flag read outside this file; set last, once the account data is in place.
        MyProfFragment.isInitDate = true;

    }

    /**
     * Key 0 shows the close icon and key 1 the right icon; any other key leaves the icon as it is.
     */
    private void notifyHeader(int key) {

        switch (key) {
            case 0: // 登陆页
                backBtn.setImageResource(R.drawable.xx);
                break;
            case 1: // 注册页
                backBtn.setImageResource(R.drawable.right_icon);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same page logic as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是第一步，直接关闭该页
            if (currentStep == 0) {
                finish();
                overridePendingTransition(R.anim.enter_hold_view, R.anim.exit_slidedown);
                // index "1" keeps the login_out broadcast from being sent when the screen closes.
                if (!"1".equals(index)) {
                    sendBroadcast(new Intent("login_out"));
                }
            }

            if (currentStep == 1) {
                // 除掉第一步，其他按后退返回第一步操作
                currentStep = 0;
                viewFlipper.setDisplayedChild(0);
                notifyHeader(0);
                loginPwdText.setText("");
                getAuthCodeBtn.setText("发送验证码");
                // Returns without calling super.onKeyDown, so the default back handling there is
                // not reached and the screen stays open on the login page.
                return false;
            } else if (currentStep == 2) {
                // 除掉第一步，其他按后退返回第一步操作
                currentStep = 0;
                viewFlipper.setDisplayedChild(0);
                notifyHeader(0);
                loginPwdText.setText("");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The base class handles the reply first; each URL constant then maps to exactly one result
     * handler, and other URLs are ignored here.
     */
    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        // The getcd reply leads to a second request whose reply arrives here under the login URL.
        if (URLConstants.getcd.equals(url)) {
            getCDResult(url, statusCode, response);
        } else if (URLConstants.register.equals(url)) {
            getRegisterResult(url, statusCode, response);
        } else if (URLConstants.mrcode.equals(url)) {
            getMrcodeResult(url, statusCode, response);
        } else if (URLConstants.login.equals(url)) {
            getLoginResult(url, statusCode, response);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus updates choose; losing focus leaves the last value, which the
        // keyboard layout listener keeps using.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.register_step1_phone:
                case R.id.register_step4_pwd:
                    choose = 0;
                    break;

                case R.id.register_step2_phone_authcode:
                case R.id.register_step3_pwd:
                case R.id.register_step3_recommend:
                case R.id.register_phone_num:
                    choose = 1;
                    break;
            }

        }
    }

    // 设置注册手机号输入框的上边距
    private void setRegMargin(int margin) {
        // Replaces the phone field's layout params with new wrap-content LinearLayout params,
        // after converting margin from dp to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = UiUtils.dipToPx(RegistActivity.this, margin);
        etRegPhoneNum.setLayoutParams(lp);
    }

}
