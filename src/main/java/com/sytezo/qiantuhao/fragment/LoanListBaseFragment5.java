/*
 * Shows a pull-to-refresh list of bids loaded page by page from blist_url, filtered by the fixed
 * cls value "105". Every request also sends newpro=1 and fenqi=1. onCreateView and onHiddenChanged
 * call initSan, which requests page 1 and flags the list to be cleared; pulling up calls loadSan
 * for the next page, and pulling down runs initSan again. httpOnSuccess passes blist_url responses
 * to initSanDataReslut, which parses into the shared bidsBean and replaces or extends list_san.
 * httpOnFailure rolls the page counter back, and tapping a row opens LoanDetailActivity with that
 * bid's id, days, status and classify.
 */
package com.sytezo.qiantuhao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.LoanListAdapter;
import com.sytezo.qiantuhao.adapter.TransferListAdapter;
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LoanListBaseFragment5 extends BaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView sanbiaoRefreshListView;
    private ListView sanbiaoListView;
    private View sanbiaoNoDataView;
    private LinearLayout noMoreView2;
    private View netErrorView;

    private BasePagerAdapter pagerAdapter;
    private List<View> views;
    private ImageView tablineImg;
    private LinearLayout tabLineLayout;
    private LoanListAdapter loanListAdapter;
    private TransferListAdapter transferListAdapter;

    private int baseDistance;
    /**
     * The adapter is built over this same list, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
    /**
     * Reused for every response: each parse writes into this one object, and the new rows are read
     * from its data list.
     */
    BidsBean bidsBean = new BidsBean();

    /**
     * Page last requested; set back to 1 by initSan, raised by loadSan and lowered when that
     * request fails.
     */
    private int pageIndex_1 = 1;
    private int pageIndex_2 = 1;
    private final int pageSize = 10;

    /**
     * Set by initSan so that the next successful parse empties list_san before adding page 1;
     * cleared by loadSan and once the clear is done.
     */
    private boolean isClear_1 = false;
    private boolean isClear_2 = false;
    private LinearLayout noMoreView3;
    private int c = 0;// 上拉加载的次数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initViews must run before initDatas because the response handler uses the adapter and
        // refresh view created there.
        View view = (View) LayoutInflater.from(getActivity()).inflate(
                R.layout.sanbiao_layout, null);
        initViews(view);
        initDatas();
        return view;
    }

    /*
     * 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----->" + hidden);
        // Each time the fragment becomes visible again, the list reloads from page 1.
        if (!hidden) {
            initDatas();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(View rootView) {
        // 初始化界面
        views = new ArrayList<View>();

        loanListAdapter = new LoanListAdapter(getActivity(), list_san);
        sanbiaoRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.sanbiao_listview);
        sanbiaoNoDataView = (View) rootView
                .findViewById(R.id.sanbiao_record_no_data_layout);

        sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();

        sanbiaoListView.setDividerHeight(0);

        // 设置 listview 没有数据显示的视图
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);

        sanbiaoListView.setAdapter(loanListAdapter);

        // 增加上拉下拉
        sanbiaoRefreshListView.setOnRefreshListener(this);
        // 设置 listview 的 item click 事件
        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                bidsBean.getData().size();
                //position-1 不包括 顶部视图
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("days", list_san.get(position - 1).getDays());
                intent.putExtra("status", list_san.get(position - 1).getStatus());
                intent.putExtra("classify", list_san.get(position - 1).getClassify());
                startActivity(intent);
            }
        });

        views.add(rootView);
        pagerAdapter = new BasePagerAdapter(views);

    }

    @Override
    public void onClick(View v) {

    }

    private void initDatas() {
        initSan();
    }

    private void initSan() {
        // 标识为清空 1 的数据源
        isClear_1 = true;
        pageIndex_1 = 1;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", "" + pageIndex_1);
        params.put("pageSize", "10");
        // newpro and fenqi are sent here and in loadSan alike, so every page is requested with the
        // same filters as page 1.
        params.put("newpro", "1");
        // cls is private and keeps "105" in this class, so the cls parameter is sent rather than
        // infonum.
        if(cls.equals("1")){
            params.put("infonum", "1");
        }else{
            params.put("cls", cls);
        }
        params.put("fenqi", "1");
        loadDataUtil.loadData(URLConstants.blist_url, params);

    }

    private String cls = "105";

    private void loadSan() {
        isClear_1 = false;
        // Incremented before the request is built, so it asks for the following page, e.g. page 2
        // right after a refresh.
        pageIndex_1++;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", "" + pageIndex_1);
        params.put("pageSize", "10");
        params.put("newpro", "1");
        if(cls.equals("1")){
            params.put("infonum", "1");
        }else{
            params.put("cls", cls);
        }
        params.put("fenqi", "1");
        loadDataUtil.loadData(URLConstants.blist_url, params);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.blist_url.equals(url)) {
            initSanDataReslut(url, statusCode, response);
        }
    }

    /**
     * 添加数据 list_san
     *
     * @param url
     * @param statusCode
     * @param json
     */
    private void initSanDataReslut(String url, int statusCode, JSONObject json) {

        try {
            DataParser.parseJSONObject(json, bidsBean);
        } catch (Exception e) {
            e.printStackTrace();
            // The refresh indicator is still closed, but list_san is left as it was, so a pending
            // clear from initSan stays flagged for the next successful response.
            mHandler.sendEmptyMessageDelayed(0, 500);
            return;
        }

        // Clearing only after a successful parse keeps the old rows on screen until page 1
        // actually arrives.
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }

        int size = bidsBean.getData().size();

        // An empty page after at least one pull-up means the end was reached; an empty page while
        // c is 0 just leaves the list empty so the no-data view shows.
        if (size == 0 && c != 0) {
            AndroidUtils.Toast(getActivity(), "没有更多的数据了");
        } else {
            for (int i = 0; i < size; i++) {
                BidsBean.BidBean bidBean = (BidsBean.BidBean) bidsBean.getData().get(i);
                list_san.add(bidBean);
            }
        }
        loanListAdapter.notifyDataSetChanged();
        // Closes the pull-to-refresh indicator half a second later through mHandler.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable error) {
        super.httpOnFailure(tag, url, statusCode, error);
        // Only a failed next-page request is undone: if page 3 fails, pageIndex_1 goes back to 2
        // and the next pull-up asks for 3 again.
        if (URLConstants.blist_url.equals(url) && !isClear_1 && pageIndex_1 > 1) {
            pageIndex_1--;
        }
    }

    /**
     * 定义一个handler用来延时加载，完成刷新动作
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 does is end the refresh animation; it is sent after each parsed response and
            // after a parse error.
            switch (msg.what) {
                case 0:
                    sanbiaoRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                c++;
                // After 500 ms the next page is requested and the indicator is closed; mHandler
                // closes it again once the response is handled.
                sanbiaoRefreshListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }
                }, 500);

                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Resetting the count makes a refresh that returns no rows show the empty view
                // instead of the "no more data" toast.
                c = 0;
                sanbiaoRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sanbiaoListView.removeFooterView(noMoreView2);
                        initSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }
                }, 500);
                break;
        }
    }
}
