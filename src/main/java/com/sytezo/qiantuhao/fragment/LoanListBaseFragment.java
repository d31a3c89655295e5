/*
 * Paged bid list with pull-down reload and pull-up paging of 10 rows. The category comes from the
 * constructor, defaulting to "1", and every page request also carries uid, sid, newpro=1 and
 * fenqi=1. Requests go out through the inherited loadDataUtil, and responses come back through
 * httpOnSuccess into initSanDataReslut, which replaces or extends list_san according to isClear_1.
 * When a page request fails, the page counter is rolled back so the next pull-up asks for the same
 * page. Tapping a row opens LoanDetailActivity with the bid's id, days, classify and status.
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
import android.widget.TextView;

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
public class LoanListBaseFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
    BidsBean bidsBean = new BidsBean();

    private int pageIndex_1 = 1;
    private int pageIndex_2 = 1;
    private final int pageSize = 10;

    private boolean isClear_1 = false;
    private boolean isClear_2 = false;

    private int refreshCount = 0;//上拉加载的次数，为0时不提示 “没有更多的数据了”

    private View netErrorView;

    private LinearLayout tabLineLayout;

    private PullToRefreshListView sanbiaoRefreshListView;

    private ListView sanbiaoListView;

    private TransferListAdapter transferListAdapter;
    private BasePagerAdapter pagerAdapter;
    private LinearLayout noMoreView2;//没有数据提示
    private LinearLayout noMoreView3;//没有数据提示
    private List<View> views;

    private ImageView tablineImg;

    private LoanListAdapter loanListAdapter;

    private View sanbiaoNoDataView;
    private int baseDistance;
    /**
     * Category code. The value "1" switches the requests to infonum=1 in place of a cls parameter.
     */
    private String cls = "1";

    private TextView tvTasteName;//体验项目名字
    private TextView tvLoanSum;//借款总数
    private TextView tvLoanLimitTiem;//借款期限
    private TextView tvLoanLimitMoney;//投资限额


    public LoanListBaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public LoanListBaseFragment(String cls) {
        this.cls = cls;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each new view rebuilds the list and requests page 1.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);

        this.initViews(rootView);
        this.initDatas();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----->" + hidden);
        // Showing the fragment again after it was hidden reloads page 1 and replaces the current
        // rows.
        if (!hidden) {
            initDatas();
        }
    }



    private void initViews(View rootView) {

        views = new ArrayList<View>();

        // The adapter holds list_san itself, so the result handler only changes that list and
        // calls notifyDataSetChanged.
        loanListAdapter = new LoanListAdapter(getActivity(), list_san);

        sanbiaoRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.sanbiao_listview);
        sanbiaoNoDataView = rootView.findViewById(R.id.sanbiao_record_no_data_layout);
        sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();
        sanbiaoListView.setDividerHeight(0);
        // While the adapter is empty, the no-data layout is shown.
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);

        sanbiaoListView.setAdapter(loanListAdapter);

        sanbiaoRefreshListView.setOnRefreshListener(this);

        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                bidsBean.getData().size();

                // The row position is shifted down by one, so position 1 reads list_san.get(0).
                // The bid's id, days, classify and status are passed to the detail screen.
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("days", list_san.get(position - 1).getDays());
                intent.putExtra("classify", list_san.get(position - 1).getClassify());
                intent.putExtra("status", list_san.get(position - 1).getStatus());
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
        // The next parsed response replaces list_san, and paging restarts at page 1.
        isClear_1 = true;
        pageIndex_1 = 1;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("newpro", "1");

        // For cls "1", this first-page request sends infonum=1 and special=200; any other code is
        // sent as cls.
        if (cls.equals("1")) {
            params.put("infonum", "1");
            params.put("special", "200");
        } else {
            params.put("cls", cls);
        }

        params.put("fenqi", "1");

        loadDataUtil.loadData(URLConstants.blist_url, params);
    }

    private void loadSan() {
        // A pull-up always adds rows: isClear_1 is cleared before the next page is requested.
        isClear_1 = false;
        // The page advances before the request is built, so the first pull-up after a reload asks
        // for page 2.
        pageIndex_1++;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        params.put("uid", myApplication.getUid());
        params.put("sid", myApplication.getSid());
        params.put("newpro", "1");

        if (cls.equals("1")) {
            params.put("infonum", "1");
        } else {
            params.put("cls", cls);
        }

        params.put("fenqi", "1");
        loadDataUtil.loadData(URLConstants.blist_url, params);

    }

    @Override
    public void httpOnSuccess(String url, int statusCode, JSONObject response) {
        // Calling super first lets BaseFragment still handle bank-list responses.
        super.httpOnSuccess(url, statusCode, response);
        if (URLConstants.blist_url.equals(url)) {
            initSanDataReslut(url, statusCode, response);
        }

    }

    private void initSanDataReslut(String url, int statusCode, JSONObject response) {

        try {
            // A parse failure is only logged, and the steps below go on with whatever bidsBean
            // then holds.
            DataParser.parseJSONObject(response, bidsBean);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }
        int i = this.bidsBean.getData().size();


        // An empty page shows the toast only after a pull-up. An empty reload has refreshCount 0,
        // so it shows no toast, and the cleared list shows the no-data layout.
        if (i == 0 && refreshCount != 0) {
            AndroidUtils.Toast(getActivity(), "没有更多的数据了");
        } else {
            for (int j = 0; j < i; j++) {
                BidsBean.BidBean bid = (BidsBean.BidBean) bidsBean.getData().get(j);

                list_san.add(bid);

            }
        }

        loanListAdapter.notifyDataSetChanged();

        // Half a second later, the handler ends the refresh indicator.
        mHandler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    public void httpOnFailure(int tag, String url, int statusCode,
                              Throwable throwable) {
        // Undoes the step made by loadSan. If page 3 fails, pageIndex_1 goes back to 2 and the
        // next pull-up asks for page 3 again; page 1 is never decremented.
        if (URLConstants.blist_url.equals(url) && pageIndex_1 > 1) {
            pageIndex_1--;
        }
        // super then closes the loading dialog if it is showing.
        super.httpOnFailure(tag, url, statusCode, throwable);
    }


    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {

        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:

                // Counts the pull-ups since the last pull-down, which lets the no-more-data toast
                // appear.
                refreshCount++;
                // After 500 ms the next page is requested, and the indicator stops at once without
                // waiting for the response.
                sanbiaoRefreshListView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadSan();
                                sanbiaoRefreshListView.onRefreshComplete();
                            }
                        }, 500);
                break;

            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        switch (refreshView.getId()) {
            case R.id.sanbiao_listview:
                // Resetting the count keeps an empty reload from showing the no-more-data toast.
                refreshCount = 0;
                sanbiaoRefreshListView.postDelayed(
                        new Runnable() {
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



    /**
     * Message 0, sent 500 ms after each handled list response, stops the pull-to-refresh
     * indicator.
     */
    private Handler mHandler = new Handler() {

        @Override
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
