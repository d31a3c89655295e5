/*
 * Drives the home screen: initData posts one request to the newindex address, and httpOnSuccess
 * hands that response to initDataReslut. initDataReslut parses it into an IndexBean, fills the
 * newcomer card, notice flipper, lightbox dialog, quick-entry icons, banner and two product cards,
 * and writes escrow fields to preferences. A load starts on each onResume, on each pull-to-refresh
 * and on a tap on the network-error view. The ids, days, status and classify of the shown products
 * are kept in fields that click() later passes to LoanDetailActivity, so taps reflect the last
 * successful load. A failed request shows a toast and ends the refresh spinner.
 */
package com.sytezo.qiantuhao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.activity.MainActivity;
import com.sytezo.qiantuhao.activity.MoreItemAct;
import com.sytezo.qiantuhao.activity.NewRedListViewAct;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.activity.ShareActivity;
import com.sytezo.qiantuhao.activity.WebViewActivity;
import com.sytezo.qiantuhao.bean.IndexBean;
import com.sytezo.qiantuhao.bean.NoticeBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.OperateDialog;
import com.sytezo.qiantuhao.view.ProgressWheel;
import com.sytezo.qiantuhao.view.banner.ImagePagerAdapter;
import com.sytezo.qiantuhao.view.banner.MyBanner;
import com.sytezo.qiantuhao.view.banner.MyBannerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached in onCreateView from getActivity(); used as the Context for intents, preferences and
     * dialogs in the click handlers and in load handling.
     */
    private Activity mActivity;
    private View rootView;

    @ViewInject(R.id.image_invite_friend)
    private ImageView image_invite_friend;
    @ViewInject(R.id.tv_invite_friend)
    private TextView tv_invite_friend;
    @ViewInject(R.id.image_new_red)
    private ImageView image_new_red;
    @ViewInject(R.id.tv_new_red)
    private TextView tv_new_red;
    @ViewInject(R.id.image_safety_net)
    private ImageView image_safety_net;
    @ViewInject(R.id.tv_safety_net)
    private TextView tv_safety_net;
    @ViewInject(R.id.tv_newnew_xiantou)
    private TextView tv_newnew_xiantou;
    @ViewInject(R.id.tv_newnew_qitou)
    private TextView tv_newnew_qitou;
    @ViewInject(R.id.tv_newnew_symoney)
    private TextView tv_newnew_symoney;
    @ViewInject(R.id.tv_newnew_anytime)
    private TextView tv_newnew_anytime;
    @ViewInject(R.id.tv_newnew_date)
    private TextView tv_newnew_date;
    @ViewInject(R.id.tv_random_symoney)
    private TextView tv_random_symoney;
    @ViewInject(R.id.tv_investment_symoney)
    private TextView tv_investment_symoney;
    @ViewInject(R.id.tv_investment_qixian)
    private TextView tv_investment_qixian;
    @ViewInject(R.id.tv_investment_qitou)
    private TextView tv_investment_qitou;
    @ViewInject(R.id.tv_investment_name)
    private TextView tv_investment_name;
    @ViewInject(R.id.tv_newnew_jianli)
    private TextView tv_newnew_jianli;
    @ViewInject(R.id.tv_newnew_tuijian)
    private TextView tv_newnew_tuijian;
    @ViewInject(R.id.img_newnew_jianli)
    private ImageView img_newnew_jianli;
    /**
     * Container of the newcomer card; each load shows it or hides it, depending on whether the
     * response carries a newcomer product id.
     */
    @ViewInject(R.id.ll_newnew_totle)
    private LinearLayout ll_newnew_totle;
    private TextView deadline;
    private TextView first;
    private TextView limit;
    private TextView shouyi;
    private TextView qitou;
    private TextView qixian;
    private ImageView home_name;
    private TextView bname;
    private TextView start;
    private ProgressWheel wheel;
    private TextView hp_tv_addsum;
    private TextView hp_tv_day;
    private TextView jindu;

    @ViewInject(R.id.img_random_jianli)
    private ImageView img_random_jianli;

    private TextView tvNewJianli;
    @ViewInject(R.id.img_new_tuijian)
    private ImageView img_new_tuijian;
    private LinearLayout llRandomShow;
    private LinearLayout llNewBid;
    private RelativeLayout rlRandomUp;
    private TextView tv_random_name;
    private TextView tvPbNumber;
    private RelativeLayout tlRandomDown;
    private ProgressWheel random_tendering_progress;
    private ProgressWheel tuijian_tendering_progress;
    private TextView tvRandomSyi;
    private TextView tvRandomJli;
    private TextView tvTasteShouyi;
    private TextView tv_taste_name;

    private RelativeLayout rlTasteHead;
    private RelativeLayout rlTeasteExclusive;
    private TextView tvTasteMoney;
    private TextView tvTasteJianLi;
    private TextView tvTasteQixian;
    private ImageView ivIsFull;
    private ImageView ivOnTheSameDay;
    private TextView tvQiXian1;
    private TextView tvAnyTime;
    private TextView tvRandomQixian;
    /**
     * Text colors of tvRandomQixian as inflated. initView captures them so the not-full branch can
     * restore them after the full branch has greyed the label.
     */
    private ColorStateList randomQixianColors;
    private TextView tvRandomQtou;
    private ProgressBar pbRandom;
    private View vRansom;
    private View viewLines;

    private String hqClassify;
    private String ntstatus;
    private String newClassify;
    private String xbid;
    private String xdays;
    private String xfbid1;
    private String xfbid2;
    private String xfbid3;

    /**
     * nbid and ndays come from the newcomer block of each load. With ntstatus and newClassify they
     * become the extras of a rl_newnew_down tap; all four start as null.
     */
    private String nbid;
    private String ndays;
    private String acount;
    /**
     * Product id for a rel_random_down tap. It is set from rows[0], then replaced by the first
     * zybrows entry's bId when hqb is "1" and zybrows has entries.
     */
    private String bid;
    private IndexBean.Second bid2;
    /**
     * Days, status and classify of rows[0], passed with bid on a rel_random_down tap. The zybrows
     * branch leaves these three unchanged.
     */
    private String zhbStatus;
    private String zhbDay;
    private String zhdClassify;
    private String hqStatus;
    private int ijindu;
    private String hqBid;

    /**
     * tbid, tstatus, tdays and tclassify describe rows[1]. tbid stays null until a response with
     * at least two rows arrives, which the rel_investment_down case checks before opening
     * anything.
     */
    private String tbid;
    private String tstatus;
    private String tdays;
    private String tclassify;
    /**
     * Funding percent of rows[1] as an int. Values strictly between 0 and 1 are raised to 1; other
     * values are truncated.
     */
    private int ijindu2;
    private IndexBean detail;
    private IndexBean.Item item;
    /**
     * Copied from detail.getItem().getHqb() inside the rows loop; "1" shows the llRandomShow
     * section.
     */
    private String hqb;
    @ViewInject(R.id.tv_new_tuijian)
    private TextView tv_new_tuijian;
    /**
     * istoubiao is null until the first successful load, then "1" when the response's istoubiao is
     * true and "0" otherwise. The invite and new-red taps do nothing while it is null.
     */
    private String borrow_account_scale = "", borrow_apr = "",
            istoubiao;
    private String name = "";
    private String tender_account_min = "";
    @ViewInject(R.id.money_list_progress_investment)
    private ProgressBar money_list_progress_investment;
    @ViewInject(R.id.tv_progress_number_investment)
    private TextView tv_progress_number_investment;
    private String borrow_period;
    private MyBanner banner;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private final int HTTP_INDEX = 1;
    private MainActivity mainActivity;
    private String url = "";
    private String title = "";
    @ViewInject(R.id.rel_viewfli)
    private RelativeLayout rel_viewfli;
    private ViewFlipper viewfli;
    /**
     * Rebuilt from the response on each load and read by init() through getData().
     */
    private List<Object> noticeList;
    private String isFull;
    private String obId;
    private String productId;

    private View home_neterror_view;

    /**
     * Stores the host activity; onCreateView does not set it, so it holds whatever the caller
     * passed.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in rootView because init() rebuilds the notice flipper from it after
        // each load.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_home_layout_new, null);
        mActivity = getActivity();
        // Must run before initView and before any load: it fills each @ViewInject field and binds
        // click() to the ids in its annotation, and initDataReslut writes to those fields.
        ViewUtils.inject(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Handles the views bound by this annotation at injection time. Each case opens a screen
     * chosen from istoubiao, the login flag or the ids saved by the last load.
     */
    @OnClick({2131362401, 2131362403, 2131362284, 2131362536, 2131362539, 2131362276, 2131362524, 2131362510})
    public void click(View v) {
        switch (v.getId()) {
            // MoreItemAct takes the page kind as a string extra: "2" here, "6" for the safety-net
            // entry.
            case R.id.image_gg:
                Intent it2 = new Intent(mActivity, MoreItemAct.class);
                it2.putExtra("type", "2");
                startActivity(it2);
                break;
            case R.id.rel_safety_net: {
                Intent it = new Intent(mActivity, MoreItemAct.class);
                it.putExtra("type", "6");
                startActivity(it);
                break;
            }
            case R.id.rel_invite_friend:
                // A null istoubiao means no load has finished yet, so the tap is ignored. With
                // "1", a logged-out user goes to registration with a "share" extra and a slide-up
                // animation, and a logged-in user goes to ShareActivity. With "0", MoreItemAct
                // opens with type "15".
                if (istoubiao != null) {
                    if ("1".equals(istoubiao)) {
                        if (!AndroidUtils.getBooleanByKey(mActivity, "loginState")) {
                            Intent intent = new Intent();
                            intent.putExtra("share", "share");
                            intent.setClass(mActivity, RegistActivity.class);
                            startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.enter_slide_up,
                                    R.anim.enter_hold_view);
                        } else {
                            Intent intent = new Intent(mActivity,
                                    ShareActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent it = new Intent(mActivity, MoreItemAct.class);
                        it.putExtra("type", "15");
                        startActivity(it);
                    }
                }
                break;
            case R.id.rel_new_red:
                // Same branching as the invite entry, except that registration gets a "newred"
                // extra, logged-in users reach NewRedListViewAct and the fallback is MoreItemAct
                // type "17".
                if (istoubiao != null) {
                    if ("1".equals(istoubiao)) {
                        if (!AndroidUtils.getBooleanByKey(mActivity, "loginState")) {
                            Intent intent = new Intent();
                            intent.putExtra("newred", "newred");
                            intent.setClass(mActivity,
                                    RegistActivity.class);
                            startActivity(intent);
                            mActivity.overridePendingTransition(
                                    R.anim.enter_slide_up,
                                    R.anim.enter_hold_view);
                        } else {
                            Intent intent = new Intent(mActivity,
                                    NewRedListViewAct.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent it = new Intent(mActivity, MoreItemAct.class);
                        it.putExtra("type", "17");
                        startActivity(it);
                    }
                }
                break;
            case R.id.rl_newnew_down:
                // No guard here: before the first load all four extras are null.
                Intent loanIntent = new Intent(getActivity(), LoanDetailActivity.class);
                loanIntent.putExtra("lid", nbid);
                loanIntent.putExtra("days", ndays);
                loanIntent.putExtra("status", ntstatus);
                loanIntent.putExtra("classify", newClassify);
                startActivity(loanIntent);
                break;
            case R.id.rel_random_down:
                // Sends bid, which may come from zybrows, together with the days, status and
                // classify of rows[0].
                Intent intentRansom = new Intent(mActivity, LoanDetailActivity.class);
                intentRansom.putExtra("days", zhbDay);
                intentRansom.putExtra("lid", bid);
                intentRansom.putExtra("status", zhbStatus);
                intentRansom.putExtra("classify", zhdClassify);
                startActivity(intentRansom);
                break;
            case R.id.rel_investment_down:
                // Skips the tap when no second row has been loaded yet.
                if (!TextUtils.isEmpty(tbid)) {
                    Intent intent2 = new Intent(getActivity(), LoanDetailActivity.class);
                    intent2.putExtra("lid", this.tbid);
                    intent2.putExtra("days", this.tdays);
                    intent2.putExtra("status", this.tstatus);
                    intent2.putExtra("classify", this.tclassify);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Refills the notice flipper from noticeList on every load and restarts flipping. This relies
     * on rootView still being the inflated layout.
     */
    private void init(View view){
        // Looks the flipper up again on each call from the given view; the shown call passes
        // rootView.
        viewfli = (ViewFlipper) view.findViewById(R.id.viewfli);
        // drop the notices of the previous load before adding the new ones
        viewfli.removeAllViews();

        List<TextView> list = getData(noticeList);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            viewfli.addView(list.get(i));
        }
        // Animations are reapplied and flipping restarted after every refill.
        viewfli.setInAnimation(this.getContext(), R.anim.push_up_in);
        viewfli.setOutAnimation(this.getContext(), R.anim.push_up_out);
        viewfli.startFlipping();
    }

    /**
     * Returns one 12-sp TextView per element, or an empty list when noticeList is null. Each
     * element is cast to NoticeBean, so the list must hold only NoticeBean objects.
     */
    private List<TextView> getData(List<Object> noticeList){
        List<TextView> list = new ArrayList<>();
        if(noticeList != null){
            for(int i = 0 ; i < noticeList.size();i++){
                TextView tv = new TextView(getContext());
                tv.setText(((NoticeBean)noticeList.get(i)).getTitle());
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.text_color_55));
                // Copied into a final local so each listener opens the url of its own notice.
                final String url = ((NoticeBean)noticeList.get(i)).getUrl();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        bundle.putString("title","平台公告");
                        AndroidUtils.gotoActivity(mActivity,WebViewActivity.class,true,bundle);
                    }
                });
                list.add(tv);
            }
        }
        return list;
    }

    private void initData() {
        // Each call sends a fresh request with the current access token. The result comes back
        // through httpOnSuccess or httpOnFailure, so resume, pull and retry taps can each cause a
        // full redraw.
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("banner", "1");
        params.put("first", "1");
        // Logged-out users send an empty uid instead of the stored one.
        if (!AndroidUtils.getBooleanByKey(mActivity, "loginState")) {
            params.put("uid", "");
        } else {
            params.put("uid", myApplication.getUid());
        }
        params.put("os", "android");
        params.put("zcb", "1");
        params.put("channel", "361");
        params.put("lightbox", "1");
        params.put("newpro", "1");
        // The response is matched later by this url in httpOnSuccess.
        loadDataUtil.loadData(URLConstants.newindex, params);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        // The base class runs first. Only a newindex response is handled here, so the
        // confirmLightbox request sent during a load gets no handling in this class.
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.newindex.equals(url)) {
            initDataReslut(url, statusCode, response);
        }
    }

    private void initDataReslut(String url, int statusCode, JSONObject response) {
        // fastjson maps the response onto IndexBean; JSON.parseObject takes text, so the org.json
        // object is converted to a String first.
        detail = JSON.parseObject(response.toString(), IndexBean.class);

        //新手专享的数据
        if (detail.getXinnshou() != null && detail.getXinnshou().getBid() != null) {
            ll_newnew_totle.setVisibility(View.VISIBLE);
            newClassify = detail.getXinnshou().getClassify();
            nbid = detail.getXinnshou().getBid();//新手专享的项目id
            ndays = detail.getXinnshou().getDays();
            if (detail.getXinnshou().getRest_avail_tender() != null) {
                String res;
                // Drops the decimals, then formats by digit count. "12345.00" becomes "12345",
                // which has more than four digits and shows as "1.23万元"; the last two of the final
                // four digits are cut, not rounded. "1234.56" becomes "1,234元", and "800" stays
                // "800元".
                if (detail.getXinnshou().getRest_avail_tender().endsWith(".00")) {
                    res = detail.getXinnshou().getRest_avail_tender().substring(0, detail.getXinnshou()
                            .getRest_avail_tender().length() - 3);
                } else {
                    res = detail.getXinnshou().getRest_avail_tender().split("\\.")[0];
                }
                if (res.length() == 4) {
                    res = res.substring(0, res.length() - 3) + "," + res.substring(res.length() - 3, res.length());
                    tv_newnew_symoney.setText(res + "元");
                } else if (res.length() > 4) {
                    res = res.substring(0, res.length() - 4) + "." + res.substring(res.length() - 4, res.length() - 2);
                    tv_newnew_symoney.setText(res + "万元");
                } else {
                    tv_newnew_symoney.setText(res + "元");
                }
            }

            // ex_apr is optional: null or empty leaves the bonus at 0, which hides the bonus icon
            // and shows only "%" after the base rate. With basic_apr 8 and ex_apr "1.5", the card
            // shows "8" and "+1.5%".
            double aprB = 0;
            if (!AndroidUtils.isNullOrEmpty(detail.getXinnshou().getEx_apr())) {
                aprB = Double.valueOf(detail.getXinnshou().getEx_apr());
            }
            if (aprB > 0) {
                tv_newnew_tuijian.setText(detail.getXinnshou().getBasic_apr() + "");
                tv_newnew_jianli.setText("+" + aprB + "%");
                img_newnew_jianli.setVisibility(View.VISIBLE);
            } else {
                tv_newnew_tuijian.setText(detail.getXinnshou().getBasic_apr() + "");
                tv_newnew_jianli.setText("%");
                img_newnew_jianli.setVisibility(View.GONE);
            }
            // days must be an integer string. A positive value is shown with the day-term label;
            // zero or less switches to the month-term label and shows borrow_period instead.
            if (Integer.valueOf(detail.getXinnshou().getDays()) > 0) {
                tv_newnew_date.setText("天期限");
                tv_newnew_anytime.setText(detail.getXinnshou().getDays() + "");
            } else {
                tv_newnew_date.setText("月期限");
                tv_newnew_anytime.setText(detail.getXinnshou().getBorrow_period() + "");
            }
            tv_newnew_qitou.setText(detail.getXinnshou().getTender_account_min() + "元起投");
            // A maximum of "0" means no cap; any other value goes into the capped-amount text.
            if (detail.getXinnshou().getTender_account_max() != null
                    && "0".equals(detail.getXinnshou().getTender_account_max())) {
                tv_newnew_xiantou.setText("不限投");
            } else {
                tv_newnew_xiantou.setText("限投" + detail.getXinnshou().getTender_account_max() + "元");
            }
        } else {
            ll_newnew_totle.setVisibility(View.GONE);
        }

        // Only the notice strip's visibility follows app_notice_status; the flipper is refilled
        // further down either way.
        if("1".equals(detail.getApp_notice_status())){
            rel_viewfli.setVisibility(View.VISIBLE);
        }else{
            rel_viewfli.setVisibility(View.GONE);
        }

        long oldtime = 0;
        // The lightbox dialog needs MainActivity.isShowDg set, a non-empty lightbox image, and
        // more than 3600000 ms (one hour) since the time stored under "oldtime". With no stored
        // time, oldtime stays 0 and the time check passes.
        if (MainActivity.isShowDg) {
            if (!AndroidUtils.isNullOrEmpty(AndroidUtils.getStringByKey(
                    mActivity, "oldtime"))) {
                oldtime = Long.valueOf(AndroidUtils.getStringByKey(mActivity,
                        "oldtime"));
            }
            if (detail.getLightbox() != null) {
                if (!AndroidUtils.isNullOrEmpty(detail.getLightbox().getImage())) {
                    if (System.currentTimeMillis() - oldtime > 3600000) {
                        OperateDialog dialog = new OperateDialog(getContext(),
                                detail.getLightbox().getImage(), detail
                                .getLightbox().getUrl(), myApplication);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                        // After the dialog is shown, confirmLightbox is requested and the current
                        // time is saved, which blocks the dialog on loads during the next hour.
                        RequestParams params = new RequestParams();
                        params.put("at", myApplication.getAccessToken());
                        if (!AndroidUtils.getBooleanByKey(mActivity,
                                "loginState")) {
                            params.put("uid", "");
                        } else {
                            params.put("uid", myApplication.getUid());
                        }
                        params.put("sid", myApplication.getSid());
                        loadDataUtil.loadData(URLConstants.confirmLightbox,
                                params);
                        AndroidUtils.saveStringByKey(mActivity, "oldtime", ""
                                + System.currentTimeMillis());
                    }
                }
            }
        }
        // When istoubiao is true the first two entries show the invite and growth-pack icons and
        // labels; otherwise they switch to the escrow and newcomer-guide ones. The "1" or "0"
        // stored here also changes what click() opens for those entries.
        if (detail.getIstoubiao() != null && detail.getIstoubiao() == true) {
            istoubiao = "1";
            image_invite_friend.setBackgroundResource(R.drawable.home_invite_friend);
            tv_invite_friend.setText("邀请有礼");
            image_new_red.setBackgroundResource(R.drawable.home_new_red);
            tv_new_red.setText("成长礼包");
            image_safety_net
                    .setBackgroundResource(R.drawable.home_safety_net);
            tv_safety_net.setText("信息披露");
        } else {
            istoubiao = "0";
            image_invite_friend
                    .setBackgroundResource(R.drawable.home_invite_friend_2);
            tv_invite_friend.setText("银行存管");
            image_new_red
                    .setBackgroundResource(R.drawable.home_new_red_2);
            tv_new_red.setText("新手指引");
            image_safety_net
                    .setBackgroundResource(R.drawable.home_safety_net);
            tv_safety_net.setText("信息披露");
        }
        // With an empty banner list, neither the visibility nor the images change, so an earlier
        // load's banner stays in place.
        if (detail.getBanner().size() != 0) {
            banner.setVisibility(View.VISIBLE);
            List<Object> imageIdList = new ArrayList<>();

            for (int i = 0; i < detail.getBanner().size(); i++) {
                MyBannerBean b = new MyBannerBean();
                b.setImageurl(detail.getBanner().get(i).getImg_url());
                b.setUrl(detail.getBanner().get(i).getUrl());
                b.setTitle(detail.getBanner().get(i).getTitle());
                b.setIs_show_share(detail.getBanner().get(i).getIs_show_share());
                b.setShareTitle(detail.getBanner().get(i).getShareTitle());
                b.setShareContent(detail.getBanner().get(i).getShareContent());
                b.setShareIcon(detail.getBanner().get(i).getShareIcon());
                b.setShareUrl(detail.getBanner().get(i).getShareUrl());
                imageIdList.add(b);
            }
            banner.setImgData(imageIdList);
            // The listener is set again on each load and reads the tapped item from the list the
            // adapter passes back.
            banner.setBannerListener(new ImagePagerAdapter.BannerListener() {
                @Override
                public void click(int position, List<Object> imageList) {
                    MyBannerBean m = (MyBannerBean) imageList.get(position);
                    // An empty url does nothing. A url containing "mp4" goes to an external viewer
                    // as video/mp4; any other url opens WebViewActivity.
                    if (!m.getUrl().equals("")) {

                        if (m.getUrl().contains("mp4")) {
                            Uri uri = Uri.parse(m.getUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            it.setDataAndType(uri, "video/mp4");
                            startActivity(it);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", m.getUrl());
                            if ("https://www.site-one.example/".equals("http://www.site-two.example/")) {
                                bundle.putString("title", "示例平台");
                            } else {
                                bundle.putString("title", m.getTitle());
                            }
                            bundle.putString("isShare", m.getIs_show_share());
                            // isShare is passed on every tap, but the four share fields only when
                            // it is "1".
                            if (m.getIs_show_share().equals("1")) {
                                bundle.putString("shareTitle", m.getShareTitle());
                                bundle.putString("shareContent", m.getShareContent());
                                bundle.putString("shareIcon", m.getShareIcon());
                                bundle.putString("shareUrl", m.getShareUrl());
                            }
                            AndroidUtils.gotoActivity(mActivity, WebViewActivity.class, true, bundle);
                        }
                    }
                }
            });
        }

        // A new list is made even when the response has no notices, so init() then clears the
        // flipper instead of keeping stale items.
        noticeList  = new ArrayList<>();
        if(detail.getNotice() != null && detail.getNotice().size() != 0){
            for (int i = 0;i < detail.getNotice().size(); i++){
                NoticeBean b = new NoticeBean();
                b.setAid(detail.getNotice().get(i).getAid());
                b.setUrl(detail.getNotice().get(i).getUrl());
                b.setTitle(detail.getNotice().get(i).getTitle());
                noticeList.add(b);
            }
        }
        init(this.rootView);

        // Escrow details are written to preferences under the cg_ keys only when cginfo is
        // present; otherwise the stored values stay.
        if (detail.getCginfo() != null) {
            AndroidUtils.saveStringByKey(mActivity, "cg_status", detail.getCginfo().getIs_escrow());
            AndroidUtils.saveStringByKey(mActivity, "cg_id_no", detail.getCginfo().getId_no());
            AndroidUtils.saveStringByKey(mActivity, "cg_card_no", detail.getCginfo().getCard_no());
            AndroidUtils.saveStringByKey(mActivity, "cg_acct_name", detail.getCginfo().getAcct_name());
            AndroidUtils.saveStringByKey(mActivity, "cg_pre_mobile", detail.getCginfo().getPre_mobile());
        }
        this.item = detail.getItem();
        // Only indices 0 and 1 fill cards; further rows just repeat the hqb assignment. With no
        // rows, both cards, hqb and the llRandomShow section keep their earlier state.
        if (detail.getRows().size() != 0) {
            for (int i = 0; i < detail.getRows().size(); i++) {

                if (i == 0) {
                    bid = detail.getRows().get(0).getBid();
                    zhbStatus = detail.getRows().get(0).getStatus();
                    zhbDay = detail.getRows().get(0).getDays();
                    zhdClassify = detail.getRows().get(0).getClassify();
                    String account_wait = detail.getRows().get(0).getBorrow_account_wait();
                    if (account_wait != null) {
                        String res;
                        if (account_wait.endsWith(".00")) {
                            res = account_wait.substring(0, account_wait.length() - 3);
                        } else {
                            res = account_wait.split("\\.")[0];
                        }
                        if (res.length() == 4) {
                            res = res.substring(0, res.length() - 3) + "," + res.substring(res.length() - 3, res.length());
                            tv_random_symoney.setText(res + "元");
                        } else if (res.length() > 4) {
                            res = res.substring(0, res.length() - 4) + "." + res.substring(res.length() - 4, res.length() - 2);
                            tv_random_symoney.setText(res + "万元");
                        } else {
                            tv_random_symoney.setText(res + "元");
                        }
                    }
                    tv_random_name.setText(detail.getRows().get(0).getName() + "");
                    // apr_A is shown as the base rate and apr_B as the bonus; a bonus of 0 or less
                    // shows only "%" and hides the bonus icon.
                    double apr_a = detail.getRows().get(0).getApr_A();
                    double aprB = detail.getRows().get(0).getApr_B();
                    if (aprB > 0) {
                        tvRandomSyi.setText(apr_a + "");
                        tvRandomJli.setText("+" + aprB + "%");
                        img_random_jianli.setVisibility(View.VISIBLE);
                    } else {
                        tvRandomSyi.setText(apr_a + "");
                        tvRandomJli.setText("%");
                        img_random_jianli.setVisibility(View.GONE);
                    }
                    // The scale is a percent. Any value strictly between 0 and 1 counts as 1, so a
                    // barely funded product shows 1 rather than 0, and other values are truncated.
                    int hqJindu;
                    if (0 < Float.parseFloat(detail.getRows().get(0).getBorrow_account_scale())
                            && Float.parseFloat(detail.getRows().get(0).getBorrow_account_scale()) < 1) {
                        hqJindu = 1;
                    } else {
                        hqJindu = (int) Float.parseFloat(detail.getRows().get(0)
                                .getBorrow_account_scale());
                    }
                    // The wheel takes degrees: 50 gives round(50 / 100.0 * 360) = 180, and a
                    // raised 1 gives round(3.6) = 4.
                    int p = (int) Math.round(hqJindu / 100.0 * 360);
                    random_tendering_progress.resetCount();
                    random_tendering_progress.setProgress(p);
                    random_tendering_progress.incrementProgress();
                    tvRandomQtou.setText(detail.getRows().get(0).getTender_account_min() + "元起投");
                    // Only the unit label depends on days here; both branches show borrow_period.
                    if (Integer.valueOf(detail.getRows().get(0).getDays()) > 0) {
                        tvRandomQixian.setText("天期限");
                        tvAnyTime.setText(detail.getRows().get(0).getBorrow_period());
                    } else {
                        tvRandomQixian.setText("个月期限");
                        tvAnyTime.setText(detail.getRows().get(0).getBorrow_period());
                    }
                    // At exactly 100 the wheel is hidden, the full badge shown and the rate and
                    // term texts greyed. Any other value restores the red styling, and the term
                    // label gets back the colors captured in initView.
                    if (hqJindu == 100) {
                        ivIsFull.setVisibility(View.VISIBLE);
                        random_tendering_progress.setVisibility(View.GONE);
                        ivOnTheSameDay.setBackgroundResource(R.drawable.full_jixi);
                        img_random_jianli.setBackgroundResource(R.drawable.full_jianli);
                        tvRandomSyi.setTextColor(Color.parseColor("#FF999999"));
                        tvRandomJli.setTextColor(Color.parseColor("#FF999999"));
                        tvAnyTime.setTextColor(Color.parseColor("#FF999999"));
                        tvRandomQixian.setTextColor(Color.parseColor("#FF999999"));
                    } else {
                        ivIsFull.setVisibility(View.GONE);
                        random_tendering_progress.setVisibility(View.VISIBLE);
                        ivOnTheSameDay.setBackgroundResource(R.drawable.icon_onthesameday);
                        img_random_jianli.setBackgroundResource(R.drawable.icon_jianli);
                        tvRandomSyi.setTextColor(Color.parseColor("#FFF64C3E"));
                        tvRandomJli.setTextColor(Color.parseColor("#FFF64C3E"));
                        tvAnyTime.setTextColor(Color.parseColor("#FFF64C3E"));
                        tvRandomQixian.setTextColor(randomQixianColors);
                    }
                }
                // The second row feeds the investment card and the tbid group of fields used by
                // rel_investment_down.
                if (i == 1) {
                    tbid = detail.getRows().get(1).getBid();
                    tdays = detail.getRows().get(1).getDays();
                    tstatus = detail.getRows().get(1).getStatus();
                    tclassify = detail.getRows().get(1).getClassify();
                    tv_investment_name.setText(detail.getRows().get(1).getName() + "");
                    tv_investment_qitou.setText(detail.getRows().get(1).getTender_account_min() + "元起投");
                    if (detail.getRows().get(1).getBorrow_account_wait() != null) {
                        String res;
                        if (detail.getRows().get(1).getBorrow_account_wait().endsWith(".00")) {
                            res = detail.getRows().get(1).getBorrow_account_wait().substring(0, detail.getRows().get(1)
                                    .getBorrow_account_wait().length() - 3);
                        } else {
                            res = detail.getRows().get(1).getBorrow_account_wait().split("\\.")[0];
                        }
                        if (res.length() == 4) {
                            res = res.substring(0, res.length() - 3) + "," + res.substring(res.length() - 3, res.length());
                            tv_investment_symoney.setText(res + "元");
                        } else if (res.length() > 4) {
                            res = res.substring(0, res.length() - 4) + "." + res.substring(res.length() - 4, res.length() - 2);
                            tv_investment_symoney.setText(res + "万元");
                        } else {
                            tv_investment_symoney.setText(res + "元");
                        }
                    }
                    if (0 < Float.parseFloat(detail.getRows().get(1).getBorrow_account_scale())
                            && Float.parseFloat(detail.getRows().get(1).getBorrow_account_scale()) < 1) {
                        ijindu2 = 1;
                    } else {
                        ijindu2 = (int) Float.parseFloat(detail.getRows().get(1)
                                .getBorrow_account_scale());
                    }
                    // The linear bar and its text take the percent directly, while the wheel gets
                    // degrees: 75 gives 270.
                    money_list_progress_investment.setProgress(ijindu2);
                    tv_progress_number_investment.setText(ijindu2 + "%");
                    int pt = (int) Math
                            .round(ijindu2 / 100.0 * 360);
                    tuijian_tendering_progress
                            .resetCount();
                    tuijian_tendering_progress.setProgress(pt);
                    tuijian_tendering_progress
                            .incrementProgress();

                    // Positive days switch both unit labels to days; both branches show
                    // borrow_period as the term value.
                    if (Integer
                            .valueOf(detail.getRows().get(1).getDays()) > 0) {
                        first.setText("天");
                        tvQiXian1.setText("天期限");
                        tv_investment_qixian.setText(detail.getRows().get(1)
                                .getBorrow_period());
                    } else {
                        first.setText("月");
                        tvQiXian1.setText("个月期限");
                        tv_investment_qixian.setText(detail.getRows().get(1).getBorrow_period());
                    }
                    detail.getRows().get(1).getBorrow_apr_show();
                    double apr_a = detail.getRows().get(1).getApr_A();
                    double aprB = detail.getRows().get(1).getApr_B();
                    if (aprB > 0) {
                        tv_new_tuijian.setText(apr_a + "");
                        tvNewJianli.setText("+" + aprB + "%");
                        img_new_tuijian.setVisibility(View.VISIBLE);
                    } else {
                        tv_new_tuijian.setText(apr_a + "");
                        tvNewJianli.setText("%");
                        img_new_tuijian.setVisibility(View.GONE);
                    }
                }

                hqb = item.getHqb();
            }

            // hqb "1" shows the llRandomShow section. When zybrows has entries, the first one
            // overwrites the card filled from rows[0], including the product id in bid.
            if ("1".equals(hqb)) {
                llRandomShow.setVisibility(View.VISIBLE);
                vRansom.setVisibility(View.VISIBLE);
                if(detail.getZybrows().size() != 0){
                    IndexBean.Zybrows zybrows = detail.getZybrows().get(0);
                    productId = zybrows.getProductId();
                    bid = zybrows.getbId();
                    obId = zybrows.getObId();
                    isFull = zybrows.getIsFull();
                    if(zybrows.getResidueAmount() != null){
                        String res;
                        if (zybrows.getResidueAmount().endsWith(".00")) {
                            res = zybrows.getResidueAmount().substring(0, zybrows.getResidueAmount().length() - 3);
                        } else {
                            res = zybrows.getResidueAmount().split("\\.")[0];
                        }
                        if (res.length() == 4) {
                            res = res.substring(0, res.length() - 3) + "," + res.substring(res.length() - 3, res.length());
                            tv_random_symoney.setText(res + "元");
                        } else if (res.length() > 4) {
                            res = res.substring(0, res.length() - 4) + "." + res.substring(res.length() - 4, res.length() - 2);
                            tv_random_symoney.setText(res + "万元");
                        } else {
                            tv_random_symoney.setText(res + "元");
                        }
                    }
                    tv_random_name.setText(zybrows.getProductName() + "");
                    tvRandomSyi.setText(zybrows.getBasisApr());
                    // partAccount is shown as the bonus rate; it must parse as a float, and
                    // exactly 0 hides the bonus icon.
                    if(Float.parseFloat(zybrows.getPartAccount()) == 0){
                        tvRandomJli.setText("%");
                        img_random_jianli.setVisibility(View.GONE);
                    }else{
                        img_random_jianli.setVisibility(View.VISIBLE);
                        tvRandomJli.setText("+" + zybrows.getPartAccount() + "%");
                    }
                    int hqJindu;
                    // Same rule as for rows[0]: values between 0 and 1 become 1, and the degree
                    // conversion follows.
                    if (0 < Float.parseFloat(zybrows.getScales())
                            && Float.parseFloat(zybrows.getScales()) < 1) {
                        hqJindu = 1;
                    } else {
                        hqJindu = (int) Float.parseFloat(zybrows.getScales());
                    }
                    int p = (int) Math.round(hqJindu / 100.0 * 360);
                    random_tendering_progress.resetCount();
                    random_tendering_progress.setProgress(p);
                    random_tendering_progress.incrementProgress();
                    tvRandomQtou.setText(zybrows.getLowestSingleLimit() + "元起投");
                    // The full state mirrors rows[0] but leaves the term label's color alone. The
                    // not-full state turns the term value #333333 instead of red.
                    if (hqJindu == 100) {
                        ivIsFull.setVisibility(View.VISIBLE);
                        random_tendering_progress.setVisibility(View.GONE);
                        ivOnTheSameDay.setBackgroundResource(R.drawable.full_jixi);
                        img_random_jianli.setBackgroundResource(R.drawable.full_jianli);
                        tvRandomSyi.setTextColor(Color.parseColor("#FF999999"));
                        tvRandomJli.setTextColor(Color.parseColor("#FF999999"));
                        tvAnyTime.setTextColor(Color.parseColor("#FF999999"));
                    } else {
                        ivIsFull.setVisibility(View.GONE);
                        random_tendering_progress.setVisibility(View.VISIBLE);
                        ivOnTheSameDay.setBackgroundResource(R.drawable.icon_onthesameday);
                        img_random_jianli.setBackgroundResource(R.drawable.icon_jianli);
                        tvRandomSyi.setTextColor(Color.parseColor("#FFF64C3E"));
                        tvRandomJli.setTextColor(Color.parseColor("#FFF64C3E"));
                        tvAnyTime.setTextColor(Color.parseColor("#333333"));
                    }
                }
            } else {
                llRandomShow.setVisibility(View.GONE);
                vRansom.setVisibility(View.GONE);
            }
        }
        // Ends the pull-to-refresh spinner once a newindex response has been processed to this
        // point, with or without rows.
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * Finds the views that injection does not cover and registers the pull listener, which starts
     * a new load on each pull.
     */
    private void initView(View view) {
        pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.home_pull_to_refresh);
        pullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        initData();
                    }
                });
        hp_tv_addsum = (TextView) view.findViewById(R.id.hp_tv_addsum);
        hp_tv_day = (TextView) view.findViewById(R.id.hp_tv_day);
        first = (TextView) view.findViewById(R.id.first_biao_qx);
        bname = (TextView) view.findViewById(R.id.home_recomment_loan_title);
        shouyi = (TextView) view.findViewById(R.id.home_loan_apr);
        qixian = (TextView) view.findViewById(R.id.home_loan_limit);
        qitou = (TextView) view.findViewById(R.id.home_min_tender);
        home_name = (ImageView) view.findViewById(R.id.home_name);
        deadline = (TextView) view.findViewById(R.id.hp_tv_deadline_text);
        limit = (TextView) view.findViewById(R.id.hp_tv_limit_text);
        start = (TextView) view.findViewById(R.id.hp_tv_start_text);
        wheel = (ProgressWheel) view.findViewById(R.id.home_bid_page_progress);

        // This fragment is the error view's listener, so a tap reaches onClick and reloads.
        home_neterror_view = view.findViewById(R.id.home_neterror_layout);

        home_neterror_view.setOnClickListener(this);

        TextView mTitleTextView = (TextView) view
                .findViewById(R.id.nav_main_title);
        mTitleTextView.setText("首页");
        pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.home_pull_to_refresh);
        banner = (MyBanner) view.findViewById(R.id.banner);
        random_tendering_progress = (ProgressWheel) view
                .findViewById(R.id.random_tendering_progress);// 进度条
        tuijian_tendering_progress = (ProgressWheel) view
                .findViewById(R.id.tuijian_tendering_progress);// 进度条
        tvNewJianli = (TextView) view.findViewById(R.id.tv_new_jianli);

        llRandomShow = (LinearLayout) view.findViewById(R.id.ll_random_show);
        rlRandomUp = (RelativeLayout) view.findViewById(R.id.rel_random_up);
        tv_random_name = (TextView) view
                .findViewById(R.id.tv_random_name);
        tlRandomDown = (RelativeLayout) view.findViewById(R.id.rel_random_down);
        tvRandomSyi = (TextView) view.findViewById(R.id.tv_random_tuijian);
        tvRandomJli = (TextView) view.findViewById(R.id.tv_random_jianli);
        tvRandomQtou = (TextView) view
                .findViewById(R.id.tv_random_qitou);
        pbRandom = (ProgressBar) view
                .findViewById(R.id.money_random_progress);
        tvPbNumber = (TextView) view
                .findViewById(R.id.tv_progress_number_random);
        vRansom = view.findViewById(R.id.v_ransom);
        tvQiXian1 = (TextView) view
                .findViewById(R.id.tv_qixian1);
        ivIsFull = (ImageView) view.findViewById(R.id.iv_full);
        ivOnTheSameDay = (ImageView) view
                .findViewById(R.id.iv_onthesameday);
        tvAnyTime = (TextView) view.findViewById(R.id.tv_anytime);
        tvRandomQixian = (TextView) view.findViewById(R.id.tv_random_qixian);
        // Captured here, before any load can recolor the label.
        randomQixianColors = tvRandomQixian.getTextColors();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning from another screen refreshes all
        // cards.
        initData();
    }

    /**
     * The left navigation item opens the community forum in the web view; the network-error view
     * reloads the index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_neterror_layout:
                initData();
                break;
            case R.id.nav_left_layout:
                url = "https://www.site-one.example/forum/forum.php";
                title = getString(R.string.shequ);
                Bundle shequBundle = new Bundle();
                shequBundle.putString("url", url);
                shequBundle.putString("title", title);
                AndroidUtils.gotoActivity(getActivity(), WebViewActivity.class, true, shequBundle);
                break;
        }

    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable throwable) {
        // There is no url check, so every failure that reaches this method gets the same toast.
        super.httpOnFailure(tag, url, statusCode, throwable);
        AndroidUtils.Toast(getActivity(), "网络异常，请重试");

        // The null check covers a failure that arrives before initView has assigned the view.
        if (pullToRefreshScrollView != null)
            pullToRefreshScrollView.onRefreshComplete();
    }


}
