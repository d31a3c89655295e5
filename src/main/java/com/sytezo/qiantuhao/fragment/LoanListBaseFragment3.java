/*
 * Shows a pull-to-refresh list of bids for cls "103", loaded ten at a time from blist_url. View
 * creation and each return to visibility request page 1 and replace list_san. Pull-up requests the
 * next page and adds to it. Results come in through httpOnSuccess, which routes blist_url
 * responses to initSanDataReslut, and that step also ends the refresh animation through mHandler.
 * pageIndex_1, isClear_1 and c are shared between the gesture handlers, the request builders and
 * the response handler. Tapping a row opens LoanDetailActivity with the bid id, days and status.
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
public class LoanListBaseFragment3 extends BaseFragment implements View.OnClickListener,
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
     * The adapter reads this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
    private LoanListAdapter loanListAdapter;
    /**
     * Refilled by each parse and then copied row by row into list_san.
     */
    BidsBean bidsBean = new BidsBean();
    /**
     * Page number of the last request; initSan sets it to 1 and each loadSan raises it by one.
     */
    private int pageIndex_1 = 1;
    private int pageIndex_2 = 1;
    private final int pageSize = 10;
    private LinearLayout noMoreView2, noMoreView3;
    private TransferListAdapter transferListAdapter;
    /**
     * isClear_1 tells the response handler whether the request was a first-page reload (replace)
     * or a pull-up (append).
     */
    private boolean isClear_1 = false, isClear_2 = false;
    // number of pull-up loads since the last pull-down refresh
    private int c = 0;

    /**
     * Any value other than "1" is sent as cls; "1" would send infonum=1 instead.
     */
    private String cls = "103";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);
        initViews(view);
        // The first page is requested right after the views exist, because the response writes
        // into them.
        initDatas();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----->" + hidden);
        // Reappearing reloads page 1 and replaces whatever pages were shown.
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
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);
        sanbiaoListView.setAdapter(loanListAdapter);
        sanbiaoRefreshListView.setOnRefreshListener(this);

        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                bidsBean.getData().size();
                // The first bid row arrives as position 1, so list_san is read at position - 1;
                // e.g. position 3 opens list_san.get(2).
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("days", list_san.get(position - 1).getDays());
                intent.putExtra("status", list_san.get(position - 1).getStatus());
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
        // Marks this as a replacing load and restarts paging before the request goes out.
        isClear_1 = true;
        pageIndex_1 = 1;
        RequestParams params2 = new RequestParams();
        params2.put("at", myApplication.getAccessToken());
        params2.put("pageIndex", pageIndex_1 + "");
        params2.put("pageSize", pageSize + "");
        // With cls "103" this sends pageIndex=1, pageSize=10, cls=103, and no newpro or fenqi
        // parameters.
        if (cls.equals("1")) {
            params2.put("infonum", "1");
        } else
            params2.put("cls", cls);

        loadDataUtil.loadData(URLConstants.blist_url, params2);
    }

    private void loadSan() {
        isClear_1 = false;
        // Raised before sending, e.g. 1 becomes 2 on the first pull-up; nothing in this class
        // lowers it again.
        pageIndex_1++;
        RequestParams params2 = new RequestParams();
        params2.put("at", myApplication.getAccessToken());
        params2.put("pageIndex", pageIndex_1 + "");
        params2.put("pageSize", pageSize + "");
        if (cls.equals("1")) {
            params2.put("infonum", "1");
        } else
            params2.put("cls", cls);
        loadDataUtil.loadData(URLConstants.blist_url, params2);
    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject jsonObject) {
        super.httpOnSuccess(url, statusCode, jsonObject);
        // Responses for other URLs that pass through loadDataUtil are ignored here.
        if (URLConstants.blist_url.equals(url)) {
            initSanDataReslut(url, statusCode, jsonObject);

        }
    }

    private void initSanDataReslut(String url, int statusCode, JSONObject jsonObject) {
        try {
            DataParser.parseJSONObject(jsonObject, bidsBean);
        } catch (Exception e) {
            // Execution continues after a parse error, using whatever bidsBean now holds.
            e.printStackTrace();
        }
        // A reload clears the old rows only once its response arrives, so they stay visible while
        // it is in flight.
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }
        int size = bidsBean.getData().size();
        // After a pull-up (c above zero) an empty page only triggers a no-more-data toast. An
        // empty first load adds nothing, and the empty view stays.
        if (size == 0 && c != 0) {
            AndroidUtils.Toast(getActivity(), "没有更多的数据了");
        } else {
            for (int i = 0; i < size; i++) {
                BidsBean.BidBean data = bidsBean.getData().get(i);
                list_san.add(data);
            }
        }
        loanListAdapter.notifyDataSetChanged();
        // A delayed message 0 ends the refresh indicator half a second after the list updates.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
        // Only the base class handles failures, so pageIndex_1 keeps its raised value and the next
        // pull-up asks for the page after it.
        super.httpOnFailure(tag, url, statusCode, throwable);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Incremented at gesture time so the response handler treats an empty result as a
                // pull-up.
                c++;
                // The next page is requested after 500 ms, and onRefreshComplete runs right after
                // sending; mHandler runs it again once the response is handled.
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
                // Cleared so that an empty page 1 after this refresh does not show the
                // no-more-data toast.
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
     * The field initialiser binds this handler to the looper of the constructing thread; only
     * message 0, sent by initSanDataReslut, is acted on.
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
