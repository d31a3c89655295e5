/*
 * Shows one paged list of bids filtered by a category code, with pull-down to reload from page 1
 * and pull-up to fetch the next page of 10. initSan and loadSan build the request and send it
 * through the inherited loadDataUtil. The response comes back through httpOnSuccess into
 * initSanDataReslut, which replaces or extends list_san according to isClear_1 and then refreshes
 * the adapter. Tapping a row opens LoanDetailActivity for that bid.
 */
package com.sytezo.qiantuhao.fragment;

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
import com.sytezo.qiantuhao.adapter.ConsumerListAdapter;
import com.sytezo.qiantuhao.adapter.TransferListAdapter;
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumerFinanceFragment extends BaseFragment implements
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

    private ConsumerListAdapter loanListAdapter;

    private View sanbiaoNoDataView;
    private int baseDistance;

    /**
     * Category code sent as the cls parameter. The value "1" is handled apart in the requests,
     * which then send infonum=1 instead.
     */
    public String cls = "108";

    /**
     * Creates the fragment and assigns cls directly on the instance; without this factory cls
     * stays "108".
     */
    public static ConsumerFinanceFragment instance(String cls) {
        ConsumerFinanceFragment ConsumerFinanceFragment = new ConsumerFinanceFragment();
        ConsumerFinanceFragment.cls = cls;
        return ConsumerFinanceFragment;
    }


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each time the view is created, the list is rebuilt and page 1 is requested again.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);

        this.initViews(rootView);
        this.initDatas();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.e("----->" + hidden);
        // Becoming visible again after being hidden reloads page 1 and replaces the current rows.
        if (!hidden) {
            initDatas();
        }
    }

    private void initViews(View rootView) {

        views = new ArrayList<View>();

        // The adapter holds list_san itself, so the result handler only changes that list and
        // calls notifyDataSetChanged.
        loanListAdapter = new ConsumerListAdapter(getActivity(), list_san);

        sanbiaoRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.sanbiao_listview);
        sanbiaoNoDataView = rootView.findViewById(R.id.sanbiao_record_no_data_layout);
        sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();
        sanbiaoListView.setDividerHeight(0);
        // While the adapter is empty, the list shows the no-data layout in its place.
        sanbiaoListView.setEmptyView(sanbiaoNoDataView);

        sanbiaoListView.setAdapter(loanListAdapter);

        sanbiaoRefreshListView.setOnRefreshListener(this);

        sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
                bidsBean.getData().size();

                // The row position is shifted down by one, so the first data row (position 1)
                // reads list_san.get(0). That bid's id and days go to the detail screen.
                intent.putExtra("lid", list_san.get(position - 1).getBid());
                intent.putExtra("days", list_san.get(position - 1).getDays());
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
        // Setting isClear_1 makes the next parsed response replace list_san instead of adding to
        // it, and the page counter restarts at 1.
        isClear_1 = true;
        pageIndex_1 = 1;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        // With cls "1", infonum=1 is sent and no cls parameter; any other code is sent as cls.
        if (cls.equals("1")) {
            params.put("infonum", "1");
        } else {
            params.put("cls", cls);
        }

        loadDataUtil.loadData(URLConstants.blist_url, params);

    }

    private void loadSan() {
        // The page advances before the request is built, so the first pull-up after a reload asks
        // for page 2.
        pageIndex_1++;
        RequestParams params = new RequestParams();
        params.put("at", myApplication.getAccessToken());
        params.put("pageIndex", pageIndex_1 + "");
        params.put("pageSize", "10");
        if (cls.equals("1")) {
            params.put("infonum", "1");
        } else {
            params.put("cls", cls);
        }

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
            // bidsBean is reused across responses. If parsing throws, the exception is logged and
            // the response is ignored.
            DataParser.parseJSONObject(response, bidsBean);

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // The list is cleared only after a successful parse, so a failed parse leaves the old rows
        // in place.
        if (isClear_1) {
            list_san.clear();
            isClear_1 = false;
        }
        int i = this.bidsBean.getData().size();


        // An empty page shows the no-more-data toast only after a pull-up. A reload that returns 0
        // rows has refreshCount 0, so it shows no toast; the list is cleared and the empty view
        // appears. A pull-up page with 0 rows only shows the toast.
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
                // After 500 ms the next page is requested, and the indicator is stopped at once
                // without waiting for the response.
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
