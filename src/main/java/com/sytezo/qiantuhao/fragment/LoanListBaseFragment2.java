/*
 * Shows a pull-to-refresh list of bids that is fetched page by page from blist_url and filtered by
 * cls "102" together with the newpro and fenqi flags. The list's first page is requested when the
 * view is created and again each time the fragment becomes visible, and that response replaces
 * list_san. A pull-up asks for the next page, and that response is added to the end. Responses
 * come back through httpOnSuccess and httpOnFailure, matched by URL. Request and response share
 * pageIndex_1 and isClear_1, so the handler only knows the mode of the last request sent. Tapping
 * a row opens LoanDetailActivity for that bid.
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
public class LoanListBaseFragment2 extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private LinearLayout tabLineLayout;

    private BasePagerAdapter pagerAdapter;

    private ImageView tablineImg;

    private List<View> views;

    private int baseDistance;

    private View sanbiaoNoDataView;
    private View netErrorView;

    private PullToRefreshListView sanbiaoRefreshListView;
    private ListView sanbiaoListView;

    /**
     * Backing list handed to LoanListAdapter by reference in initViews, so the response handler
     * changes it in place and calls notifyDataSetChanged without building a new adapter.
     */
    private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
    private LoanListAdapter loanListAdapter;
    /**
     * Single response holder reused for every page; each successful parse refills it before its
     * rows are copied into list_san.
     */
    BidsBean bidsBean = new BidsBean();
    /**
     * Last page requested: reset to 1 by initSan, raised by loadSan, and lowered again when a
     * pull-up request fails.
     */
    private int pageIndex_1 = 1;
    private int pageIndex_2 = 1;
    private final int pageSize = 10;
    private LinearLayout noMoreView2, noMoreView3;
    private TransferListAdapter transferListAdapter;
    /**
     * isClear_1 true means the request in flight is a first-page reload whose result replaces
     * list_san instead of extending it.
     */
    private boolean isClear_1 = false, isClear_2 = false;
    // number of pull-up loads since the last pull-down refresh
    private int c = 0;

    /**
     * Sent as the cls parameter; only the value "1" would make requests send infonum instead.
     */
    private String cls = "102";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);
        initViews(view);
        // Runs after initViews because the response handler writes into loanListAdapter and
        // sanbiaoRefreshListView.
        initDatas();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----->" + hidden);
        // Becoming visible again reloads page 1, which drops any pages added by earlier pull-ups.
        if (!hidden)
            initDatas();

    }

    private void initViews(View view) {
        views = new ArrayList<View>();
        loanListAdapter = new LoanListAdapter(getActivity(), list_san);
        sanbiaoRefreshListView = (PullToRefreshListView) view.findViewById(R.id.sanbiao_listview);
        sanbiaoNoDataView = view.findViewById(R.id.sanbiao_record_no_data_layout);
        sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();
        sanbiaoListView.setDividerHeight(0);
        // While list_san is empty the ListView shows the no-data layout in its place.
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);
        sanbiaoListView.setAdapter(loanListAdapter);
        sanbiaoRefreshListView.setOnRefreshListener(this);

        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                bidsBean.getData().size();
                // Row positions run one ahead of list_san, so the first bid row arrives as
                // position 1 and reads list_san.get(0).
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("days", list_san.get(position - 1).getDays());
                intent.putExtra("status", list_san.get(position - 1).getStatus());
                intent.putExtra("classify", list_san.get(position - 1).getClassify());
                startActivity(intent);
            }
        });

        views.add(view);
        pagerAdapter = new BasePagerAdapter(views);
    }

    @Override
    public void onClick(View view) {
    }

    private void initDatas() {
        initSan();
    }

    private void initSan() {
        // Set before sending so the response handler knows to clear list_san, and paging restarts
        // at 1.
        isClear_1 = true;
        pageIndex_1 = 1;
        RequestParams params2 = new RequestParams();
        params2.put("at", myApplication.getAccessToken());
        params2.put("pageIndex", pageIndex_1 + "");
        params2.put("pageSize", pageSize + "");
        params2.put("newpro", "1");
        // With cls "102" the else branch runs, so a first request carries pageIndex=1,
        // pageSize=10, newpro=1, cls=102, fenqi=1.
        if (cls.equals("1")) {
            params2.put("infonum", "1");
        } else
            params2.put("cls", cls);
        params2.put("fenqi", "1");

        // Asynchronous; the result arrives later through httpOnSuccess or httpOnFailure.
        loadDataUtil.loadData(URLConstants.blist_url, params2);
    }

    private void loadSan() {
        isClear_1 = false;
        // Raised before sending, e.g. to 2 after the first load; httpOnFailure and the parse-error
        // path undo this step.
        pageIndex_1++;
        RequestParams params2 = new RequestParams();
        params2.put("at", myApplication.getAccessToken());
        params2.put("pageIndex", pageIndex_1 + "");
        params2.put("pageSize", pageSize + "");
        params2.put("newpro", "1");
        if (cls.equals("1")) {
            params2.put("infonum", "1");
        } else
            params2.put("cls", cls);
        params2.put("fenqi", "1");
        loadDataUtil.loadData(URLConstants.blist_url, params2);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject jsonObject) {
        super.httpOnSuccess(url, statusCode, jsonObject);
        // loadDataUtil callbacks arrive here for every URL, so only blist_url responses are
        // handled.
        if (URLConstants.blist_url.equals(url)) {
            initSanDataReslut(url, statusCode, jsonObject);

        }
    }

    private void initSanDataReslut(String url, int statusCode, JSONObject jsonObject) {
        // Parse errors are printed and not rethrown. The list is left as it was and a failed
        // pull-up page can be requested again.
        try {
            DataParser.parseJSONObject(jsonObject, bidsBean);
        } catch (Exception e) {
            e.printStackTrace();
            // isClear_1 false marks the failed request as a pull-up; a failed reload stays at page
            // 1.
            if (!isClear_1 && pageIndex_1 > 1)
                pageIndex_1--;
            // The pull indicator is still ended on the parse-error path.
            mHandler.sendEmptyMessageDelayed(0, 500);
            return;
        }
        // Clearing happens only after a successful parse, so a reload that fails keeps the old
        // rows on screen.
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }
        int size = bidsBean.getData().size();
        // A positive c marks a pull-up, and an empty page then only shows a no-more-data toast. An
        // empty first page with c at 0 adds nothing and leaves the empty view showing.
        if (size == 0 && c != 0) {
            AndroidUtils.Toast(getActivity(), "没有更多的数据了");
        } else {
            for (int i = 0; i < size; i++) {
                BidsBean.BidBean bean = bidsBean.getData().get(i);
                list_san.add(bean);
            }
        }
        loanListAdapter.notifyDataSetChanged();
        // After half a second, message 0 makes mHandler end the refresh indicator.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
        super.httpOnFailure(tag, url, statusCode, throwable);
        // Only a failed pull-up rolls back, so the next pull-up asks for the same page again; e.g.
        // a failed page 2 returns pageIndex_1 to 1.
        if (URLConstants.blist_url.equals(url) && !isClear_1 && pageIndex_1 > 1)
            pageIndex_1--;
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Counted when the gesture fires, before the delayed load runs.
                c++;
                // The load starts after 500 ms, and onRefreshComplete runs right after the request
                // is sent rather than after the response; mHandler repeats it later.
                sanbiaoRefreshListView.postDelayed(new Runnable() {

                    public void run() {
                        loadSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }

                }, 500);
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Reset so an empty first page after this refresh is not reported as the end of
                // the data.
                c = 0;
                sanbiaoRefreshListView.postDelayed(new Runnable() {

                    public void run() {
                        sanbiaoListView.removeFooterView(noMoreView2);
                        initSan();
                        sanbiaoRefreshListView.onRefreshComplete();
                    }

                }, 500);
                break;

        }
    }

    /**
     * Created as a field initialiser, so it binds to the looper of the thread that constructs the
     * fragment; message 0 is the only one handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    sanbiaoRefreshListView.onRefreshComplete();
                    break;

            }
        }
    };

}
