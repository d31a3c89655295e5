/*
 * Base class for the app's list fragments. In onCreate it registers itself as the HTTP listener of
 * the LoadDataUtil instance. In onAttach it keeps the Application in a static field and builds a
 * loading dialog. It also offers a bank-card lookup: getMyBankList sends the request,
 * httpOnSuccess matches the URL and hands the response to getMyBankResult, which either opens
 * RechargeNewActivity with the card details or shows a tip dialog. Subclasses add their own URLs
 * by overriding the callbacks and calling super first.
 */
package com.sytezo.qiantuhao.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.RechargeNewActivity;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.bean.MyBJBankBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.net.HttpUtil;
import com.sytezo.qiantuhao.net.LoadDataUtil;
import com.sytezo.qiantuhao.utils.DataParser;
import com.sytezo.qiantuhao.utils.Tools;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements LoadDataUtil.HttpListener {

    /**
     * Static, so every fragment instance shares one value. It is assigned in onAttach, which the
     * fragment lifecycle runs before onCreate and onCreateView, so subclasses can read tokens from
     * it while building requests.
     */
    public static qiantuhaoApplication myApplication;
    public LoadDataUtil loadDataUtil;
    private Handler mHandler = new Handler();
    private Dialog progressDialog;

    public Activity mActivity;

    public BaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment is passed as the listener whose httpOn* methods handle the request results
        // below; subclasses send their requests through the same loadDataUtil.
        loadDataUtil = LoadDataUtil.getInstance();
        loadDataUtil.setHttpListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        myApplication = (qiantuhaoApplication) getActivity().getApplication();

        // The dialog is rebuilt on each attach, with a transparent window background and a fixed
        // loading message. A touch outside does not close it; httpOnFailure dismisses it if it is
        // showing.
        progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
        progressDialog.setContentView(R.layout.loading_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
        progressDialog.setCanceledOnTouchOutside(false);
        mActivity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }




    /**
     * 查询我的银行卡
     */
    public void getMyBankList() {
        RequestParams params = new RequestParams();
        // The access token, sid and uid all come from the shared Application.
        params.put("at", myApplication.getAccessToken());// 登陆秘钥
        params.put("sid", myApplication.getSid());
        params.put("uid", myApplication.getUid());
        loadDataUtil.loadData(URLConstants.getMyBankList, params);
    }


    /**
     * 查询我的银行卡返回结果
     */
    private void getMyBankResult(String url, int statusCode, JSONObject response) {
        // A result code of 1 is treated as success; any other code shows the server's message
        // instead.
        if (HttpUtil.getR(response) == 1) {

            try {
                // A parse failure, or a response with no data object, lands in the catch below.
                // The user then sees a tip dialog instead of the recharge screen.
                MyBJBankBean myBJBankBean = new MyBJBankBean();
                DataParser.parseJSONObject(response, myBJBankBean);

                KLog.e("----------bean--------" + myBJBankBean.getMsg() + "--" + myBJBankBean.getData().getCard_no());

                Bundle bundle = new Bundle();
                // RechargeNewActivity receives type "1" together with the card number, bank name,
                // code, day and single limits, and the logo.
                bundle.putString("type", "1");
                bundle.putString("account", myBJBankBean.getData().getCard_no()); //银行卡号
                bundle.putString("name", myBJBankBean.getData().getBank_name()); //银行卡名字
                bundle.putString("code", myBJBankBean.getData().getBank_code());
                bundle.putString("day_limit", myBJBankBean.getData().getDay_limit());
                bundle.putString("single_limit", myBJBankBean.getData().getSingle_limit());
                bundle.putString("bank_logo", myBJBankBean.getData().getBank_logo());

                Tools.gotoActivity(getActivity(), RechargeNewActivity.class, true, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                Tools.showTipDialog(getActivity(), "银行卡信息获取失败");
            }

        } else {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null on.
            Tools.showTipDialog(getActivity(), HttpUtil.getMsg(response) + "");
        }

    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {

        // Only the bank-list URL is handled here. Subclasses call super and then match their own
        // URLs, so the bank-card flow keeps working in them.
        if (URLConstants.getMyBankList.equals(url)) {
            getMyBankResult(url, statusCode, response);
        }
    }

    @Override
    public void httpOnSuccess(int tag, String url, int statusCode, JSONObject response) {

    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {

        // A failed bank-list request shows a network tip. A failure for any URL closes the loading
        // dialog if it is open.
        if (URLConstants.getMyBankList.equals(url)) {
            Tools.showTipDialog(getActivity(), "请检查网络重新登录");
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void httpOnFinish(int tag, String url) {

    }

    @Override
    public void httpOnStart(int tag, String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both hooks use the same page name, so each subclass that does not override them is
        // counted as this one page.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); //统计页面，"MainScreen"为页面名称
    }
}
